/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public class re0 {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
