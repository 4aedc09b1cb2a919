/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.d;

import android.util.Log;

/** The SDK's log. */
public class k {
    public static void o4(String message) {
        Log.i("Ads", message);
    }

    public static void Q4(String message, Throwable e) {
        Log.e("Ads", message, e);
    }
}
