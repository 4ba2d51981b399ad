/*
 * Bounce sprite with its own color and a fixed speed of 12 × 7 = 84 before dpToPx, whatever the
 * level argument is. On collection it calls host.scheduleRandom instead of ending the game.
 */
package com.evbetor.dotdot.sprite.bounce;

import com.evbetor.dotdot.sprite.SpriteHost;

public class RandomSprite extends BounceSprite {

    public RandomSprite(SpriteHost host) {
        super(host);

        setColor(0xFFFFBB33);
        setRadius(6);
    }

    @Override
    public void reset(float x, float y, double angle, int speed) {
        this.centerX = x;
        this.centerY = y;

        double spread = Math.toRadians(60);
        setAngle(((Math.random() * spread) - (spread / 2)) + angle);
        setSpeed(12 * 7);
    }

    @Override
    public void onCollect() {
        host.scheduleRandom();
    }
}
