/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package d.b.b.a.h.a;

import android.content.Context;

/** The SDK's loader. */
public class y40 {
    public static y40 a;

    public void a(Context context, String appId) {
    }
}
