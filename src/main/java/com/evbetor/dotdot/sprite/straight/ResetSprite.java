/*
 * Straight-moving sprite that asks the host to schedule a reset when it is collected. Its reset is
 * empty, so the spawner sets its position, heading and speed directly.
 */
package com.evbetor.dotdot.sprite.straight;

import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.dotdot.sprite.SpriteHost;

public class ResetSprite extends DirectedSprite {
    public ResetSprite(SpriteHost host) {
        super(host);

        setColor(0xFFAAAAAA);
        setRadius(6);
    }

    @Override
    public void reset(float x, float y, double angle, int speed) {

    }

    @Override
    public void onCollect() {
        host.scheduleReset();
    }
}
