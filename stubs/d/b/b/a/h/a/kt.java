/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

import com.google.android.gms.ads.initialization.InitializationStatus;

/** The status handed to the listeners. */
public class kt implements InitializationStatus {
    public final mt a;

    public kt(mt manager) {
        a = manager;
    }
}
