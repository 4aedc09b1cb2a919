/* Stand-in for the mobile-ads SDK: nothing is fetched or drawn. */
package com.google.android.gms.ads;

/** An ad request, made by its builder. */
public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
