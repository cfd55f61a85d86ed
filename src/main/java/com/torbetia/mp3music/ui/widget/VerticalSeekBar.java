package com.torbetia.mp3music.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

/**
 * A seek bar standing upright: the bottom is 0, the top the maximum.
 * It extends AbsSeekBar so that its grandparent is ProgressBar (MusicFlashActivity sets ProgressBar's mMaxHeight).
 */
public class VerticalSeekBar extends AbsSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.seekBarStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || event.getAction() == MotionEvent.ACTION_CANCEL || getHeight() == 0) {
            return false;
        }
        setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
        // lay the thumb out again for the new progress
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        return true;
    }
}
