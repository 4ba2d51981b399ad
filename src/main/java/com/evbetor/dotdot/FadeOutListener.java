package com.evbetor.dotdot;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evbetor.util.SimpleAnimationListener;

class FadeOutListener extends SimpleAnimationListener {
    final MainActivity activity;

    FadeOutListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // When the preceding animation ends, fades the loading box out. INVISIBLE keeps its layout
        // space, unlike GONE.
        final Animation fadeOut = AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_out);
        final View loadingBox = this.activity.findViewById(R.id.loadingBox);
        loadingBox.startAnimation(fadeOut);
        loadingBox.setVisibility(View.INVISIBLE);
    }
}
