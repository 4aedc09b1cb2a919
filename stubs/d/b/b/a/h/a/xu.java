/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

import android.content.Context;

/** The SDK's flags; j3 says whether initialisation is available. */
public class xu {
    public static final ou<Boolean> j3 = new ou<>(true);

    public static void a(Context context) {
    }
}
