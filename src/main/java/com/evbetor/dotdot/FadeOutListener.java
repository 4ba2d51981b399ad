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
        // When the box's scale-out ends, fades out the message box that opening faded in.
        // INVISIBLE keeps its layout space, unlike GONE.
        final Animation fadeOut = AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_out);
        final View messageBox = this.activity.findViewById(R.id.message_box);
        messageBox.startAnimation(fadeOut);
        messageBox.setVisibility(View.INVISIBLE);
    }
}
