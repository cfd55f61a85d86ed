/*
 * Robolectric tests for the settings singleton: lyric switches that persist across a new instance,
 * permission checks, theme, volume, speed and path values that share storage, and token matching.
 * A method that runs both before and after each test clears the cached instance and the premium
 * flag, so no state passes between tests.
 */
package app.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.torbetia.mp3music.bean.AppTheme;
import core.ads.manager.AdsManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTest;

public class AppSettingsTest extends AppTest {

    @Before
    @After
    public void freshSettings() {
        AppSettings.instance = null;
        AppSettings.premium = false;
    }

    @Test
    public void settingsPersistUnderTheSharedKey() {
        AppSettings settings = AppSettings.getInstance();
        assertFalse(settings.isAnyLyricEnabled());
        settings.setWidgetEnabled(true);
        assertTrue(settings.isAnyLyricEnabled());
        // Dropping the cached instance makes the next instance load what setWidgetEnabled stored,
        // which proves the value was persisted and not just held in memory.
        AppSettings.instance = null;
        AppSettings loaded = AppSettings.getInstance();
        loaded.loadSettings();
        // Turning on the widget alone is expected to bring back all three lyric switches as true.
        assertTrue(loaded.isLyricShown() && loaded.isWidgetEnabled() && loaded.isDesktopLyric());
        loaded.setDesktopLyric(false);
        loaded.loadSettings();
        // Switching desktop lyric off and reloading leaves no lyric switch enabled.
        assertFalse(loaded.isAnyLyricEnabled());
        assertFalse(AppSettings.canUseStorage());
        // Before the grant the storage check is false; after it, both the storage and overlay
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        assertTrue(AppSettings.canUseStorage() && AppSettings.canUseOverlay());
        assertFalse(AdsManager.isAdFree());

        // Defaults before any write: theme progress 100 and playback speed 1.
        assertEquals(100, AppSettings.getTheme().progress);
        assertEquals(1f, AppSettings.getPlaybackSpeed(), 0f);
        AppSettings.setTheme(new AppTheme(42, 0.2f, 2f));
        AppTheme theme = AppSettings.getTheme();
        assertEquals(42, theme.progress);
        assertEquals(2f, theme.maxValue, 0f);
        // Volume, mode and repeat mode all read back 7 from one stored value. After that write the
        // theme reports its default progress of 100 again.
        AppSettings.setVolume(7);
        assertEquals(7, AppSettings.getVolume());
        assertEquals(7, AppSettings.getMode());
        assertEquals(7, AppSettings.getRepeatMode());
        assertEquals(100, AppSettings.getTheme().progress);
        assertTrue(AppSettings.isFirstStart());
        AppSettings.setFirstStart(false);
        assertFalse(AppSettings.isFirstStart() || AppSettings.isOffline());
        AppSettings.setOffline(true);
        assertTrue(AppSettings.isOffline());
        AppSettings.setLastPath("/music");
        assertEquals("/music", AppSettings.getCachedPath());
        // The last path and the playback speed share a key as well, so once the speed is stored
        // the string lookup falls back to its default "none".
        assertEquals("/music", AppSettings.getStoredString("none"));
        AppSettings.setPlaybackSpeed(1.5f);
        assertEquals(1.5f, AppSettings.getPlaybackSpeed(), 0f);
        assertEquals("none", AppSettings.getStoredString("none"));
    }

    @Test
    public void matchesTokenComparesTheLowerCaseNameWithEachPart() {
        AppSettings settings = AppSettings.getInstance();
        // An empty string on either side never matches. Only the first argument is lowered, so B
        // matches abc but a does not match ABC, and ab matches no part of abc.
        assertFalse(settings.matchesToken("a", ""));
        assertFalse(settings.matchesToken("", "abc"));
        assertTrue(settings.matchesToken("B", "abc"));
        assertFalse(settings.matchesToken("ab", "abc"));
        assertFalse(settings.matchesToken("d", "abc"));
        assertFalse(settings.matchesToken("a", "ABC"));
    }
}
