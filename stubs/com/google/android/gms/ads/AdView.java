/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner view; loading a request fetches nothing. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here; the real AdView sends the request and shows the returned ad.
     */
    public void loadAd(AdRequest request) {
    }
}
