/*
 * Runs each Countdown tick on the handler's thread: adds step to value, calls onFinish on reaching
 * endValue or onTick otherwise, then posts the next tick.
 */
package com.evbetor.dotdot;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final Countdown countdown;

    CountdownHandler(Countdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void handleMessage(Message msg) {
        this.countdown.value += this.countdown.step;
        if (this.countdown.listener != null) {
            if (this.countdown.value == this.countdown.endValue) {
                this.countdown.listener.onFinish();
            } else {
                this.countdown.listener.onTick(this.countdown.value);
            }
        }
        // Reposts even after onFinish, so ticking stops only through Countdown.stop or reset.
        this.sendMessageDelayed(this.obtainMessage(0),
                Math.abs(this.countdown.step) * 1000);
    }
}
