/*
 * Tests the recommendation screens, whose recommendations are stored as a JSON array under the
 * empty key of the ad_router preferences. AppInterstitialActivity.start is called on the
 * application, and the activity is built from the intent it recorded. The tests check the title
 * and description, that opening prefers deepLink and uses link once deepLink is null, and that a
 * touch outside the content closes the screen. They also check that AppGiftActivity's animation
 * opens its links the same way.
 */
package com.zhpan.bannerview.adrecom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.torbetia.mp3music.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTest;

public class AppInterstitialActivityTest extends AppTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsRecommendationAndOpensIt() {
        // Only the first entry's fields are checked.
        app.getSharedPreferences("ad_router", 0).edit().putString("",
                "[{\"title\":\"Tuner\",\"description\":\"Tune it\",\"deepLink\":\"tuner://open\",\"link\":\"http://tuner/\"}]").commit();
        AppInterstitialActivity.start(app);
        AppInterstitialActivity a = Robolectric.buildActivity(AppInterstitialActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Tuner", ((TextView) a.findViewById(R.id.interstitial_title)).getText().toString());
        assertEquals("Tune it", ((TextView) a.findViewById(R.id.interstitial_description)).getText().toString());
        a.findViewById(R.id.interstitial_action).performClick();
        assertEquals("tuner://open", shadowOf(app).getNextStartedActivity().getDataString());
        // Clearing deepLink on the loaded recommendation makes the next click open link instead.
        a.reco.deepLink = null;
        a.findViewById(R.id.interstitial_content).performClick();
        assertEquals("http://tuner/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void touchOutsideContentCloses() {
        app.getSharedPreferences("ad_router", 0).edit().putString("", "[{\"title\":\"Tuner\"}]").commit();
        AppInterstitialActivity.start(app);
        AppInterstitialActivity a = Robolectric.buildActivity(AppInterstitialActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // idle runs posted work before content's position is read for the touch points.
        idle();
        View root = a.findViewById(R.id.interstitial_root);
        View content = a.findViewById(R.id.interstitial_content);
        View.OnTouchListener listener = shadowOf(root).getOnTouchListener();
        // A down event 5 px inside content's corner must not be consumed and must leave the screen
        // open. A down at (1, 1), outside content, must be consumed and finish it.
        MotionEvent inside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, content.getX() + 5, content.getY() + 5, 0);
        assertFalse(listener.onTouch(root, inside));
        assertFalse(a.isFinishing());
        assertTrue(listener.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void giftOpensDeepLinkElseLink() {
        AdUsReco reco = new AdUsReco();
        reco.deepLink = "tuner://gift";
        reco.link = "http://tuner/gift";
        Activity host = Robolectric.setupActivity(Activity.class);
        AppGiftActivity.start(host, reco);
        AppGiftActivity gift = Robolectric.buildActivity(AppGiftActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View animation = gift.findViewById(R.id.gift_animation);
        // The animation view must be a LottieAnimationView. Clicking it opens deepLink first, then
        // link once deepLink is cleared.
        assertTrue(animation instanceof LottieAnimationView);
        animation.performClick();
        assertEquals("tuner://gift", shadowOf(app).getNextStartedActivity().getDataString());
        gift.reco.deepLink = null;
        animation.performClick();
        assertEquals("http://tuner/gift", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
