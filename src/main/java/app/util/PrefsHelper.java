/*
 * Wraps SharedPreferences in a Store: open picks a named private file, while from and its aliases
 * with and get use the default file. Reads go through getAll, so a value stored with another type
 * gives back the default instead of the ClassCastException that typed getters raise. Each put
 * makes its own edit and saves it with apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static Store open(Context context, String name) {
        return new Store(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static Store from(Context context) {
        return new Store(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static Store with(Context context) {
        return from(context);
    }

    public static Store get(Context context) {
        return from(context);
    }

    public static class Store {
        public SharedPreferences preferences;

        public Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        // every key is a hidden string, so one key may hold several types: the stored value when it has the default's type
        private <T> T stored(String key, Class<T> type, T def) {
            Object value = preferences.getAll().get(key);
            return type.isInstance(value) ? type.cast(value) : def;
        }

        public boolean get(String key, boolean def) {
            return stored(key, Boolean.class, def);
        }

        public int get(String key, int def) {
            // For example, if the key holds the String "5", get(key, 0) finds a String, not an
            // Integer, and returns 0.
            return stored(key, Integer.class, def);
        }

        public String get(String key, String def) {
            return stored(key, String.class, def);
        }

        public float get(String key, float def) {
            return stored(key, Float.class, def);
        }

        public boolean getBoolean(String key, boolean def) {
            return get(key, def);
        }

        public void put(String key, boolean value) {
            // apply updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            preferences.edit().putBoolean(key, value).apply();
        }

        public void put(String key, int value) {
            preferences.edit().putInt(key, value).apply();
        }

        public void put(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public void put(String key, float value) {
            preferences.edit().putFloat(key, value).apply();
        }

        /**
         * value must not be null, because unboxing a null Boolean throws NullPointerException.
         */
        public void putBoolean(String key, Boolean value) {
            put(key, value.booleanValue());
        }
    }
}
