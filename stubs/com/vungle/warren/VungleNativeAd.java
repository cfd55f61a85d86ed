// Stand-in for the Vungle ads SDK (com.vungle.warren): a loaded ad rendered as a plain view that shows
// its placement id; finishing it uses the placement up.
package com.vungle.warren;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VungleNativeAd {
    public final String placementId;
    public final PlayAdCallback callback;
    public final TextView view;

    public VungleNativeAd(Context context, String placementId, PlayAdCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(placementId);
    }

    public View renderNativeView() {
        return view;
    }

    public void setAdVisibility(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void finishDisplayingAd() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Vungle.loaded.remove(placementId);
        if (callback != null) {
            callback.onAdEnd(placementId);
        }
    }
}
