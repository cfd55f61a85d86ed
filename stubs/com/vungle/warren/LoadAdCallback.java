// Stand-in for the Vungle ads SDK (com.vungle.warren): told when Vungle.loadAd has an ad.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);
}
