package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ads SDK's interstitial ad, whose real SDK needs an ad server. There is none: a
 * load arrives on the main looper after the caller's current work, as a network load would, and
 * showing the ad is written to the log.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnit;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit. */
    public void setAdUnitId(String adUnit) {
        this.adUnit = adUnit;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request and tells the listener when it has loaded. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Shows the loaded ad. */
    public void show() {
        Log.i("InterstitialAd", "shown: " + this.adUnit + " in " + this.context.getPackageName());
    }
}
