/*
 * Runs inside CountdownHandler before it reposts, so after reset the count continues
 * listener-less: score + 4, rising by one each second.
 */
package com.evbetor.dotdot;

class GameCountdownListener implements CountdownCallback {
    final GameScene scene;

    GameCountdownListener(GameScene scene) {
        this.scene = scene;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTick(int value) {
    }

    @Override
    public void onFinish() {
        scene.countdown.reset(scene.score + 4, 0, 1);
    }
}
