/*
 * Spawns the straight-moving sprites on a timer whose pace and mix follow the scene countdown.
 * Each update reads the countdown into difficulty, adds two rings, rolls once each for a bonus, a
 * slow and a reset sprite, then posts message 0 after delay(). Each sprite starts at a point
 * chosen by pickSpawnPoint between two corners one converted radius outside the screen, gets a
 * heading from computeAngle, and enters the scene through onSpawn.
 */
package com.evbetor.dotdot.sprite.straight;

import com.evbetor.dotdot.GameScene;
import com.evbetor.dotdot.Position;
import com.evbetor.dotdot.Spawner;
import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.util.ScreenUtils;

public class SpriteSpawner extends Spawner {
    public SpriteSpawner(GameScene scene) {
        super(scene);
    }
    private long delay() {
        // The period drops 10 ms per countdown unit and bottoms out at 400: difficulty 20 gives
        // 600 ms, and 40 or more gives 400.
        long delay = 800 - difficulty * 10;
        return (delay >= 400 ? delay : 400);
    }

    private void spawnRing() {
        DirectedSprite ring = new RingSprite(scene);
        Position from = pickSpawnPoint(
                new Position(this,
                        0 - ScreenUtils.dpToPx(ring.getRadius()),
                        0 - ScreenUtils.dpToPx(ring.getRadius())),
                new Position(this,
                        ScreenUtils.getScreenWidth() + ScreenUtils.dpToPx(ring.getRadius()),
                        ScreenUtils.getScreenHeight() + ScreenUtils.dpToPx(ring.getRadius()))
        );
        double angle = computeAngle(from, 5);

        ring.setCenterX(from.getX());
        ring.setCenterY(from.getY());
        ring.setAngle(angle);
        // Rings keep a fixed speed of 100, whatever the difficulty.
        ring.setSpeed(100);
        onSpawn(ring);
    }
    private void spawnBonus() {
        // One chance in three per update.
        if ((int)(Math.random() * 3) == 0) {
            DirectedSprite bonus = new BonusSprite(scene);
            Position from = pickSpawnPoint(
                    new Position(this,
                            0 - ScreenUtils.dpToPx(bonus.getRadius()),
                            0 - ScreenUtils.dpToPx(bonus.getRadius())),
                    new Position(this,
                            ScreenUtils.getScreenWidth() + ScreenUtils.dpToPx(bonus.getRadius()),
                            ScreenUtils.getScreenHeight() + ScreenUtils.dpToPx(bonus.getRadius()))
            );
            double angle = computeAngle(from, 5);
            bonus.setCenterX(from.getX());
            bonus.setCenterY(from.getY());
            bonus.setAngle(angle);
            // Bonus speed rises 2 per difficulty unit and is capped at 300: difficulty 30 gives
            // 240, and 60 or more gives 300.
            double speed = 180 + difficulty * 2;
            bonus.setSpeed(speed > 300 ? 300 : speed);
            onSpawn(bonus);
        }
    }
    private void spawnSlow() {
        // The odds are 1 in (10 + difficulty/10) with integer division, so the sprite gets rarer
        // as the countdown grows: difficulty 0 gives 1 in 10, and 50 gives 1 in 15.
        if ((int)(Math.random() * (10 + difficulty / 10)) == 0) {
            DirectedSprite slow = new SlowSprite(scene);
            Position from = pickSpawnPoint(
                    new Position(this,
                            0 - ScreenUtils.dpToPx(slow.getRadius()),
                            0 - ScreenUtils.dpToPx(slow.getRadius())),
                    new Position(this,
                            ScreenUtils.getScreenWidth() + ScreenUtils.dpToPx(slow.getRadius()),
                            ScreenUtils.getScreenHeight() + ScreenUtils.dpToPx(slow.getRadius()))
            );
            double angle = computeAngle(from, 80);
            slow.setCenterX(from.getX());
            slow.setCenterY(from.getY());
            slow.setAngle(angle);
            slow.setSpeed(200);
            onSpawn(slow);
        }
    }

    private void spawnReset() {
        // Same pattern starting at 1 in 20: difficulty 100 gives 1 in 30.
        if ((int)(Math.random() * (20 + difficulty / 10)) == 0) {
            DirectedSprite reset = new ResetSprite(scene);
            Position from = pickSpawnPoint(
                    new Position(this,
                            0 - ScreenUtils.dpToPx(reset.getRadius()),
                            0 - ScreenUtils.dpToPx(reset.getRadius())),
                    new Position(this,
                            ScreenUtils.getScreenWidth() + ScreenUtils.dpToPx(reset.getRadius()),
                            ScreenUtils.getScreenHeight() + ScreenUtils.dpToPx(reset.getRadius()))
            );

            double angle = computeAngle(from, 80);
            reset.setCenterX(from.getX());
            reset.setCenterY(from.getY());
            reset.setAngle(angle);
            reset.setSpeed(200);
            onSpawn(reset);
        }
    }
    @Override
    public void onSpawn(DirectedSprite ball) {
        // No spawnBall call is made here. The sprite goes into the scene with the position and
        // heading set by the caller.
        scene.addBall(ball);
    }

    private int difficulty;
    @Override
    public void update() {
        // Read first, because delay() and every spawn roll below use it.
        difficulty = scene.getCountdown();
        spawnRing();
        spawnRing();
        spawnBonus();
        spawnSlow();
        spawnReset();
        handler.sendEmptyMessageDelayed(0, delay());
    }
}
