/*
 * The player's circle, starting at the screen center with a 12 dp radius. move clamps the center
 * so the whole circle stays on screen. startTimer hides the player for a number of milliseconds
 * that update counts down, and the player shows again when the time runs out.
 */
package com.evbetor.dotdot;

import com.evbetor.util.ScreenUtils;

public class Player extends Ball {
    private long remainingMillis;

    public Player() {
        // Pixel screen sizes are used directly here, unlike setRadius, which takes dp.
        this.centerX = ScreenUtils.getScreenWidth() / 2;
        this.centerY = ScreenUtils.getScreenHeight() / 2;
        this.remainingMillis = 0;
        this.setColor(0xFF33B5E5);
        this.setRadius(12);
    }

    @Override
    public void move(double dx, double dy) {
        super.move(dx, dy);
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Clamping works in pixels: on a 720 px wide screen with a 12 px radius, centerX stays
        // within 12..708.
        this.centerX = this.centerX < 0.0F + this.radius ? 0.0F + this.radius : this.centerX;
        this.centerY = this.centerY < 0.0F + this.radius ? 0.0F + this.radius : this.centerY;
        this.centerX = this.centerX > screenWidth - this.radius ? screenWidth - this.radius : this.centerX;
        this.centerY = this.centerY > screenHeight - this.radius ? screenHeight - this.radius : this.centerY;
    }

    public void startTimer(long millis) {
        this.remainingMillis = millis;
        this.setVisible(false);
    }

    @Override
    public boolean update(float gameTime) {
        if (this.remainingMillis > 0) {
            // gameTime is turned into milliseconds; the compound assignment casts the result back
            // to long, dropping the fraction.
            this.remainingMillis -= 1e3f * gameTime;
            if (this.remainingMillis <= 0) {
                this.setVisible(true);
            }
        }
        return false;
    }
}
