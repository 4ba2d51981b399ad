/*
 * Routes Spawner messages on the handler's thread: what 0 runs the spawner's periodic update, what
 * 1 passes the DirectedSprite in obj to onSpawn, and other codes are ignored.
 */
package com.evbetor.dotdot;

import android.os.Handler;
import android.os.Message;

import com.evbetor.dotdot.sprite.DirectedSprite;

class SpawnHandler extends Handler {
    final Spawner spawner;

    SpawnHandler(Spawner spawner) {
        this.spawner = spawner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.spawner.update();
                break;
            case 1:
                this.spawner.onSpawn((DirectedSprite) msg.obj);
                break;
            default:
                break;
        }
    }
}
