/*
 * Shows a native ad in a dimmed, dialog-like activity. onCreate takes the ad from NativeAdLoader,
 * sizes the card and puts the ad's view in the container. When no ad is loaded, it uses a fallback
 * view instead. If nothing is shown, or any setup step throws, the activity finishes at once.
 * onPause and onResume toggle the ad's visibility, and onDestroy ends its display and drops the
 * reference.
 */
package com.zhpan.bannerview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import ads.AdFallbackProvider;
import ads.NativeAdLoader;

import com.vungle.warren.VungleNativeAd;

public class VungleAdsDialogActivity extends Activity {

    public VungleNativeAd nativeAd;
    public CardView cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Dims the content behind this window; the flag added next turns the dimming on.
            params.dimAmount = 0.6f;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(2131493100);

            Window window = getWindow();
            // Lays content out under the status bar and makes the bar transparent, on API 21 and
            // later, where setStatusBarColor exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            findViewById(2131296448).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            cardView = findViewById(2131296349);
            RelativeLayout parent = findViewById(2131296352);

            nativeAd = NativeAdLoader.getNativeAd(null);
            if (nativeAd != null) {
                View view = nativeAd.renderNativeView();
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                    // Converts 250 by 300 dp to pixels, rounding to the nearest value. Example:
                    // density 2.0 gives 250 * 2 + 0.5 = 500.5, which truncates to 500.
                    layoutParams.height = (int) (250 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
                    layoutParams.width = (int) (300 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
                    parent.removeAllViews();
                    parent.addView(view);
                    // Returning skips the finish call below; every path that adds no view falls
                    // through to it.
                    return;
                }
            } else {
                // The fallback is tried only when no ad is loaded. A loaded ad that renders no
                // view ends the activity without trying it.
                View view = AdFallbackProvider.getFallbackView();
                if (view != null) {
                    parent.removeAllViews();
                    parent.addView(view);
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached when no view was added or any step above threw.
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback catches Throwable, so a failure in the ad library is only
        // printed.
        try {
            if (nativeAd != null) {
                nativeAd.finishDisplayingAd();
                nativeAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (nativeAd != null) {
                nativeAd.setAdVisibility(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (nativeAd != null) {
                nativeAd.setAdVisibility(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
