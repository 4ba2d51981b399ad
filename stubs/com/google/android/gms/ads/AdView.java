package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ads SDK's banner view, whose real SDK needs an ad server. There is none: a
 * loaded banner is a plain grey bar with the word "Ad".
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Loads a banner for the request. */
    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFF888888);
        setTextColor(0xFFFFFFFF);
        setText("Ad");
    }
}
