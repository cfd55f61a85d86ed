/*
 * Checks the order VungleAdsDialogActivity falls back through: a native ad in vungle_container,
 * then the fallback provider's text, then finishing at once when neither is available. The three
 * activities run in sequence and rely on state left in the static fields of Vungle and
 * AdFallbackProvider, which resetAds clears after the test.
 */
package com.zhpan.bannerview;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import ads.AdFallbackProvider;
import com.torbetia.mp3music.R;
import com.vungle.warren.Vungle;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testsupport.AppTest;

public class VungleAdsDialogActivityTest extends AppTest {

    @After
    public void resetAds() {
        Vungle.context = null;
        Vungle.loaded.clear();
        AdFallbackProvider.enabled = false;
    }

    @Test
    public void showsNativeAdElseFallbackElseFinishes() {
        AdFallbackProvider.setup(RuntimeEnvironment.getApplication(), true, "app", "fallback");
        ActivityController<VungleAdsDialogActivity> first = Robolectric.buildActivity(VungleAdsDialogActivity.class).setup();
        // The first opening shows the placement id text, and pressing vungle_close must finish it.
        assertEquals("VUNGLE_PLACEMENT_ID", shown(first.get()));
        first.get().findViewById(R.id.vungle_close).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        // The second opening must show "fallback", the last argument given to setup, and stay
        // open.
        VungleAdsDialogActivity second = Robolectric.setupActivity(VungleAdsDialogActivity.class);
        assertEquals("fallback", shown(second));
        assertFalse(second.isFinishing());

        // With the fallback disabled and nothing else to show, the activity must finish during
        // setup.
        AdFallbackProvider.enabled = false;
        assertTrue(Robolectric.setupActivity(VungleAdsDialogActivity.class).isFinishing());
    }

    /**
     * Reads the first child of vungle_container as a TextView, and throws ClassCastException if it
     * is another kind of view.
     */
    static String shown(VungleAdsDialogActivity a) {
        return ((TextView) ((ViewGroup) a.findViewById(R.id.vungle_container)).getChildAt(0)).getText().toString();
    }
}
