/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Marks initialisation complete and tells every waiting listener. */
public class lt {
    public final mt a;

    public lt(mt manager) {
        a = manager;
    }

    public void a() {
        synchronized (a.c) {
            a.e = false;
            a.f = true;
            a.h = new kt(a);
            for (OnInitializationCompleteListener listener : a.b) {
                listener.onInitializationComplete(a.h);
            }
            a.b.clear();
        }
    }
}
