/*
 * Hazard sprite that ends the game when it touches the visible player, while an invisible player
 * passes through it. Its drawing follows the same switch: an outlined ring while the player is
 * hidden, and the parent's filled ball otherwise.
 */
package com.evbetor.dotdot.sprite.straight;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evbetor.dotdot.Ball;
import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.dotdot.sprite.SpriteHost;
import com.evbetor.util.ScreenUtils;

public class RingSprite extends DirectedSprite {
    private Paint paint;

    public RingSprite(SpriteHost host) {
        super(host);

        setColor(0xFFFF4444);
        setRadius(6);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFF4444);
        // One dp of stroke, converted to px.
        paint.setStrokeWidth(ScreenUtils.dpToPx(1.0));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void reset(float x, float y, double angle, int speed) {

    }

    @Override
    public void draw(Canvas canvas) {
        // The player's visibility is read on every draw, so the look changes in the same frame the
        // player toggles.
        if (!host.getPlayer().isVisible()) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public boolean isAlive() {
        boolean alive = false;
        Ball player = host.getPlayer();
        if (isOffscreen()) {
            host.release(this);
        } else if (collidesWith(player)) {
            // Touching a hidden player keeps the ring alive and uncollected, so the ring can still
            // end the game if the player turns visible while they overlap.
            if (!player.isVisible()) {
                alive = true;
            } else {
                host.collect(this);
                host.release(this);
            }
        } else {
            alive = true;
        }
        return alive;
    }

    @Override
    public void onCollect() {
        // A ring on the visible player ends the game.
        host.gameOver();
    }
}
