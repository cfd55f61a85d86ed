/*
 * Checks MusicFlashActivity's blinking flashlight by advancing the main looper by set amounts and
 * reading which drawable resource the image was made from. The icon starts off, turns on after
 * 1000 ms, then alternates every 800 ms. The test also checks the seek bar's 30 dp thumb and the
 * URL the link opens. Finally it checks that blinking stops both after finish and stop and in an
 * instance replaced by recreate.
 */
package com.torbetia.mp3music.ui.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.AbsSeekBar;

import app.util.AppUtils;
import com.torbetia.mp3music.R;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import testsupport.AppTest;

public class MusicFlashActivityTest extends AppTest {

    @Test
    public void blinksUntilFinishedAndOpensLink() {
        ActivityController<MusicFlashActivity> controller = Robolectric.buildActivity(MusicFlashActivity.class).setup();
        MusicFlashActivity a = controller.get();
        ImageView image = a.findViewById(R.id.iv_flashlight);
        assertEquals(R.drawable.flashlight_off, resId(image));
        idleFor(1000);
        assertEquals(R.drawable.flashlight_on, resId(image));
        idleFor(800);
        assertEquals(R.drawable.flashlight_off, resId(image));
        idleFor(800);
        assertEquals(R.drawable.flashlight_on, resId(image));

        AbsSeekBar seekBar = a.findViewById(R.id.flash_seek_bar);
        assertEquals(AppUtils.dpToPx(30), ((BitmapDrawable) seekBar.getThumb()).getBitmap().getWidth());

        a.findViewById(R.id.flash_link).performClick();
        assertEquals(AppUtils.getUrl(AppUtils.DEFAULT_URL),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // After finish and stop, 800 ms that flipped the icon before must now leave it on.
        a.finish();
        controller.pause().stop();
        idleFor(800);
        assertEquals(R.drawable.flashlight_on, resId(image));

        // The first instance's flashImage is kept across recreate, and a second later it must
        // still show off, so the replaced instance has stopped blinking.
        ActivityController<MusicFlashActivity> rotated = Robolectric.buildActivity(MusicFlashActivity.class).setup();
        ImageView old = rotated.get().flashImage;
        rotated.recreate();
        idleFor(1000);
        assertEquals(R.drawable.flashlight_off, resId(old));
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * getCreatedFromResId tells on and off apart by the resource each drawable was loaded from.
     */
    static int resId(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
