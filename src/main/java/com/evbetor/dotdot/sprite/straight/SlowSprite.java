/*
 * Straight-moving sprite whose collection shrinks the player's radius by 3, never below floor. Its
 * reset is empty.
 */
package com.evbetor.dotdot.sprite.straight;

import com.evbetor.dotdot.Ball;
import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.dotdot.sprite.SpriteHost;

public class SlowSprite extends DirectedSprite {
    public SlowSprite(SpriteHost host) {
        super(host);
        setColor(0xFF99CC00);
        setRadius(6);
    }

    @Override
    public void reset(float x, float y, double angle, int speed) {

    }

    @Override
    public void onCollect() {
        shrinkPlayer();
    }

    /**
     * The floor is static and shared by all instances. Example: a radius of 5 gives 2, which is
     * below 3, so it is set to 3; a radius of 10 becomes 7.
     */
    private static double floor = 3;
    public void shrinkPlayer() {
        Ball player = host.getPlayer();
        double radius = player.getRadius() - 3;
        if (radius < floor) player.setRadius(floor);
        else player.setRadius(radius);
    }
}
