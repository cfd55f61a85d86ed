// Stand-in for the Vungle ads SDK (com.vungle.warren): no network; init succeeds at once for a
// non-empty app id, loadAd marks a placement as loaded, getNativeAd gives a plain-view ad for it.
// It earns nothing and reports nothing.
package com.vungle.warren;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public static Context context;
    public static final Set<String> loaded = new HashSet<>();

    public static boolean isInitialized() {
        return context != null;
    }

    public static void init(String appId, Context context, InitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("app id is empty");
        }
        Vungle.context = context.getApplicationContext();
        callback.onSuccess();
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!isInitialized()) {
            throw new IllegalStateException("Vungle is not initialized");
        }
        loaded.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static VungleNativeAd getNativeAd(String placementId, PlayAdCallback callback) {
        return loaded.contains(placementId) ? new VungleNativeAd(context, placementId, callback) : null;
    }
}
