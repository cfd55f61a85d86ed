/*
 * Load callback for the ad SDK that passes each finished load to an optional
 * NativeAdLoader.LoadListener; with a null listener a load does nothing.
 */
package ads;

import com.vungle.warren.LoadAdCallback;

public class VungleLoadCallback implements LoadAdCallback {
    public final NativeAdLoader.LoadListener listener;

    public VungleLoadCallback(NativeAdLoader.LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoad(String placementId) {
        if (listener != null) {
            listener.onLoaded();
        }
    }
}
