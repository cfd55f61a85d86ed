package app.music;

import app.ExtraKeyResolver;
import app.util.PrefsHelper;

import com.google.gson.Gson;
import com.torbetia.mp3music.MusicApp;
import com.torbetia.mp3music.bean.AppTheme;

public class AppSettings2 {
    public static final String themeKey = ExtraKeyResolver.resolve("");

    public static final String songPathKey = ExtraKeyResolver.resolve("");
    public static final String countKey = ExtraKeyResolver.resolve("");
    public static final String lastPathKey = ExtraKeyResolver.resolve("");
    public static final String enabledKey = ExtraKeyResolver.resolve("");
    public static final String flagKey = ExtraKeyResolver.resolve("");
    public static final String optionKey = ExtraKeyResolver.resolve("");
    public static final String autoPlayKey = ExtraKeyResolver.resolve("");
    public static final String tokenKey = ExtraKeyResolver.resolve("");

    public static final String indexKey;
    public static final String storedStringKey;
    public static final String extraKey;
    public static final String darkModeKey;
    public static final String intKey;

    public static final AppTheme defaultTheme;

    static {
        ExtraKeyResolver.resolve("");
        indexKey = ExtraKeyResolver.resolve("");
        storedStringKey = ExtraKeyResolver.resolve("");
        extraKey = ExtraKeyResolver.resolve("");
        darkModeKey = ExtraKeyResolver.resolve("");
        ExtraKeyResolver.resolve("");
        ExtraKeyResolver.resolve("");
        intKey = ExtraKeyResolver.resolve("");
        defaultTheme = new AppTheme(100, 0.1f, 1.0f);
    }

    public static AppTheme getTheme() {
        Gson gson = new Gson();
        String json = gson.toJson(defaultTheme);
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        json = sharedPref.get(themeKey, json);
        return gson.fromJson(json, AppTheme.class);
    }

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

    public static int getMode() {
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        String modeKey = ExtraKeyResolver.resolve("");
        return sharedPref.get(modeKey, 1);
    }

    public static int getIndex() {
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        return sharedPref.get(indexKey, 0);
    }

    public static void setIndex(int volume) {
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        sharedPref.put(indexKey, volume);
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

    public static boolean isAutoPlay() {
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        return sharedPref.get(autoPlayKey, true);
    }

    public static void setAutoPlay(boolean isAutoPlay) {
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        sharedPref.put(autoPlayKey, isAutoPlay);
    }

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

    public static String getToken() {
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        return sharedPref.get(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""));
    }


    public static void setCachedPath(String path) {
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        sharedPref.put(songPathKey, path);
    }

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

    public static String getStoredString(String defaultValue) {
        PrefsHelper.Store sharedPref = PrefsHelper.from(MusicApp.instance);
        return sharedPref.get(storedStringKey, defaultValue);
    }
}
