package com.evbetor.dotdot;

class AdClosedListener extends com.google.android.gms.ads.a_2 {
    final ResultActivity activity;

    AdClosedListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        // Calls a() only while the result activity's resumed flag is set.
        if (this.activity.resumed) {
            this.activity.interstitialAd.a();
        }
    }
}
