/*
 * Sprite that reflects off the screen edges instead of leaving them, and calls host.gameOver when
 * it is collected.
 */
package com.evbetor.dotdot.sprite.bounce;

import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.dotdot.sprite.SpriteHost;
import com.evbetor.util.ScreenUtils;

public class BounceSprite extends DirectedSprite {

    public BounceSprite(SpriteHost host) {
        super(host);

        setColor(0xFFAA66CC);
        setRadius(6);
    }

    @Override
    public void reset(float x, float y, double angle, int speed) {
        this.centerX = x;
        this.centerY = y;

        // The heading is the given angle plus a uniform random offset within ±30°. The speed grows
        // with the level argument: speed 1 gives 24 × 5 = 120 before dpToPx.
        double spread = Math.toRadians(60);
        setAngle(((Math.random() * spread) - (spread / 2)) + angle);
        setSpeed(24 * (speed + 4));
    }

    @Override
    public void advance(float elapsed) {

        // Reflection triggers one radius before each edge, and only while the heading still points
        // outward, so a sprite already turned back is not flipped again on the next frame.
        boolean bounceUp = centerY < 0 + radius;
        boolean bounceDown = centerY > ScreenUtils.getScreenHeight() - radius;
        boolean bounceRight = centerX > ScreenUtils.getScreenWidth() - radius;
        boolean bounceLeft = centerX < 0 + radius;

        double angle = getAngle();

        if (bounceUp && (angle > -Math.PI && angle < 0)) {
            // Negating the sine mirrors the heading vertically: -π/4 (up-right) becomes π/4
            // (down-right). The later tests use the angle read before any flip, so in a corner
            // both components can flip in the same frame.
            setAngle(Math.atan2(-Math.sin(angle), Math.cos(angle)));
        }
        if (bounceDown && (angle > 0 && angle < Math.PI)) {
            setAngle(Math.atan2(-Math.sin(angle), Math.cos(angle)));
        }

        if (bounceLeft && ((angle > Math.PI / 2 && angle < Math.PI)
                || (angle > -Math.PI && angle < -Math.PI / 2))) {
            // Negating the cosine mirrors the heading horizontally: 0 becomes π, and 3π/4 becomes
            // π/4.
            setAngle(Math.atan2(Math.sin(angle), -Math.cos(angle)));
        }
        if (bounceRight && (angle > -Math.PI / 2 && angle < Math.PI / 2)) {
            setAngle(Math.atan2(Math.sin(angle), -Math.cos(angle)));
        }

        super.advance(elapsed);
    }

    @Override
    public void onCollect() {
        host.gameOver();
    }
}
