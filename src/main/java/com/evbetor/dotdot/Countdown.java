/*
 * A large translucent number drawn at the top right whose value changes by step once every |step|
 * seconds. start posts message 0 to a CountdownHandler, which applies the step, reports to the
 * listener and reposts itself, so ticking goes on until stop or reset removes the pending message.
 * reset also clears the listener, so callers must set a new one after each reset.
 */
package com.evbetor.dotdot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.evbetor.game.Entity;
import com.evbetor.util.ScreenUtils;

public class Countdown implements Entity {
    /**
     * These four fields are package-private because CountdownHandler reads and updates them on
     * every tick.
     */
    int value;
    int endValue;
    int step;
    CountdownCallback listener;
    private Handler handler;
    private Paint paint;
    private Rect textBounds;
    private int startValue;

    public Countdown(int startValue, int endValue, int step) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.step = step;
        this.value = this.startValue;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Black at alpha 0x24, so the digits show as a faint grey over the scene.
        this.paint.setColor(0x24000000);
        this.paint.setTextAlign(Paint.Align.RIGHT);
        this.textBounds = new Rect();
        this.paint.setTextSize(ScreenUtils.dpToPx(200.0));
        // The height of all ten digits is used as the baseline in draw, so the tallest digit
        // touches the top edge.
        this.paint.getTextBounds("0123456789", 0, 10, this.textBounds);
        this.handler = new CountdownHandler(this);
    }

    public void start() {
        // The delay is |step| seconds, so a step of 1 or -1 ticks once per second whichever way it
        // counts.
        this.handler.sendMessageDelayed(this.handler.obtainMessage(0),
                Math.abs(this.step) * 1000);
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    public void reset(int start, int end, int step) {
        this.handler.removeMessages(0);
        this.startValue = start;
        this.endValue = end;
        this.step = step;
        this.value = this.startValue;
        this.listener = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // Right-aligned at the screen width, so longer numbers grow leftward from the right edge.
        canvas.drawText(String.valueOf(this.value),
                ScreenUtils.getScreenWidth(),
                this.textBounds.height(), this.paint);

    }

    public void setListener(CountdownCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean update(float gameTime) {
        return false;
    }

    public void stop() {
        this.handler.removeMessages(0);
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public boolean isAlive() {
        return true;
    }
}
