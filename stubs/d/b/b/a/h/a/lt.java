/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.h.a;

import d.b.b.a.a.v.c_2;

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
            for (c_2 listener : a.b) {
                listener.a(a.h);
            }
            a.b.clear();
        }
    }
}
