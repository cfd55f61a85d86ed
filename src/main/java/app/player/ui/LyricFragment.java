/*
 * Shows lyrics for the current song in a tap-to-seek lyric view, or shows a plain text in a title
 * view instead. On view creation it binds the views, sets the tap handler, and loads lyrics for
 * the song returned by c.q.a.c_2.b().c(). loadLyric chooses by the source string from
 * SongInfo.s(). One source shows the text of l() with no download. Three other sources, and a
 * settings-gated fallback for any remaining source, each start a background task. That task gets
 * weak references to the lyric view and its container. The static LyricTaskHolder.task holds the
 * one live task: it is cancelled before a new one replaces it, and PlayerFragment cancels it again
 * when its view is destroyed.
 */
package app.player.ui;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.music.AppSettings;

import app.util.JamdoLyricTask;
import app.util.KugouLyricTask;
import app.util.KuwoLyricTask;
import app.util.LyricTaskHolder;
import app.util.XmiLyricTask;

import com.lzx.starrysky.provider.SongInfo;
import com.musicplayer.themeplayer.musicgoto.R;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

public class LyricFragment extends Fragment {

    public TextView titleView;
    public LrcView lrcView;
    public View lrcContainer;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view has no parent here, so the root's XML layout params are not applied
        // against the container; the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_lyric, null);
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {

        titleView = view.findViewById(R.id.tv_lyric);
        lrcView = view.findViewById(R.id.lyricView);
        // seek the player to the lyric line the user taps
        lrcView.a(true, new LrcView.g_2() {
            @Override
            public boolean a(long time) {
                // The controls are read on every tap rather than captured once, so a tap made
                // while they are null is ignored instead of failing.
                MediaControllerCompat.TransportControls controls = c.q.a.c_2.b().a.h;
                if (controls != null) {
                    controls.seekTo(time);
                }
                return true;
            }
        });
        lrcContainer = view.findViewById(R.id.lrcContainer);


        // A catch-all so that a failure while reading the current song or starting a lyric task is
        // only printed and view creation still completes.
        try {
            loadLyric(c.q.a.c_2.b().c());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void loadLyric(SongInfo currentSong) {
        // The views are bound only in onViewCreated, so a call before that, or with no song,
        // returns without doing anything.
        if (lrcContainer == null || lrcView == null || currentSong == null) {
            return;
        }

        lrcContainer.setVisibility(View.VISIBLE);
        // Clears any label left over from the previous song before a branch decides what to show.
        lrcView.setLabel("");
        // The source checks run before the settings flag, so the fallback covers only songs whose
        // source matches none of them. For jamdo_music no task runs: l() goes to titleView, and if
        // l() is empty or null the title hides too, leaving the container visible but empty.
        if ("jamdo_music".equals(currentSong.s())) {
            titleView.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(currentSong.l())) {
                titleView.setText(currentSong.l());
            } else {
                titleView.setVisibility(View.GONE);
            }

        } else if ("xmi_muic".equals(currentSong.s()) && !TextUtils.isEmpty(currentSong.l())) {
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);

            String s = currentSong.l();

            // With weak references, a task that outlives this view cannot keep the views in
            // memory, and the views may already be cleared when the task finishes.
            WeakReference<LrcView> lrcView2 = new WeakReference(lrcView);

            WeakReference<View> lrcContainer2 = new WeakReference(lrcContainer);

            // Cancelling before replacing keeps a single tracked task, so results for an earlier
            // song are not left running alongside the new request.
            if (LyricTaskHolder.task != null) {
                task.TaskExecutor.cancel(LyricTaskHolder.task);
            }
            LyricTaskHolder.task = new XmiLyricTask(s, lrcView2, lrcContainer2);
            task.TaskExecutor.execute(LyricTaskHolder.task);
        } else if ("kugou_music".equals(currentSong.s())) {
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);

            // Both this branch and the kuwo branch pass o() to the task instead of l().
            String s = currentSong.o();

            WeakReference<LrcView> lrcView2 = new WeakReference(lrcView);

            WeakReference<View> lrcContainer2 = new WeakReference(lrcContainer);

            if (LyricTaskHolder.task != null) {
                task.TaskExecutor.cancel(LyricTaskHolder.task);
            }
            LyricTaskHolder.task = new KugouLyricTask(s, lrcView2, lrcContainer2);
            task.TaskExecutor.execute(LyricTaskHolder.task);
        } else if ("kuwo_music".equals(currentSong.s())) {
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);

            String s = currentSong.o();

            WeakReference<LrcView> lrcView2 = new WeakReference(lrcView);

            WeakReference<View> lrcContainer2 = new WeakReference(lrcContainer);

            if (LyricTaskHolder.task != null) {
                task.TaskExecutor.cancel(LyricTaskHolder.task);
            }
            LyricTaskHolder.task = new KuwoLyricTask(s, lrcView2, lrcContainer2);
            task.TaskExecutor.execute(LyricTaskHolder.task);
        } else if (AppSettings.getInstance().isAnyLyricEnabled()) {
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);

            String s = currentSong.p();
            String artist = currentSong.h();

            WeakReference<LrcView> lrcView2 = new WeakReference(lrcView);

            WeakReference<View> lrcContainer2 = new WeakReference(lrcContainer);

            if (LyricTaskHolder.task != null) {
                task.TaskExecutor.cancel(LyricTaskHolder.task);
            }
            LyricTaskHolder.task = new JamdoLyricTask(s, artist, lrcView2, lrcContainer2);
            task.TaskExecutor.execute(LyricTaskHolder.task);
        }
    }
}
