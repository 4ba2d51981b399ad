/*
 * Handler that turns message 0 into a GamePanel.cleanup call, which the panel uses to repeat its
 * cleanup every second. Other message codes are ignored.
 */
package com.evbetor.game;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final GamePanel panel;

    UpdateHandler(GamePanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                panel.cleanup();
                break;
        }
    }
}
