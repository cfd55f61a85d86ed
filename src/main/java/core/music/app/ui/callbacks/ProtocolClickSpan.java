/*
 * A clickable text span that opens AppUtils.getUrl(AppUtils.DEFAULT_URL) in a viewer through the
 * held activity.
 */
package core.music.app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import app.util.AppUtils;

/**
 * The link in the user protocol text: opens the protocol page.
 */
public class ProtocolClickSpan extends ClickableSpan {
    public Activity activity;

    public ProtocolClickSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // An Activity context is used, so no NEW_TASK flag is needed here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getUrl(AppUtils.DEFAULT_URL))));
    }
}
