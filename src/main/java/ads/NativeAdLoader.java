package ads;

import android.content.Context;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;

public class NativeAdLoader {
    public static Context context;
    public static String placementId;

    public interface LoadListener {
        void onLoaded();
    }

    // The loaded native ad of placementId, or null when none is loaded.
    public static VungleNativeAd getNativeAd(PlayAdCallback callback) {
        return Vungle.getNativeAd(placementId, callback);
    }
}
