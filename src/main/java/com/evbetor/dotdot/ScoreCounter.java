/*
 * A pill-shaped badge in the bottom-left corner showing a score that counts up toward the real
 * total. addScore raises the total at once and records the amount added. update moves the
 * displayed number toward the total by that amount per second of game time, and draw paints the
 * number right-aligned inside a circle-rectangle-circle pill.
 */
package com.evbetor.dotdot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.evbetor.game.Entity;
import com.evbetor.util.ScreenUtils;

public class ScoreCounter implements Entity {
    private Paint circlePaint;
    private Paint textPaint;
    private int score = 0;
    private int lastAdded;
    private Rect textBounds = new Rect();
    private int displayedScore;

    public ScoreCounter(Context context) {
        Typeface roboto = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");

        this.circlePaint = new Paint();
        this.circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setColor(0xFF33B5E5);

        this.textPaint = new Paint();
        this.textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(0xFFFFFFFF);
        this.textPaint.setTypeface(roboto);
        this.textPaint.setTextSize(ScreenUtils.dpToPx(24.0));
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
        // Six digits set the pill's width and the text height, so the badge has a fixed size; a
        // longer score extends left past it.
        this.textPaint.getTextBounds("100000", 0, 6, textBounds);
    }

    public int getScore() {
        return score;
    }

    public void addScore(int score) {
        this.score += score;
        this.lastAdded = score;
    }

    @Override
    public void draw(Canvas canvas) {
        float centerX = ScreenUtils.dpToPx(18.0);
        float centerY = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(18.0);
        canvas.drawCircle(centerX, centerY, ScreenUtils.dpToPx(12.0), this.circlePaint);
        // The rectangle bridges two 12 dp circles, giving rounded ends 24 dp tall, and the text is
        // right-aligned at the right circle's center.
        canvas.drawRect(centerX, centerY - ScreenUtils.dpToPx(12.0), centerX + this.textBounds.width(), centerY + ScreenUtils.dpToPx(12.0), this.circlePaint);
        canvas.drawCircle(centerX + this.textBounds.width(), centerY, ScreenUtils.dpToPx(12.0), this.circlePaint);
        // Placing the baseline at the center plus half the digit height centers the digits
        // vertically.
        canvas.drawText(String.valueOf(this.displayedScore), centerX + this.textBounds.width(), centerY + this.textBounds.height() / 2, this.textPaint);
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public boolean update(float gameTime) {
        if (this.displayedScore < this.score) {
            // Each frame adds lastAdded per second of game time, rounded up: 18 points at gameTime
            // 0.016 adds ceil(0.288) = 1. The clamp below stops any overshoot.
            this.displayedScore += Math.ceil(this.lastAdded * gameTime);
        }
        if (this.displayedScore > this.score) {
            this.displayedScore = this.score;
        }
        return false;
    }
}
