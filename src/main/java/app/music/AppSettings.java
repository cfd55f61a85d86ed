/*
 * Keeps app preferences in two ways: a lazily created singleton caches the lyric, widget and
 * desktop-lyric flags plus unlock and premium flags in fields backed by its own preference store,
 * while static helpers read and write other settings straight through PrefsHelper.from on each
 * call. Most keys are resolved once when the class loads; several are resolved again inside the
 * methods that use them. Instance fields start false and only reflect stored values after
 * loadSettings runs, and each setter updates the field before persisting it. Permission checks
 * turn any thrown error into a false result.
 */
package app.music;

import android.text.TextUtils;

import app.ExtraKeyResolver;
import app.util.AppUtils;
import app.util.PrefsHelper;

import com.google.gson.Gson;
import com.torbetia.mp3music.MusicApp;
import com.torbetia.mp3music.bean.AppTheme;

public class AppSettings {

	public static boolean flag;

	public static volatile AppSettings instance;

	/**
	 * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
	 * built object, and the second null check stops two threads that both passed the first from
	 * creating two instances. Construction opens the preference store from MusicApp.instance, so
	 * that must already be set.
	 */
	public static AppSettings getInstance() {
		if (instance == null) {
			synchronized (AppSettings.class) {
				if (instance == null) {
					instance = new AppSettings();
				}
			}
		}
		return instance;
	}

	public static final String lyricShownKey = ExtraKeyResolver.resolve("");

	public static final String widgetEnabledKey = ExtraKeyResolver.resolve("");

	public static final String desktopLyricKey = ExtraKeyResolver.resolve("");

	public static final String storagePermission;

	public static final String storagePermissionCode;

	public static final String overlayPermission;

	public static final String overlayPermissionCode;

	static {
		ExtraKeyResolver.resolve("");
		ExtraKeyResolver.resolve("");
		ExtraKeyResolver.resolve("");
		ExtraKeyResolver.resolve("");

		storagePermission = ExtraKeyResolver.resolve("");
		storagePermissionCode = ExtraKeyResolver.resolve("");

		overlayPermission = ExtraKeyResolver.resolve("");
		overlayPermissionCode = ExtraKeyResolver.resolve("");
	}

	/**
	 * Any Throwable raised while checking is swallowed and reported as false, so a failing check
	 * looks the same as a missing permission.
	 */
	public static boolean canUseStorage() {
		try {
			// 检测权限
			return AppUtils.hasPermission(storagePermission, storagePermissionCode);
		} catch (Throwable e) {
			e.getMessage();
		}
		return false;
	}

	public static boolean canUseOverlay() {
		try {
			// 检测权限
			return AppUtils.hasPermission(overlayPermission, overlayPermissionCode);
		} catch (Throwable e) {
			e.getMessage();
		}
		return false;
	}

	/**
	 * Opened once per singleton from the application object; the synchronized setters below write
	 * through it.
	 */
	public PrefsHelper.Store prefs = PrefsHelper.open(MusicApp.instance, ExtraKeyResolver.resolve(""));
	public boolean lyricShown = false;
	public boolean widgetEnabled = false;
	public boolean desktopLyric = false;
	public static String tag = ExtraKeyResolver.resolve("");

	/**
	 * Synchronized with the getter so readers on other threads see the field and the stored value
	 * change together.
	 */
	public synchronized void setLyricShown(boolean isShown) {
		this.lyricShown = isShown;

		prefs.put(lyricShownKey, lyricShown);
	}

	public synchronized boolean isLyricShown() {
		return lyricShown;
	}

	/**
	 * Splits content on a resolved separator, which String.split treats as a regular expression,
	 * and returns true when the lower-cased name equals one piece exactly. Pieces are not
	 * lower-cased, so with pieces "rock" and "pop" the name "Rock" matches, but a stored piece
	 * "Rock" would match nothing. Empty or null inputs and any thrown error give false.
	 */
	public boolean matchesToken(String name, String content) {
		try {
			if (TextUtils.isEmpty(content) || TextUtils.isEmpty(name)) {
				return false;
			}

			String[] arr = content.split(ExtraKeyResolver.resolve(""));

			if (arr.length > 0) {
				for (String s : arr) {
					if (name.toLowerCase().equals(s)) {
						return true;
					}
				}
			}
		} catch (Throwable e) {
			e.getMessage();
		}
		return false;
	}

