/*
 * Tests the rating prompt. The dialog helper starts the rating screen on its first two calls and
 * refuses the third, unless forceShow is set. The screen animates its stars after a delay. A
 * five-star choice counts fivestart in the stats prefs and opens the store page. The other choice
 * counts reject. Either choice, the close button or Back finishes the screen.
 */
package com.sydedex.rateus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mopub.rateus.R;

import core.ads.manager.RateUsDialog;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import java.time.Duration;
import stats.StatsHelper;
import testsupport.AppTest;

public class RateusActivityTest extends AppTest {

    @Test
    public void showsTwiceThenNeverUnlessForced() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ShadowActivity shadow = shadowOf(host);
        RateUsDialog dialog = new RateUsDialog();
        // Each successful show queues one start, so two are queued before the third call is
        // refused.
        assertTrue(dialog.show(host));
        assertTrue(dialog.show(host));
        assertFalse(dialog.show(host));
        // getNextStartedActivity removes what it returns, so these three calls drain the two
        // starts and then find none.
        assertEquals(RateusActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNotNull(shadow.getNextStartedActivity());
        assertNull(shadow.getNextStartedActivity());
        // Setting forceShow makes the dialog show again after the limit.
        RateusActivity.forceShow = true;
        assertTrue(dialog.show(host));
        assertNotNull(shadow.getNextStartedActivity());
    }

    @Test
    public void screenRatesAndCloses() {
        // A store intent with a resolve entry, so the package manager reports an activity that can
        // handle it.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torbetia.mp3music"))
                .setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, info);

        RateusActivity five = Robolectric.setupActivity(RateusActivity.class);
        assertEquals("Do you like MP3 Music?", ((TextView) five.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(five.getString(R.string.rating_description),
                ((TextView) five.findViewById(R.id.description_tv)).getText().toString());
        // No star has an animator right after setup. After 700 ms of main-looper time every star
        // has one, and the first star is animating.
        assertNull(five.starViews[0].animator);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        for (StarViewPoint star : five.starViews) {
            assertNotNull(star.animator);
        }
        assertEquals(0, five.animatingStar);
        ViewGroup root = (ViewGroup) five.findViewById(R.id.title_tv).getParent();
        // Child 5 of the title's parent is the five-star choice. One click counts fivestart once
        // and finishes the screen.
        root.getChildAt(5).performClick();
        assertEquals(1, StatsHelper.prefs.getInt("fivestart", 0));
        assertTrue(five.isFinishing());
        // The started activity carries the same market URI as the store intent registered above.
        assertEquals(store.getData(), shadowOf(five).getNextStartedActivity().getData());

        RateusActivity low = Robolectric.setupActivity(RateusActivity.class);
        ((ViewGroup) low.findViewById(R.id.title_tv).getParent()).getChildAt(6).performClick();
        // Child 6 is the other choice: it counts reject once and also finishes the screen.
        assertEquals(1, StatsHelper.prefs.getInt("reject", 0));
        assertTrue(low.isFinishing());

        RateusActivity closed = Robolectric.setupActivity(RateusActivity.class);
        closed.findViewById(R.id.close).performClick();
        assertTrue(closed.isFinishing());
        RateusActivity back = Robolectric.setupActivity(RateusActivity.class);
        // Back is consumed (onKeyDown returns true) and finishes the screen.
        assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(back.isFinishing());
    }
}
