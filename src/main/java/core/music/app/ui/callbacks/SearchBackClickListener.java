/*
 * A click listener that finishes the given activity, acting as a back button.
 */
package core.music.app.ui.callbacks;

import android.app.Activity;
import android.view.View;

public class SearchBackClickListener implements View.OnClickListener {
    public Activity activity;

    public SearchBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
