package promo;

import android.view.View;

/**
 * What shows the app's native ad: loads it, tells a listener when its view is ready, releases it.
 */
public interface AdHost {
    void loadAd();

    void release(AdListener listener);

    void setListener(AdListener listener);

    interface AdListener {
        void onLoadSuccess(View view);
    }
}
