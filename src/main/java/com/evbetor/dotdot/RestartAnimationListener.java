/*
 * When an animation on the result screen ends, starts DotDot again with the current mode.
 * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing DotDot in the task.
 */
package com.evbetor.dotdot;

import android.content.Intent;
import android.view.animation.Animation;

import com.evbetor.util.SimpleAnimationListener;

class RestartAnimationListener extends SimpleAnimationListener {
    final ResultActivity activity;

    RestartAnimationListener(final ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent restart = new Intent(this.activity, DotDot.class);
        restart.putExtra("mode", this.activity.mode);
        restart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(restart);
    }
}
