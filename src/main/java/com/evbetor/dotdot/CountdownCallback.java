/*
 * Hooks a Countdown calls when it starts, on each tick and at its end value.
 */
package com.evbetor.dotdot;

public interface CountdownCallback {
    void onStart();

    void onTick(int value);

    void onFinish();
}
