package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener; the real SDK needs an ad server.
 */
public abstract class AdListener {
    /** An ad has loaded. */
    public void onAdLoaded() {
    }
}
