/*
 * A multi-touch controller that tracks up to two pointers in the base class's two key slots.
 */
package com.melverio.game.control;

import android.view.MotionEvent;

import com.melverio.irunner.GameActivity;
import com.melverio.irunner.game.Game;

public class Control5 extends AbstractControl {

	public Control5(Game game, GameActivity activity) {
		super(game, activity);
	}

	public void controlImpl(MotionEvent event) {

		// The position of pointer index 0, used for both first and later presses through slot 0.
		final float x = event.getX(0);
		final float y = event.getY(0);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			onKeyDown(x, y, 0, GameKey.PANEL_GAME);
			break;
		// A pointer other than the second lifting releases slot 0. ACTION_UP, when the last finger
		// leaves, releases both slots.
		case MotionEvent.ACTION_POINTER_UP:
			onKeyUp(0);
			break;
		case MotionEvent.ACTION_UP:
			onKeyUp(0);
			onKeyUp(1);
			break;

		// Second-pointer events read pointer index 1 and use slot 1.
		case MotionEvent.ACTION_POINTER_2_DOWN:
			onKeyDown(event.getX(1), event.getY(1), 1, GameKey.PANEL_GAME);
			break;
		case MotionEvent.ACTION_POINTER_2_UP:
			onKeyUp(1);
			break;

		}

	}

}
