/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.h.a;

import d.b.b.a.a.v.c_2;

/** Tells one listener the manager's status. */
public class jt implements Runnable {
    public final mt a;
    public final c_2 b;

    public jt(mt manager, c_2 listener) {
        a = manager;
        b = listener;
    }

    @Override
    public void run() {
        b.a(a.h);
    }
}
