package app.util;

import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;
import task.Task;

/**
 * Holds the lyric task of the shown song; the lyric tasks fetch the lyric text and show it here.
 */
public abstract class LyricTaskHolder extends Task<String> {

    public static Task task;

    public WeakReference<LrcView> lrcRef;
    public WeakReference<View> containerRef;

    public LyricTaskHolder(WeakReference<LrcView> lrcRef, WeakReference<View> containerRef) {
        this.lrcRef = lrcRef;
        this.containerRef = containerRef;
    }

    @Override
    public void onResult(String lrc) {
        LrcView lrcView = lrcRef.get();
        View container = containerRef.get();
        if (lrcView == null || container == null) {
            return;
        }
        if (TextUtils.isEmpty(lrc)) {
            container.setVisibility(View.GONE);
        } else {
            lrcView.loadLrc(lrc);
        }
    }
}
