package b.v;

import android.content.Context;

/** Reads and writes the app's settings in the "Preferences" shared preferences. */
public class a_2 {
    public static int c(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static String d(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void k(Context context, String key, int value) {
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void l(Context context, String key, String value) {
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
