/*
 * Hides a target view when its animation ends, then passes the end event on to an optional chained
 * listener, so one animation's end can start the next step. At the start it sets the result
 * activity's exiting flag, so the flag is up for the whole animation.
 */
package com.evbetor.dotdot;

import android.view.View;
import android.view.animation.Animation;

import com.evbetor.util.SimpleAnimationListener;

class ViewFadeListener extends SimpleAnimationListener {
    final ResultActivity activity;
    final View target;
    final Animation.AnimationListener listener;

    ViewFadeListener(final ResultActivity activity, final View target, final Animation.AnimationListener listener) {
        this.activity = activity;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        this.target.setVisibility(View.GONE);
        if (this.listener != null) {
            this.listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        this.activity.exiting = true;
    }
}
