package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;

/**
 * A second ad unit of the ad SDK, shown where the native ad has not loaded.
 */
public class AdFallbackProvider {
    public static boolean enabled;
    public static String unitId;

    // appId starts the SDK when nothing has started it yet.
    public static void setup(Context context, boolean enabled, String appId, String unitId) {
        AdFallbackProvider.enabled = enabled;
        AdFallbackProvider.unitId = unitId;
        if (Vungle.isInitialized()) {
            load();
        } else if (enabled && !TextUtils.isEmpty(appId)) {
            Vungle.init(appId, context, new AdInitListener());
        }
    }

    public static void load() {
        if (enabled && !TextUtils.isEmpty(unitId)) {
            Vungle.loadAd(unitId, new VungleLoadCallback(null));
        }
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static View getFallbackView() {
        if (!enabled) {
            return null;
        }
        VungleNativeAd ad = Vungle.getNativeAd(unitId, null);
        return ad == null ? null : ad.renderNativeView();
    }
}
