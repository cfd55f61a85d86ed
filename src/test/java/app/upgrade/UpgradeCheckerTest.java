/*
 * Runs the upgrade checker against a local mock server at /upgrade. The first check answers false
 * and later ones true. A reply can open the upgrade dialog, whose update button opens a view
 * intent and finishes the dialog. A reply can also be saved under the stored prefs key. The dialog
 * handler starts nothing for a bean naming this app's own package.
 */
package app.upgrade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sydedex.upgrade.AppUpgradeBean;
import com.sydedex.upgrade.AppUpgradeDialogActivity;
import com.torbetia.mp3music.R;

import java.net.InetAddress;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTest;

public class UpgradeCheckerTest extends AppTest {
    MockWebServer server = new MockWebServer();
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        UpgradeConfig.baseUrl = server.url("/upgrade").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void asksOnceDueAndOpensDialog() throws Exception {
        // The reply's one value, 0, is expected in the version text, in the description and in the
        // link opened by the update button.
        server.enqueue(new MockResponse().setBody("{\"\": 0}"));
        // The first check returns false even though a reply is queued. After the stored long is
        // set to 1, the next check returns true.
        assertFalse(UpgradeChecker.checkUpgrade());
        UpgradeChecker.preferences.edit().putLong("", 1).apply();
        assertTrue(UpgradeChecker.checkUpgrade());
        // The dialog is started asynchronously, so the test polls for it before reading the
        // request.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("/upgrade", server.takeRequest().getPath());
        Intent intent = shadowOf(app).getNextStartedActivity();
        AppUpgradeDialogActivity dialog = Robolectric.buildActivity(AppUpgradeDialogActivity.class, intent).setup().get();
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tv_upgrade_version)).getText().toString());
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tv_upgrade_description)).getText().toString());
        dialog.findViewById(R.id.btn_upgrade_update).performClick();
        Intent open = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("0", open.getDataString());
        // Tapping update opens the link and also finishes the dialog.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void intervalRuleAndHandlerBranches() {
        assertFalse(UpgradeChecker.checkUpgrade());
        assertTrue(UpgradeChecker.checkUpgrade());
        server.enqueue(new MockResponse().setBody("{\"\": 5}"));
        UpgradeChecker.preferences.edit().putLong("", 1).apply();
        assertTrue(UpgradeChecker.checkUpgrade());
        // Once the background check completes, the stored long holds the replied 5, and across the
        // three checks the server sees exactly one request.
        waitFor(() -> UpgradeChecker.preferences.getLong("", 0) == 5);
        assertEquals(1, server.getRequestCount());
        AppUpgradeBean same = new AppUpgradeBean();
        same.packageName = app.getPackageName();
        // A bean carrying this app's own package name leads to no started activity.
        new UpgradeDialogHandler().handleUpgrade(same);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