	public synchronized void setDesktopLyric(boolean isShown) {
		this.desktopLyric = isShown;

		prefs.put(desktopLyricKey, desktopLyric);
	}

	public synchronized boolean isDesktopLyric() {
		return desktopLyric;
	}

	public synchronized void setWidgetEnabled(boolean widgetEnabled) {
		this.widgetEnabled = widgetEnabled;

		prefs.put(widgetEnabledKey, this.widgetEnabled);
	}

	/**
	 * In-memory flags filled by loadSettings and set to true by unlockAd and unlockShare; nothing
	 * here sets them back to false.
	 */
	public boolean adUnlocked = false;

	public boolean shareUnlocked = false;

	/**
	 * Static, so it is shared across every instance and changed by activatePremium and
	 * loadSettings; isPremium locks on the instance while reading it.
	 */
	public static boolean premium = false;

	public synchronized boolean isPremium() {
		return premium;
	}

	public synchronized boolean isWidgetEnabled() {
		return widgetEnabled;
	}

	/**
	 * Copies the persisted values into the fields; any key never written reads as false. Call it
	 * before relying on the getters, which otherwise report the field defaults.
	 */
	public synchronized void loadSettings() {
		// lyric is display
		lyricShown = prefs.get(lyricShownKey, false);

		widgetEnabled = prefs.get(widgetEnabledKey, false);

		desktopLyric = prefs.get(desktopLyricKey, false);


		adUnlocked = prefs.get(ExtraKeyResolver.resolve(""), false);

		shareUnlocked = prefs.get(ExtraKeyResolver.resolve(""), false);

		premium = prefs.get(ExtraKeyResolver.resolve(""), false);

	}

	/**
	 * True when at least one of the three lyric displays is on; for example, only the widget
	 * enabled gives true.
	 */
	public synchronized boolean isAnyLyricEnabled() {
		return (this.lyricShown) || (this.widgetEnabled) || (this.desktopLyric);
	}

	/**
	 * Sets the flag in memory first, then persists true, so the change is seen again the next time
	 * loadSettings runs.
	 */
	public synchronized void activatePremium() {
		premium = true;
		prefs.put(ExtraKeyResolver.resolve(""), true);
	}

	public synchronized void unlockAd() {
		adUnlocked = true;
		prefs.put(ExtraKeyResolver.resolve(""), true);
	}

	public synchronized void unlockShare() {
		shareUnlocked = true;
		prefs.put(ExtraKeyResolver.resolve(""), true);
	}

	public static final String themeKey = ExtraKeyResolver.resolve("");

	public static final String songPathKey = ExtraKeyResolver.resolve("");
	public static final String countKey = ExtraKeyResolver.resolve("");
	public static final String lastPathKey = ExtraKeyResolver.resolve("");
	public static final String enabledKey = ExtraKeyResolver.resolve("");
	public static final String flagKey = ExtraKeyResolver.resolve("");
	public static final String optionKey = ExtraKeyResolver.resolve("");
	public static final String firstStartKey = ExtraKeyResolver.resolve("");
	public static final String tokenKey = ExtraKeyResolver.resolve("");

	public static final String repeatModeKey;
	public static final String storedStringKey;
	public static final String extraKey;
	public static final String darkModeKey;
	public static final String intKey;

	public static final AppTheme defaultTheme;

	static {
		ExtraKeyResolver.resolve("");
		repeatModeKey = ExtraKeyResolver.resolve("");
		storedStringKey = ExtraKeyResolver.resolve("");
		extraKey = ExtraKeyResolver.resolve("");
		darkModeKey = ExtraKeyResolver.resolve("");
		ExtraKeyResolver.resolve("");
		ExtraKeyResolver.resolve("");
		intKey = ExtraKeyResolver.resolve("");
		// Fallback theme that getTheme serializes when no theme has been stored.
		defaultTheme = new AppTheme(100, 0.1f, 1.0f);
	}

