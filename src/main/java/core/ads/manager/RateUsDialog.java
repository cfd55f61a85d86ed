package core.ads.manager;

import android.app.Activity;

import com.sydedex.rateus.RateusActivity;

public class RateUsDialog {

    // Shows the rate-us screen while its counter allows it (see RateusActivity.showIfNeeded).
    public boolean show(Activity activity) {
        return RateusActivity.showIfNeeded(activity);
    }
}
