/*
 * Moves a ball along a fixed heading at a fixed speed and decides each frame whether it stays in
 * play. update advances the position by the cosine and sine of the angle, times the speed, times
 * the elapsed seconds. isAlive then either releases a sprite that has left the screen heading
 * outward, or, on touching the host's player, calls host.collect and then host.release. Subclasses
 * supply reset and onCollect, and setAngle keeps every heading inside (-π, π].
 */
package com.evbetor.dotdot.sprite;

import com.evbetor.dotdot.Ball;
import com.evbetor.util.ScreenUtils;

public abstract class DirectedSprite extends Ball {

    protected SpriteHost host;
    public DirectedSprite(SpriteHost host) {
        this.host = host;
    }
    public abstract void reset(float x, float y, double angle, int speed);


    @Override
    public boolean update(float elapsed) {
        advance(elapsed);
        return false;
    }

    public void advance(float elapsed) {
        // The speed is stored in px by setSpeed and converted back through pxToDp here before
        // being scaled by the elapsed seconds.
        super.move(
                ScreenUtils.pxToDp((float) Math.cos(angle) * speed) * elapsed,
                ScreenUtils.pxToDp((float) Math.sin(angle) * speed) * elapsed
        );
    }

    @Override
    public boolean isOffscreen() {
        boolean offscreen = false;
        // A sprite counts as past an edge only when its center is more than one radius beyond it,
        // measured against the ScreenUtils screen size.
        boolean exitUp = centerY < 0 - radius;
        boolean exitDown = centerY > ScreenUtils.getScreenHeight() + radius;
        boolean exitRight = centerX > ScreenUtils.getScreenWidth() + radius;
        boolean exitLeft = centerX < 0 - radius;

        double angle = getAngle();
        // Being past an edge is not enough: the heading must also point further out, so a sprite
        // placed just outside and moving inward survives. Y grows downward, so a negative angle
        // means moving up. Only the first matching edge, in the order top, bottom, left, right, is
        // tested. Example: centerY = -20 with radius 6 and angle -π/2 is off screen, but with
        // angle π/2 it stays.
        if (exitUp) {
            if (angle > -Math.PI && angle < 0) {
                offscreen = true;
            }
        } else if (exitDown) {
            if (angle > 0 && angle < Math.PI) {
                offscreen = true;
            }
        } else if (exitLeft) {
            if ((angle > Math.PI / 2 && angle < Math.PI) || (angle > -Math.PI && angle < -Math.PI / 2)) {
                offscreen = true;
            }
        } else if (exitRight) {
            if (angle > -Math.PI / 2 && angle < Math.PI / 2) {
                offscreen = true;
            }
        }

        return offscreen;
    }

    @Override
    public boolean isAlive() {
        boolean alive = false;
        // The off-screen test comes first, so a sprite that is leaving is released without being
        // collected. On touch, collect runs before release. The result is true only when neither
        // case applies.
        if (isOffscreen()) {
            host.release(this);
        } else if (collidesWith(host.getPlayer())) {
            host.collect(this);
            host.release(this);
        } else {
            alive = true;
        }
        return alive;
    }

    @Override
    public Object clone() {
        // If cloning fails, the stack trace is printed and null is returned.
        Object v = null;
        try {
            v = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return v;
    }

    public double getAngle() {
        return angle;
    }

    public void setSpeed(double speed) {
        // The argument is in dp and is stored in px.
        this.speed = ScreenUtils.dpToPx(speed);
    }
    public void setAngle(double angle) {
        // Normalizes into (-π, π], the range the edge tests here and in BounceSprite rely on. For
        // example, 3π/2 becomes -π/2 and -π becomes π.
        this.angle = angle;

        while (this.angle > Math.PI) this.angle -= 2 * Math.PI;
        while (this.angle <= -Math.PI) this.angle += 2 * Math.PI;
    }
    public abstract void onCollect();
    // distance per second
    private float speed;
    // radian
    private double angle;
}
