/*
 * Runs the real app under Robolectric and prints what each screen shows instead of asserting, so
 * its output is read by hand. It grants storage permission, then opens SplashActivity twice. The
 * first run prints the user protocol link and presses Start. The later run checks that nothing
 * starts at once, idles one second of main-looper time, then checks again. MainActivity is set up
 * last. Both splash runs share the application's stored state, so the second run sees whatever the
 * first run's Start press stored.
 */
package com.torbetia.mp3music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.music.ApiItem;
import com.torbetia.mp3music.ui.activitys.MainActivity;
import com.torbetia.mp3music.ui.activitys.SplashActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under Robolectric; prints each screen (not a suite test). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        MusicApp app = (MusicApp) RuntimeEnvironment.getApplication();
        // instance equalling the Robolectric application shows MusicApp.onCreate assigned it. The
        // registry size shows how many ApiItem entries exist after startup.
        System.out.println("MusicApp.onCreate ran: " + (MusicApp.instance == app)
                + ", ApiItem registry size: " + ApiItem.registry.size());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        System.out.println("== First run: SplashActivity");
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        System.out.println("Shows: " + shows(splash.getWindow().getDecorView()));
        Spanned text = (Spanned) ((TextView) splash.findViewById(R.id.user_protocol)).getText();
        // Takes the first ClickableSpan in the protocol text, and throws
        // ArrayIndexOutOfBoundsException if the text has none.
        Object link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        System.out.println("Link: " + text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)));
        splash.findViewById(R.id.btn_start).performClick();
        System.out.println("Start pressed, started: " + started(splash) + ", finishing: " + splash.isFinishing());

        System.out.println("== Later run: SplashActivity");
        splash = Robolectric.setupActivity(SplashActivity.class);
        System.out.println("Shows: " + shows(splash.getWindow().getDecorView()));
        System.out.println("Started at once: " + started(splash));
        // Idling the main looper for one second of virtual time lets any work posted with up to
        // that delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Started after 1 s: " + started(splash) + ", finishing: " + splash.isFinishing());

        System.out.println("== MainActivity");
        Activity main = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Shows: " + shows(main.getWindow().getDecorView()));
    }

    /**
     * Pops the next started intent from the shadow, so each call consumes one. Returns its short
     * class name, or "nothing" when none is left.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? "nothing" : intent.getComponent().getShortClassName();
    }

    /**
     * Depth-first walk that joins every TextView's text in brackets. Other views add only their
     * children's text, and a TextView that is also a ViewGroup adds its own text before its
     * children's.
     */
    static String shows(View view) {
        String text = view instanceof TextView ? "[" + ((TextView) view).getText() + "] " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += shows(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
