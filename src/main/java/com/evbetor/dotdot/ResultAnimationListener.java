/*
 * Once the result animation ends, reveals the button text with a scale-up animation, then attaches
 * a ReplayTouchListener to the touch mask.
 */
package com.evbetor.dotdot;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evbetor.util.SimpleAnimationListener;

class ResultAnimationListener extends SimpleAnimationListener {
    final ResultActivity activity;

    ResultAnimationListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View ok = this.activity.findViewById(R.id.buttonText);
        Animation buttonScaleUp = AnimationUtils.loadAnimation(
                this.activity, R.anim.scale_up);
        ok.setVisibility(View.VISIBLE);
        ok.startAnimation(buttonScaleUp);

        // Attached only here, so a touch can start a replay only after the result animation has
        // finished.
        this.activity.findViewById(R.id.touchMask).setOnTouchListener(new ReplayTouchListener(this));
    }
}
