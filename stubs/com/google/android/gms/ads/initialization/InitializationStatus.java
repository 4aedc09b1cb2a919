/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package com.google.android.gms.ads.initialization;

/** The SDK's initialisation status. */
public interface InitializationStatus {
}
