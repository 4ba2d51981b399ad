/*
 * Spawner that feeds bouncing sprites into the scene. Each update adds one BounceSprite and posts
 * message 0 after 1000 ms. Each scheduleUpdate also adds one RandomSprite after the superclass
 * call has run.
 */
package com.evbetor.dotdot.sprite.bounce;

import com.evbetor.dotdot.GameScene;
import com.evbetor.dotdot.Spawner;
import com.evbetor.dotdot.sprite.DirectedSprite;

public class BounceLauncher extends Spawner {
    public BounceLauncher(GameScene scene) {
        super(scene);
    }

    @Override
    public void scheduleUpdate() {
        super.scheduleUpdate();
        onSpawn(new RandomSprite(scene));
    }

    @Override
    public void onSpawn(DirectedSprite ball) {
        // The sprite is passed to spawnBall before it is added to the scene.
        spawnBall(ball);
        scene.addBall(ball);
    }
    @Override
    public void update() {
        BounceSprite ball = new BounceSprite(scene);
        spawnBall(ball);
        scene.addBall(ball);
        handler.sendEmptyMessageDelayed(0, 1000);
    }
}
