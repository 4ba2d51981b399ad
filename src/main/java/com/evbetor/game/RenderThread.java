package com.evbetor.game;

import android.graphics.Canvas;

class RenderThread extends Thread {
    final GamePanel panel;
    public void setRunning(boolean running) { this.running = running; }
    volatile boolean running;
    RenderThread(GamePanel panel) { this.panel = panel; }

    @Override
    public void run() {
        Canvas canvas;

        long lastUpdate = System.currentTimeMillis();
        while (running) {
            // Seconds since the previous pass: 16 ms gives 0.016. The first pass gets about 0.
            float elapsed = (System.currentTimeMillis() - lastUpdate) / 1000f;
            lastUpdate = System.currentTimeMillis();
            panel.update(elapsed);

            canvas = null;

            try {
                canvas = panel.holder.lockCanvas();
                synchronized (panel.holder) {
                    // Drawing is skipped if running was cleared after this pass began, or if no
                    // canvas was locked.
                    if (running && canvas != null) {
                        panel.drawEntities(canvas);
                    }
                }
            } finally {
                // lockCanvas can return null, and only a canvas that was locked can be posted.
                if (canvas != null) {
                    panel.holder.unlockCanvasAndPost(canvas);
                }
            }
            // Each pass runs update, then draw, then the isAlive check.
            panel.updateAll();
        }
    }
}
