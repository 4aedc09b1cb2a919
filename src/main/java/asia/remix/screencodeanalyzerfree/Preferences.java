/*
 * Static helpers over one private SharedPreferences file named "Preferences", looked up again on
 * every call. Getters return the given default when the key is absent. Setters write through
 * commit, which writes synchronously and completes before the method returns.
 */
package asia.remix.screencodeanalyzerfree;

import android.content.Context;

/** Reads and writes the app's settings in the "Preferences" shared preferences. */
public class Preferences {
    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
