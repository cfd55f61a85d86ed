/*
 * Lyric task whose call searches by the title plus a space and the artist, or by the title alone
 * when the artist is empty, so "Song" and "Band" give "Song Band".
 */
package app.util;

import android.text.TextUtils;
import android.view.View;

import app.music.LyricSearchApi;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

/**
 * Looks the lyric up by title and artist through LyricSearchApi.
 */
public class JamdoLyricTask extends LyricTaskHolder {

    public String title;
    public String artist;

    public JamdoLyricTask(String title, String artist, WeakReference<LrcView> lrcRef, WeakReference<View> containerRef) {
        super(lrcRef, containerRef);
        this.title = title;
        this.artist = artist;
    }

    @Override
    public String call() {
        return LyricSearchApi.buildLyric(TextUtils.isEmpty(artist) ? title : title + " " + artist);
    }
}
