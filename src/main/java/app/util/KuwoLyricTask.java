/*
 * Lyric task whose call fetches by id; any Throwable becomes an empty string, which
 * LyricTaskHolder.onResult treats as no lyric and so hides the container.
 */
package app.util;

import android.view.View;

import app.music.HttpSongApi;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

/**
 * Fetches the lyric of a song by its id through HttpSongApi.
 */
public class KuwoLyricTask extends LyricTaskHolder {

    public String id;

    public KuwoLyricTask(String id, WeakReference<LrcView> lrcRef, WeakReference<View> containerRef) {
        super(lrcRef, containerRef);
        this.id = id;
    }

    @Override
    public String call() {
        try {
            return HttpSongApi.fetchSingleValue(id);
        } catch (Throwable e) {
            return "";
        }
    }
}
