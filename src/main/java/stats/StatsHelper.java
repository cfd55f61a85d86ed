package stats;

import android.content.SharedPreferences;

/**
 * Counts the app's events in prefs.
 */
public class StatsHelper {
    public static SharedPreferences prefs;

    public static void logEvent(String name) {
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
    }
}
