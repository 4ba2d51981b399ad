package com.evbetor.game;

import android.graphics.Canvas;

/**
 * An object that the {@link GamePanel} updates and draws every frame.
 */
public interface Entity {

        /**
         * Update the Entity.  Any physics/game logic/etc should happen here.
         *
         * @param elapsed		Seconds since the last update.
         */
        public boolean update(float elapsed);


        /**
         * Draw the entity onto the provided canvas.
         *
         * @param canvas	The canvas onto which the entity should draw.
         */
        public void draw(Canvas canvas);


        /**
         * Checked by the panel after each frame.
         *
         * @return	<b>false</b> to have the Entity removed from rotation on the next
         * 			cleanup and <b>true</b> to keep updating/displaying the Entity.
         */
        public boolean isAlive();

}
