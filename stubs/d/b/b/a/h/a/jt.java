/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Tells one listener the manager's status. */
public class jt implements Runnable {
    public final mt a;
    public final OnInitializationCompleteListener b;

    public jt(mt manager, OnInitializationCompleteListener listener) {
        a = manager;
        b = listener;
    }

    @Override
    public void run() {
        b.onInitializationComplete(a.h);
    }
}
