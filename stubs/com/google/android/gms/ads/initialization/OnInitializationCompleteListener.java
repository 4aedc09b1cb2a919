/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package com.google.android.gms.ads.initialization;

/** Told once the SDK's initialisation is complete. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
