/*
 * Straight-moving sprite whose collection grows the player's radius. Its reset does nothing, so
 * the spawner sets its position, heading and speed through the setters.
 */
package com.evbetor.dotdot.sprite.straight;

import com.evbetor.dotdot.Ball;
import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.dotdot.sprite.SpriteHost;

public class BonusSprite extends DirectedSprite {
    public BonusSprite(SpriteHost host) {
        super(host);
        setColor(0xFFFFBB33);
        setRadius(6);
    }

    @Override
    public void reset(float x, float y, double angle, int speed) {

    }

    private void growPlayer() {
        Ball player = host.getPlayer();
        // Growth has no cap: each collection adds 3, so a radius of 10 becomes 13.
        player.setRadius(player.getRadius() + 3);
    }
    @Override
    public void onCollect() {
        growPlayer();
    }
}
