package com.evbetor.util;

import android.view.animation.Animation;

/**
 * Does nothing on any animation event, so a subclass overrides only the events it needs.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
