package app.rateus;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.sydedex.rateus.RateusActivity;

public class RateusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RateusActivity activity;
    public final ImageView view;
    public final ImageView firstView;
    public final ImageView secondView;

    public RateusLayoutListener(RateusActivity activity, ImageView view, ImageView firstView, ImageView secondView) {
        this.activity = activity;
        this.view = view;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                RateusActivity.animateStarToHandle(activity, firstView, secondView, new Runnable() {
                    @Override
                    public void run() {
                        activity.starViews[activity.selectedStars].startAnimation(activity.starImages[activity.selectedStars], new StarSequenceRunnable(activity));
                    }
                });
            }
        }, 600L);
    }
}
