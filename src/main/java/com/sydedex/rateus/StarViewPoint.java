/*
 * Draws eight fading dots that move out from the view's centre while an animator pops a separate
 * star ImageView up and back down. The shared field fraction drives both the star's scale and
 * onDraw. startAnimation first stops any running animation. The end listener resets fraction, so
 * nothing is drawn at rest.
 */
package com.sydedex.rateus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Sparkle drawn around one rating star: points fly out from the centre while the star pops.
 */
public class StarViewPoint extends View {
    public static final int POINTS = 8;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    public float fraction;

    public StarViewPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFC107);
    }

    public void startAnimation(final ImageView star, final Runnable endAction) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                // Scale follows a sine hump: it is 1 at fraction 0 and at fraction 1, and peaks at
                // 1.3 at fraction 0.5 (sin(π·0.5) = 1), so the star grows and then returns to its
                // size.
                float scale = 1f + 0.3f * (float) Math.sin(Math.PI * fraction);
                star.setScaleX(scale);
                star.setScaleY(scale);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fraction = 0f;
                invalidate();
                endAction.run();
            }
        });
        animator.start();
    }

    // Stops the animation without running its end action.
    public void stopAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel would otherwise fire
            // onAnimationEnd and run endAction.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At fraction 0 (idle, stopped or finished) nothing is drawn.
        if (fraction <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Dots travel from the centre toward the shorter half-side and fade as they go. At
        // fraction 0.5 in a 100×60 view they sit 15 px out at alpha 127.
        float distance = fraction * Math.min(cx, cy);
        paint.setAlpha((int) (255 * (1f - fraction)));
        for (int i = 0; i < POINTS; i++) {
            double angle = 2 * Math.PI * i / POINTS;
            canvas.drawCircle(cx + (float) Math.cos(angle) * distance, cy + (float) Math.sin(angle) * distance,
                    Math.max(2f, cx / 10f), paint);
        }
    }
}
