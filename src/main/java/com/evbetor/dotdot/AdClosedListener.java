package com.evbetor.dotdot;

class AdClosedListener extends com.google.android.gms.ads.AdListener {
    final ResultActivity activity;

    AdClosedListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Shows the loaded ad only while the result screen is resumed.
        if (this.activity.resumed) {
            this.activity.interstitialAd.show();
        }
    }
}
