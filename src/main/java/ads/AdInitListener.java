package ads;

import com.vungle.warren.InitCallback;

import promo.ImageManager;

/**
 * Once the ad SDK is up, loads the native ad and the fallback unit.
 */
public class AdInitListener implements InitCallback {
    @Override
    public void onSuccess() {
        ImageManager.getInstance().adHost.loadAd();
        AdFallbackProvider.load();
    }
}
