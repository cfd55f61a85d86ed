/*
 * Runs a one-time intro animation for the rating screen. After the first layout pass and a 600 ms
 * delay, the hand icon moves to the last star, then the stars animate one after another from
 * activity.animatingStar, with StarSequenceRunnable advancing that shared index.
 */
package app.rateus;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.sydedex.rateus.RateusActivity;

public class RateusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RateusActivity activity;
    public final ImageView firstStar;
    public final ImageView handIcon;
    public final ImageView lastStar;

    public RateusLayoutListener(RateusActivity activity, ImageView firstStar, ImageView handIcon, ImageView lastStar) {
        this.activity = activity;
        this.firstStar = firstStar;
        this.handIcon = handIcon;
        this.lastStar = lastStar;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so that later layout passes do not restart the sequence.
        firstStar.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        firstStar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed post can fire after the screen has closed, so the animation is
                // skipped in that case.
                if (activity.isDestroyed()) {
                    return;
                }
                RateusActivity.animateHandToStar(activity, handIcon, lastStar, new Runnable() {
                    @Override
                    public void run() {
                        activity.starViews[activity.animatingStar].startAnimation(activity.starImages[activity.animatingStar], new StarSequenceRunnable(activity));
                    }
                });
            }
        }, 600L);
    }
}