	/**
	 * Serializes the default theme to JSON and passes it as the fallback, so fromJson always
	 * receives text: the stored JSON if present, otherwise the default's. Each call returns a new
	 * AppTheme object.
	 */
	public static AppTheme getTheme() {
		Gson gson = new Gson();
		String json = gson.toJson(defaultTheme);
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		json = sharedPref.get(themeKey, json);
		return gson.fromJson(json, AppTheme.class);
	}

	/**
	 * Stores the theme as Gson JSON under themeKey, the form getTheme reads back.
	 */
	public static void setTheme(AppTheme appTheme) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		Gson gson = new Gson();
		sharedPref.put(themeKey, gson.toJson(appTheme));
	}

	public static boolean isEnabled() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(enabledKey, false);
	}

	public static void setEnabled(boolean enabled) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		sharedPref.put(enabledKey, enabled);
	}

	/**
	 * The key is resolved on each call; with nothing stored the mode is 1.
	 */
	public static int getMode() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		String modeKey = ExtraKeyResolver.resolve("");
		return sharedPref.get(modeKey, 1);
	}

	/**
	 * Returns 0 until setRepeatMode has stored a value.
	 */
	public static int getRepeatMode() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(repeatModeKey, 0);
	}

	public static void setRepeatMode(int repeatMode) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		sharedPref.put(repeatModeKey, repeatMode);
	}

	public static int getIntValue() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(intKey, 0);
	}


	public static void setOffline(boolean isOffline) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		String offlineKey = ExtraKeyResolver.resolve("");
		sharedPref.put(offlineKey, isOffline);
	}

	public static void setFlag(boolean enabled) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		sharedPref.put(flagKey, enabled);
	}

	/**
	 * Defaults to true, so it stays true until setFirstStart(false) is stored.
	 */
	public static boolean isFirstStart() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(firstStartKey, true);
	}

	public static void setFirstStart(boolean isFirstStart) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		sharedPref.put(firstStartKey, isFirstStart);
	}

	/**
	 * Reads the offline flag under a key resolved at call time; false when nothing is stored.
	 */
	public static boolean isOffline() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		String offlineKey = ExtraKeyResolver.resolve("");
		return sharedPref.get(offlineKey, false);
	}

	public static void setVolume(int volume) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		String volumeKey = ExtraKeyResolver.resolve("");
		sharedPref.put(volumeKey, volume);
	}

	public static int getVolume() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		String volumeKey = ExtraKeyResolver.resolve("");
		return sharedPref.get(volumeKey, 0);
	}

	public static void setPlaybackSpeed(float speed) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		String speedKey = ExtraKeyResolver.resolve("");
		sharedPref.put(speedKey, speed);
	}

	/**
	 * Defaults to 1f when nothing is stored.
	 */
	public static float getPlaybackSpeed() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		String playSpeedKey = ExtraKeyResolver.resolve("");
		return sharedPref.get(playSpeedKey, 1f);
	}

	public static void setOption(boolean enabled) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		sharedPref.put(optionKey, enabled);
	}

	public static boolean isDarkMode() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(darkModeKey, false);
	}

	public static int getCount() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(countKey, 0);
	}

	public static void setCount(int count) {
		PrefsHelper.from(MusicApp.instance).put(ExtraKeyResolver.resolve(""), count);
	}

	/**
	 * Both the key and the fallback value are resolved on each call.
	 */
	public static String getToken() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""));
	}


	public static void setCachedPath(String path) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		sharedPref.put(songPathKey, path);
	}

	/**
	 * Returns the path cached under songPathKey, or a resolved default when none is stored.
	 */
	public static String getCachedPath() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(songPathKey, ExtraKeyResolver.resolve(""));
	}

	public static void setLastPath(String path) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		sharedPref.put(lastPathKey, path);
	}

	public static String getLastPath() {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(lastPathKey, ExtraKeyResolver.resolve(""));
	}

	/**
	 * The caller supplies the value returned when storedStringKey has no entry.
	 */
	public static String getStoredString(String defaultValue) {
		PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
		return sharedPref.get(storedStringKey, defaultValue);
	}
}
