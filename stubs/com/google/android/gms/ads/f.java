package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ads SDK's interstitial ad, which no registry serves in this form. There is no ad
 * server: a load arrives on the main looper after the caller's current work, as a network load
 * would, and showing the ad is written to the log.
 */
public class f {
    private final Context context;
    private String adUnit;
    private a_2 listener;

    public f(Context context) {
        this.context = context;
    }

    /** Sets the ad unit. */
    public void a(String adUnit) {
        this.adUnit = adUnit;
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request and tells the listener when it has loaded. */
    public void a(b_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    /** Shows the loaded ad. */
    public void a() {
        Log.i("InterstitialAd", "shown: " + this.adUnit + " in " + this.context.getPackageName());
    }
}
