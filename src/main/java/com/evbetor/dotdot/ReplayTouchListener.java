/*
 * Restarts the game when the touch mask on the result screen is released. On ACTION_UP it starts
 * DotDot with the same mode and FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing
 * DotDot. Every event returns true, so the mask consumes the whole gesture.
 */
package com.evbetor.dotdot;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class ReplayTouchListener implements View.OnTouchListener {
    final ResultAnimationListener parent;

    ReplayTouchListener(ResultAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
                Intent restart = new Intent(
                        this.parent.activity, DotDot.class);
                restart.putExtra("mode", this.parent.activity.mode);
                restart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.parent.activity.startActivity(restart);
                break;
            default:
                break;
        }
        return true;
    }
}
