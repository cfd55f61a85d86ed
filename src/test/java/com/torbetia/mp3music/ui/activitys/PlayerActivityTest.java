/*
 * Exercises PlayerFragment inside PlayerActivity against the shared player. open() builds a queue
 * of songs with 60-second media info, gives the list to the player starting at index 0, sets up
 * the activity and finds the fragment in player_container. The tests press the fragment's views
 * and then check both the player and the views, with idle() run first so posted main-looper work
 * is done. Reordering and removing queue entries go through the ItemTouchHelper callback, reached
 * by reflection and called directly.
 */
package com.torbetia.mp3music.ui.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.event.PlayerStateEvent;
import app.music.AppSettings;
import app.player.ui.PlayerFragment;
import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.R;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import testsupport.AppTest;

public class PlayerActivityTest extends AppTest {
    c.q.a.h.c_2 player = (c.q.a.h.c_2) c.q.a.c_2.b();
    List<SongInfo> songs = new ArrayList<>();
    PlayerActivity activity;
    PlayerFragment screen;

    /**
     * count must be at least 1, or songs.get(count - 1) throws. Only the last song gets
     * m("ymic2_music2"), and the MV button is later checked while that last song is current.
     */
    void open(int count) {
        for (int i = 0; i < count; i++) {
            SongInfo song = new SongInfo();
            song.j("id" + i);
            song.k("Title " + i);
            song.i("Artist " + i);
            song.l("song" + i + ".mp3");
            // Media info is keyed by whatever q() returns for the song, so it matches the source
            // the player asks for.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.q()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            songs.add(song);
        }
        songs.get(count - 1).m("ymic2_music2");
        player.a(songs, 0);
        idle();
        activity = Robolectric.setupActivity(PlayerActivity.class);
        idle();
        screen = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.player_container);
    }

    @Test
    public void playerScreenControlsThePlayer() {
        open(3);
        assertEquals("Title 0", screen.titleView.getText().toString());
        assertEquals("Artist 0", screen.artistView.getText().toString());
        // The background image arrives later, so it is polled rather than asserted right after
        // idle.
        waitFor(() -> screen.backgroundView.getDrawable() != null);
        assertTrue(player.g() && screen.playPauseView.isShowingPause());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        // The first press must leave f() at 3 with the play icon shown. The second must return to
        // playing with the pause icon.
        screen.playPauseView.performClick();
        assertEquals(3, player.f());
        assertFalse(screen.playPauseView.isShowingPause());
        screen.playPauseView.performClick();
        assertTrue(player.g() && screen.playPauseView.isShowingPause());

        // idle lets the track switch and the title update run before they are checked.
        screen.nextView.performClick();
        idle();
        assertEquals(songs.get(1), player.c());
        assertEquals("Title 1", screen.titleView.getText().toString());
        screen.prevView.performClick();
        idle();
        assertEquals(songs.get(0), player.c());

        // The bar's max reaches 60000 only once the 60 s duration is known. The seek goes through
        // the listener's onStopTrackingTouch, which the test calls after setting 30000, and e()
        // must then be within 500 of it.
        waitFor(() -> screen.progressBar.getMax() == 60000);
        screen.progressBar.setProgress(30000);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(screen.progressBar).getOnSeekBarChangeListener();
        seek.onStopTrackingTouch(screen.progressBar);
        idle();
        assertEquals(30000, player.e(), 500);

        assertEquals(3, screen.playlistView.getAdapter().getItemCount());
        // Clicking row 2 must jump playback to the third song.
        screen.playlistView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertTrue(player.g() && player.c() == songs.get(2));
        assertEquals("Title 2", screen.titleView.getText().toString());

        // The loading view must follow the flag of each sticky PlayerStateEvent posted for the
        // current song.
        EventBus.getDefault().postSticky(new PlayerStateEvent(true, songs.get(2)));
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        EventBus.getDefault().postSticky(new PlayerStateEvent(false, songs.get(2)));
        assertEquals(View.GONE, screen.loadingView.getVisibility());

        assertEquals(View.VISIBLE, screen.mvButton.getVisibility());
        screen.mvButton.performClick();
        assertEquals(MusicMVActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_show_menu).performClick();
        // The menu opened from tv_show_menu must hold two items.
        assertEquals(2, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());

        // mCallback is ItemTouchHelper's private field holding the callback it was built with.
        ItemTouchHelper.Callback drag = org.robolectric.util.ReflectionHelpers.getField(screen.itemTouchHelper, "mCallback");
        RecyclerView list = screen.playlistView;
        // Moving row 0 onto row 1 swaps the first two songs in d(), giving [1, 0, 2]. Swiping row
        // 1 then removes songs.get(0), leaving two.
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals(songs.get(1), player.d().get(0));
        drag.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.UP);
        assertEquals(2, player.d().size());
        assertFalse(player.d().contains(songs.get(0)));
    }

    @Test
    public void modeAndShuffleButtonsSwitchAndStore() {
        open(2);
        // Each press moves the repeat mode and stores it in AppSettings, so two presses go from 0
        // to 1 and back to 0.
        screen.playModeView.performClick();
        assertEquals(1, player.repeatMode);
        assertEquals(1, AppSettings.getRepeatMode());
        screen.playModeView.performClick();
        assertEquals(0, player.repeatMode);
        assertEquals(0, AppSettings.getRepeatMode());

        assertFalse(player.i());
        // The shuffle button flips shuffleMode between 0 and 1, and i() must follow it.
        activity.findViewById(R.id.iv_shuffle).performClick();
        assertEquals(1, player.shuffleMode);
        assertTrue(player.i());
        activity.findViewById(R.id.iv_shuffle).performClick();
        assertEquals(0, player.shuffleMode);
    }

    @Test
    public void endsOfTheListToast() {
        open(2);
        // At the first song, previous toasts previous_is_none and stays put. Two presses of next
        // from there reach the last song, and the second press toasts next_is_none.
        screen.prevView.performClick();
        idle();
        assertEquals(activity.getString(R.string.previous_is_none), ShadowToast.getTextOfLatestToast());
        assertEquals(songs.get(0), player.c());
        screen.nextView.performClick();
        screen.nextView.performClick();
        assertEquals(activity.getString(R.string.next_is_none), ShadowToast.getTextOfLatestToast());
        assertEquals(songs.get(1), player.c());
    }
}
