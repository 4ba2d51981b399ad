/*
 * Base class for spawn strategies, which supply onSpawn and update. Timing goes through a
 * SpawnHandler. scheduleUpdate posts message 0 one second ahead, and pause or cancelUpdate removes
 * those messages. scheduleSpawn posts message 1, carrying a sprite, after a chosen delay, and
 * pause does not remove it. spawnBall places a sprite at a random point on a rectangle just
 * outside the screen and aims it at the player.
 */
package com.evbetor.dotdot;

import android.os.Handler;
import android.os.Message;

import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.util.ScreenUtils;

public abstract class Spawner {
    protected Handler handler;
    protected GameScene scene;

    public Spawner(GameScene scene) {
        this.scene = scene;
        this.handler = new SpawnHandler(this);
    }

    /**
     * Returns radians from pos toward the player's pixel center, plus a uniform random offset
     * within ±variance/2 degrees; a variance of 0 aims straight at the player.
     */
    public final double computeAngle(Position pos, double variance) {
        Ball player = this.scene.getPlayer();
        double theta = Math.atan2(player.centerY - pos.posY, player.centerX - pos.posX);
        double solidAngle = Math.toRadians(variance);
        theta += Math.random() * solidAngle - solidAngle / 2;
        return theta;
    }

    // Picks a random point on the border of the rectangle spanned by start and end
    public final Position pickSpawnPoint(Position start, Position end) {
        final float w, h;
        w = end.posX - start.posX;
        h = end.posY - start.posY;
        float sum = w + h;
        // A random distance along the perimeter 2(w+h), walked clockwise from the top-left: top
        // edge, right edge, then the bottom edge right to left and the left edge bottom to top.
        // With w=100, h=50 and point=180, the point lands on the bottom edge at x = start + 250 -
        // 180 = start + 70.
        float point = (float) Math.random() * sum * 2;
        // Reached only when end lies before start, making the sum negative.
        if (point < 0) {
            point = 0;
        }
        if (point < w) {
            return new Position(this, start.posX + point, start.posY);
        } else if (point >= w && point < w + h) {
            return new Position(this, end.posX, start.posY + point - w);
        } else if (point >= w + h && point < 2 * w + h) {
            return new Position(this, start.posX + 2 * w + h - point, end.posY);
        } else if (point >= 2 * w + h && point < (w + h) * 2) {
            return new Position(this, start.posX, start.posY + 2 * (w + h) - point);
        } else {
            return new Position(this);
        }
    }

    public abstract void onSpawn(DirectedSprite ball);

    abstract public void update();

    public void scheduleUpdate() {
        this.handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void scheduleSpawn(DirectedSprite ball, long delay) {
        Message msg = this.handler.obtainMessage(1, ball);
        this.handler.sendMessageDelayed(msg, delay);
    }

    public void pause() {
        cancelUpdate();
    }

    public void resume() {
        scheduleUpdate();
    }

    public void cancelUpdate() {
        this.handler.removeMessages(0);
    }

    protected final void spawnBall(DirectedSprite ball) {
        // The rectangle reaches one ball radius past each screen edge, so the new ball starts
        // wholly off screen.
        Position startPos = new Position(this, 0 - ScreenUtils.dpToPx(ball.getRadius()), 0 - ScreenUtils.dpToPx(ball.getRadius()));
        Position endPos = new Position(this, ScreenUtils.getScreenWidth() + ScreenUtils.dpToPx(ball.getRadius()), ScreenUtils.getScreenHeight() + ScreenUtils.dpToPx(ball.getRadius()));
        Position spawn = pickSpawnPoint(startPos, endPos);
        // With variance 0, the ball heads straight for where the player is at spawn time.
        double dir = computeAngle(spawn, 0);
        ball.reset(spawn.posX, spawn.posY, dir, this.scene.getRound());
    }
}
