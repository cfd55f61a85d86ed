package app.music;

import android.text.TextUtils;

import app.ExtraKeyResolver;
import app.util.AppUtils;
import app.util.PrefsHelper;

import com.torbetia.mp3music.MusicApp;

public class AppSettings {

	public static boolean flag;

	public static volatile AppSettings instance;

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

	public PrefsHelper.Store prefs = PrefsHelper.open(MusicApp.instance, ExtraKeyResolver.resolve(""));
	public boolean lyricShown = false;
	public boolean widgetEnabled = false;
	public boolean desktopLyric = false;
	public static String tag = ExtraKeyResolver.resolve("");

	public synchronized void setLyricShown(boolean isShown) {
		this.lyricShown = isShown;

		prefs.put(lyricShownKey, lyricShown);
	}

	public synchronized boolean isLyricShown() {
		return lyricShown;
	}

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

	public boolean adUnlocked = false;

	public boolean shareUnlocked = false;

	public static boolean premium = false;

	public synchronized boolean isPremium() {
		return premium;
	}

	public synchronized boolean isWidgetEnabled() {
		return widgetEnabled;
	}

	public synchronized void loadSettings() {
		// lyric is display
		lyricShown = prefs.get(lyricShownKey, false);

		widgetEnabled = prefs.get(widgetEnabledKey, false);

		desktopLyric = prefs.get(desktopLyricKey, false);


		adUnlocked = prefs.get(ExtraKeyResolver.resolve(""), false);

		shareUnlocked = prefs.get(ExtraKeyResolver.resolve(""), false);

		premium = prefs.get(ExtraKeyResolver.resolve(""), false);

	}

	public synchronized boolean isAnyLyricEnabled() {
		return (this.lyricShown) || (this.widgetEnabled) || (this.desktopLyric);
	}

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
}
