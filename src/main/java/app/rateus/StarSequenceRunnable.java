/*
 * Advances the shared activity.animatingStar index and animates the next star, passing itself
 * along so the chain continues until the index reaches 5, where it resets to 0.
 */
package app.rateus;

import com.sydedex.rateus.RateusActivity;

public class StarSequenceRunnable implements Runnable {

    public final RateusActivity activity;

    public StarSequenceRunnable(RateusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.animatingStar++;
        // starViews and starImages need at least five entries, indexes 0 to 4.
        if (this.activity.animatingStar < 5) {
            this.activity.starViews[this.activity.animatingStar].startAnimation(this.activity.starImages[this.activity.animatingStar], this);
        } else {
            this.activity.animatingStar = 0;
        }
    }
}
