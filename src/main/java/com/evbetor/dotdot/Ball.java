/*
 * A circle entity drawn on a canvas whose center and radius are stored in pixels, while the public
 * setters, getters and move take density-independent units converted through ScreenUtils.
 * Subclasses read and write the protected pixel fields directly, and collidesWith and isOffscreen
 * compare those pixel values. update does nothing and returns false, and isAlive always returns
 * true.
 */
package com.evbetor.dotdot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evbetor.game.Entity;
import com.evbetor.util.ScreenUtils;

public class Ball implements Entity, Cloneable {
    /**
     * Held in pixels. getRadius converts back to dp, so setRadius(12) then getRadius gives 12
     * again, up to float rounding.
     */
    protected float radius;
    protected float centerX;
    protected float centerY;
    private int color;
    private Paint paint;
    /**
     * Read through isVisible; draw paints the circle whatever this flag holds.
     */
    private boolean visible;

    public Ball() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.visible = true;
    }

    public double getRadius() {
        return ScreenUtils.pxToDp(this.radius);
    }

    public void setRadius(double radius) {
        this.radius = ScreenUtils.dpToPx(radius);
    }

    public void move(double xDistance, double yDistance) {
        this.centerX += ScreenUtils.dpToPx(xDistance);
        this.centerY += ScreenUtils.dpToPx(yDistance);
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(this.color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public boolean update(float gameTime) {
        return false;
    }

    public boolean collidesWith(Ball b) {
        // Touching counts as a collision: the pixel distance between centers is compared with the
        // sum of radii, so centers 30 px apart with radii 12 and 18 collide, since 30 <= 30.
        return Math.sqrt(Math.pow(this.centerX - b.centerX, 2) + Math.pow(this.centerY - b.centerY, 2)) <= this.radius + b.radius;
    }

    public int getColor() {
        return this.color;
    }

    public void setCenterX(double x) {
        this.centerX = ScreenUtils.dpToPx(x);
    }

    public void setCenterY(double y) {
        this.centerY = ScreenUtils.dpToPx(y);
    }

    /**
     * True only once the whole circle has left the screen, because the center must pass an edge by
     * more than the radius; for a 12 px radius, centerX must drop below -12.
     */
    public boolean isOffscreen() {
        return this.centerX < 0.0F - this.radius ||
                this.centerY < 0.0F - this.radius ||
                this.centerX > ScreenUtils.getScreenWidth() + radius ||
                this.centerY > ScreenUtils.getScreenHeight() + radius;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
