/*
 * A single-touch controller that tracks only the primary pointer, in slot 0. A press on the game
 * panel presses the key under it, and lifting releases that key.
 */
package com.melverio.game.control;

import android.view.MotionEvent;

import com.melverio.irunner.GameActivity;
import com.melverio.irunner.game.Game;

public class Control4 extends AbstractControl {

	public Control4(Game game, GameActivity activity) {
		super(game, activity);
	}

	public void controlImpl(MotionEvent event) {

		final float x = event.getX();
		final float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onKeyDown(x, y, 0, GameKey.PANEL_GAME);
			break;
		case MotionEvent.ACTION_UP:
			onKeyUp(0);
			break;

		}

	}
}
