/* Stand-in for the mobile-ads SDK (not served): nothing is fetched or drawn. */
package d.b.b.a.h.a;

import d.b.b.a.a.v.b_2;

/** The status handed to the listeners. */
public class kt implements b_2 {
    public final mt a;

    public kt(mt manager) {
        a = manager;
    }
}
