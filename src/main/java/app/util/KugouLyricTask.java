package app.util;

import android.view.View;

import app.music.SongSearchApi;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

/**
 * Fetches the lyric of a song by its id through SongSearchApi.
 */
public class KugouLyricTask extends LyricTaskHolder {

    public String id;

    public KugouLyricTask(String id, WeakReference<LrcView> lrcRef, WeakReference<View> containerRef) {
        super(lrcRef, containerRef);
        this.id = id;
    }

    @Override
    public String call() {
        return SongSearchApi.requestRaw(id);
    }
}
