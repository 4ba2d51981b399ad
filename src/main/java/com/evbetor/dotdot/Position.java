/*
 * A spawn point for a Spawner, stored in pixels, with getX and getY returning it in dp.
 */
package com.evbetor.dotdot;

import com.evbetor.util.ScreenUtils;

public class Position {
    final Spawner owner;
    /**
     * Public pixel values; Spawner code reads and builds them directly.
     */
    public float posX, posY;

    public Position(final Spawner owner) {
        this.owner = owner;
        this.posX = 0;
        this.posY = 0;
    }

    public Position(final Spawner owner, float posX, float posY) {
        this.owner = owner;
        this.posX = posX;
        this.posY = posY;
    }

    public double getX() {
        return ScreenUtils.pxToDp(posX);
    }

    public double getY() {
        return ScreenUtils.pxToDp(posY);
    }
}
