/*
 * Robolectric checks of app start. The API registry is filled. The first splash shows a protocol
 * text with a link span and a start button that opens the main screen. A later splash skips the
 * protocol and moves on after one second of main-looper time. The main screen's buttons reach the
 * search, player and flashlight screens. The task executor drops a cancelled task's result and
 * delivers the others on the main thread.
 */
package com.torbetia.mp3music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.music.ApiItem;
import app.util.PrefsHelper;
import com.torbetia.mp3music.ui.activitys.*;
import com.torbetia.mp3music.ui.flashlight.MusicFlashActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import task.Task;
import task.TaskExecutor;
import testsupport.AppTest;

public class AppStartTest extends AppTest {

    /**
     * Pops the next started intent and returns its target class name, or null when nothing was
     * started.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartsThroughSplash() {
        MusicApp app = (MusicApp) MusicApp.instance;
        // The registry is expected to hold 104 entries, and the first entry's name comes from a
        // string resource.
        assertEquals(104, ApiItem.registry.size());
        assertEquals(app.getString(2131755265), ApiItem.registry.get(0).name);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity first = Robolectric.setupActivity(SplashActivity.class);
        TextView protocol = first.findViewById(R.id.user_protocol);
        // The link text must appear inside the formatted protocol text, and the clickable span
        // must cover exactly that occurrence.
        String text = protocol.getText().toString(), link = app.getString(0x7f100190);
        assertEquals(String.format(app.getString(0x7f100192), app.getString(R.string.app_name)), text);
        Spanned spanned = (Spanned) protocol.getText();
        ClickableSpan span = spanned.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(text.indexOf(link), spanned.getSpanStart(span));
        assertEquals(text.indexOf(link) + link.length(), spanned.getSpanEnd(span));
        first.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());

        // After start was pressed, a new splash has no protocol view and starts nothing until the
        // main looper advances by one second.
        Activity later = Robolectric.setupActivity(SplashActivity.class);
        assertNull(later.findViewById(R.id.user_protocol));
        assertNull(started(later));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void mainScreenReachesSearchPlayerAndFlashlight() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchActivity.class.getName(), started(main));
        main.findViewById(R.id.btn_player).performClick();
        assertEquals(PlayerActivity.class.getName(), started(main));
        main.findViewById(R.id.btn_flashlight).performClick();
        assertEquals(MusicFlashActivity.class.getName(), started(main));
    }

    @Test
    public void protocolShownAgainUntilStartIsPressed() {
        Robolectric.setupActivity(SplashActivity.class);
        // Without pressing start, the next splash still shows the protocol.
        assertNotNull(Robolectric.setupActivity(SplashActivity.class).findViewById(R.id.user_protocol));
        PrefsHelper.Store store = PrefsHelper.from(MusicApp.instance);
        // A boolean stored under k comes back as the given default when it is read as an int or as
        // a string.
        store.put("k", true);
        assertEquals(7, store.get("k", 7));
        assertEquals("d", store.get("k", "d"));
    }

    @Test
    public void cancelledTaskGivesNoResultAndRunTaskAnswersOnMain() {
        final Object[] result = new Object[2];
        Task<String> cancelled = task(result, 0), run = task(result, 1);
        // Draining the main looper first means the wait below ends only when this task's result
        // message is posted.
        idle();
        TaskExecutor.execute(cancelled);
        long end = System.currentTimeMillis() + 5000;
        // Spins until the pool thread posts the result. The cancel below then comes after call has
        // finished but before onResult could run.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        TaskExecutor.cancel(cancelled);
        idle();
        // The posted callback sees the cancelled flag and skips onResult.
        assertNull(result[0]);
        TaskExecutor.execute(run);
        waitFor(() -> result[1] != null);
        // onResult records the thread it runs on, which must be the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), result[1]);
    }

    /**
     * Builds a task that returns done and stores, in slot i, the thread that runs onResult.
     */
    static Task<String> task(final Object[] result, final int i) {
        return new Task<String>() {
            public String call() {
                return "done";
            }

            public void onResult(String s) {
                result[i] = Thread.currentThread();
            }
        };
    }
}
