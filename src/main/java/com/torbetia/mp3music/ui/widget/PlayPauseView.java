/*
 * A button face that draws either a play triangle or two pause bars, chosen by showingPause. The
 * show methods flip the flag and invalidate, so onDraw repaints with the other icon. All
 * coordinates are fractions of the current size, so the icon scales with the view.
 */
package com.torbetia.mp3music.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play button: draws a play triangle or two pause bars.
 */
public class PlayPauseView extends View {

    public boolean showingPause;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
    }

    public void showPlayIcon() {
        showingPause = false;
        invalidate();
    }

    public void showPauseIcon() {
        showingPause = true;
        invalidate();
    }

    public boolean isShowingPause() {
        return showingPause;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (showingPause) {
            // Each bar is 15% of the width wide with a 14% gap between them, and both span the
            // middle half of the height.
            canvas.drawRect(w * 0.28f, h * 0.25f, w * 0.43f, h * 0.75f, paint);
            canvas.drawRect(w * 0.57f, h * 0.25f, w * 0.72f, h * 0.75f, paint);
        } else {
            // The path is reused across draws, so it is reset before each triangle is built.
            path.reset();
            path.moveTo(w * 0.33f, h * 0.25f);
            path.lineTo(w * 0.75f, h * 0.5f);
            path.lineTo(w * 0.33f, h * 0.75f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
