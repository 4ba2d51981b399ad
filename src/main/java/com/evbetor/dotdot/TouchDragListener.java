/*
 * Drags the player by the finger's relative movement instead of jumping to the touch point.
 * ACTION_DOWN records the pointer and its position. Each ACTION_MOVE turns the pixel delta into dp
 * for Player.move. ACTION_POINTER_UP hands tracking to another finger if the tracked one lifts.
 * While the panel reports that it is updating, events are consumed but ignored.
 */
package com.evbetor.dotdot;

import android.view.MotionEvent;
import android.view.View;

import com.evbetor.game.GamePanel;
import com.evbetor.util.ScreenUtils;

public class TouchDragListener implements View.OnTouchListener {
    private Player player;
    private int pointerId;
    private float lastX, lastY;

    public TouchDragListener(Player player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GamePanel panel = (GamePanel) v;
        if (panel.isUpdating()) {
            return true;
        }
        int action = event.getActionMasked();
        int pointerIndex = event.getActionIndex();
        float x, y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(pointerIndex);
                lastX = event.getX(pointerIndex);
                lastY = event.getY(pointerIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                // Looked up by id because pointer indices shift as other fingers go down and up.
                int i = event.findPointerIndex(pointerId);
                x = event.getX(i);
                y = event.getY(i);
                // The delta goes to dp because Player.move converts dp back to pixels, so the
                // player moves as far as the finger did.
                player.move(ScreenUtils.pxToDp(x - lastX), ScreenUtils.pxToDp(y - lastY));
                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The tracked pointer went up: continue with the other one
                if (pointerId == event.getPointerId(pointerIndex)) {
                    // Takes index 1 if index 0 lifted, otherwise index 0, so with three or more
                    // fingers tracking moves to one of the first two.
                    pointerIndex = (pointerIndex == 0) ? 1 : 0;
                    pointerId = event.getPointerId(pointerIndex);
                    lastX = event.getX(pointerIndex);
                    lastY = event.getY(pointerIndex);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
