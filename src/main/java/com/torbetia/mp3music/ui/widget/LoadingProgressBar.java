package com.torbetia.mp3music.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown over the play button while a song is being resolved.
 */
public class LoadingProgressBar extends ProgressBar {

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
