/*
 * Starts playback of two songs whose lyric URL points at a mock server. It then checks the player
 * screen's lyric view. The view must load the lines, track the playback position, seek the player
 * when tapped, and hide its container after a further player call. A jamdo source shows its lyric
 * text in the title instead.
 */
package app.player.ui;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import app.music.SongSearchApi;
import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.ui.activitys.PlayerActivity;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import me.wcy.lrcview.LrcView;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import testsupport.AppTest;

public class LyricFragmentTest extends AppTest {
    MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        SongSearchApi.urlPrefix = "";
        server.shutdown();
    }

    @Test
    public void lyricFollowsThePlayerAndSeeksIt() throws Exception {
        // A dispatcher rather than a queue: every /lrc fetch gets the same three timed lines, and
        // any other path gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().equals("/lrc")
                        ? new MockResponse().setBody("[00:01.00]one\n[00:03.00]two\n[00:05.00]three")
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SongSearchApi.urlPrefix = server.url("/k/").toString();
        c.q.a.h.c_2 player = (c.q.a.h.c_2) c.q.a.c_2.b();
        List<SongInfo> songs = new ArrayList<>();
        for (String source : new String[]{"xmi_muic", "kugou_music"}) {
            SongInfo song = new SongInfo();
            song.j(source);
            song.m(source);
            song.c(server.url("/lrc").toString());
            song.l(source + ".mp3");
            // Gives each song's data source a 60-second media entry, so the shadow player can
            // prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.q()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            songs.add(song);
        }
        player.a(songs, 0);
        idle();
        PlayerActivity activity = Robolectric.setupActivity(PlayerActivity.class);
        LyricFragment lyric = activity.lyricFragment();
        LrcView view = lyric.lrcView;
        // The lyric arrives asynchronously, so the test polls until the view has lines.
        waitFor(view::hasLrc);
        assertEquals("three", view.texts.get(2));

        // At 3500 ms the current line is the one stamped 00:03 (index 1), because 00:05 has not
        // been reached yet.
        activity.showProgress(3500);
        assertEquals(1, view.current);
        // A touch release one line height below the view's vertical centre selects the next line,
        // stamped 00:05. So the player is expected near 5000 ms, within 500.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, view.getHeight() / 2f + view.lineHeight, 0));
        idle();
        assertEquals(5000, player.e(), 500);

        player.l();
        waitFor(() -> lyric.lrcContainer.getVisibility() == View.GONE);

        // For a jamdo source the lyric field is shown as plain text in the title view, and the
        // timed lyric view stays hidden.
        SongInfo jamdo = new SongInfo();
        jamdo.m("jamdo_music");
        jamdo.c("words");
        lyric.loadLyric(jamdo);
        assertEquals(View.VISIBLE, lyric.titleView.getVisibility());
        assertEquals("words", lyric.titleView.getText().toString());
        assertEquals(View.GONE, view.getVisibility());
    }
}
