package app.rateus;

import com.sydedex.rateus.RateusActivity;

public class StarSequenceRunnable implements Runnable {

    public final RateusActivity activity;

    public StarSequenceRunnable(RateusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.selectedStars++;
        if (this.activity.selectedStars < 5) {
            this.activity.starViews[this.activity.selectedStars].startAnimation(this.activity.starImages[this.activity.selectedStars], this);
        } else {
            this.activity.selectedStars = 0;
        }
    }
}
