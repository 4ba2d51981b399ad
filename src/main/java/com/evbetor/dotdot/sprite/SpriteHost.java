/*
 * Callbacks a sprite uses to leave play, report a collection, change the game state and reach the
 * player ball.
 */
package com.evbetor.dotdot.sprite;

import com.evbetor.dotdot.Player;

public interface SpriteHost {
    public void release(DirectedSprite sprite);
    public void collect(DirectedSprite sprite);
    public void gameOver();
    public void scheduleRandom();
    public void scheduleReset();
    Player getPlayer();
}
