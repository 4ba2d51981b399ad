/*
 * A burst left where a cleared ball was. It copies the ball's color, pixel radius and center, then
 * on each update lowers alpha and widens the radius until alpha hits 0, which makes isAlive false.
 */
package com.evbetor.dotdot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.game.Entity;
import com.evbetor.util.ScreenUtils;

public class Particle implements Entity {
    private int duration = 400;
    private double centerX, centerY, radius;
    private Paint paint;
    private int alpha;

    public Particle(DirectedSprite ball) {
        this.paint = new Paint();
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(ball.getColor());
        // ball.getRadius is in dp and is converted back to pixels; the center fields are read
        // directly as pixels.
        this.radius = ScreenUtils.dpToPx(ball.getRadius());
        this.centerX = ball.centerX;
        this.centerY = ball.centerY;
        this.alpha = 255;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.radius, this.paint);
    }

    @Override
    public boolean update(float gameTime) {
        // Taking gameTime in seconds, alpha falls by 255/400 * 1000 = 637.5 per second, so the
        // fade lasts 0.4 s. The compound assignment truncates the result to int.
        this.alpha -= 255.0 / this.duration * 1e3 * gameTime;
        // Clamped so setAlpha never gets a negative value.
        this.alpha = this.alpha <= 0 ? 0 : this.alpha;
        this.paint.setAlpha(this.alpha);
        // The radius grows by 32 dp over the same 400 ms span.
        this.radius += (double) ScreenUtils.dpToPx(32.0) / this.duration * 1e3 * gameTime;
        return false;
    }

    @Override
    public boolean isAlive() {
        return this.alpha > 0;
    }

}
