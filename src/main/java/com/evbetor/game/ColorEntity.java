package com.evbetor.game;

import android.graphics.Canvas;

/**
 * Fills the whole canvas with one color, so on the lowest layer it works as a background. isAlive
 * returns true, so it is never removed.
 */
public class ColorEntity implements Entity {
    public ColorEntity(int color) {
        this.color = color;
    }
    private int color;
    @Override
    public boolean update(float elapsed) { return false; }
    @Override
    public void draw(Canvas canvas) { canvas.drawColor(color); }
    @Override
    public boolean isAlive() { return true; }
}
