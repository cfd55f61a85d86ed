// Stand-in for the Vungle ads SDK (com.vungle.warren): told when a shown ad is finished.
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdEnd(String placementId);
}
