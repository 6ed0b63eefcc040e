/*
 * Base touch handler for the running game. control routes each motion event, by game state, to
 * quick-play selection, start-on-tap while loading, the pause panel, or the subclass's in-game
 * handling. Subclasses map pointers to onKeyDown and onKeyUp, which hit-test GameKey areas,
 * remember the key held in each of two pointer slots, and fire jump or slide actions on press and
 * release. A stored preference swaps which side jumps and which slides.
 */
package com.melverio.game.control;

import android.content.Context;
import android.view.MotionEvent;

import com.melverio.game.global.Constants;
import com.melverio.irunner.GameActivity;
import com.melverio.irunner.game.Game;
import com.melverio.irunner.game.Preference;

public abstract class AbstractControl {
	protected Game _game;
	protected GameActivity _gameactivity;
	protected Context _context;
	protected boolean _isSwap;

	public AbstractControl(Game game, GameActivity activity) {
		_game = game;
		_gameactivity = activity;
		// Maps every key's layout rectangle to screen coordinates before any hit test.
		GameKey.init();
		_context = activity;
		// When true, left slides and right jumps; otherwise left jumps and right slides.
		_isSwap = Preference.getJSButton(activity);
	}

	/**
	 * The key held by pointer slot 0 or 1, or null. The pointerIndex argument must be 0 or 1.
	 */
	protected GameKey[] _pressedKeys = new GameKey[2];

	public void control(MotionEvent event) {
	    // Order matters: quick-play selection takes priority over loading, which takes priority
	    // over pause.
	    if (Constants.IsQuickplaySelect) {
	        onPressQuickplaySelection(event);
	    } else if (_game._isLoading) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                _game.tryToStart();
            }
        } else if (_game.isPaused()) {
            onPressPause(event);
        } else {
            controlImpl(event);
        }
	}

	public abstract void controlImpl(MotionEvent event);

	protected void onKeyDown(float xDown, float yDown, int pointerIndex,
			GameKey[] keys) {

		GameKey key = GameKey.get(xDown, yDown, keys);

		// Stored even when null, so a touch outside every key clears the slot.
		_pressedKeys[pointerIndex] = key;

		if (key != null) {
			key.set();
			switch (key) {
			case Pause:
				_game.pause();
				break;
			case Left:
				leftDown();
				break;
			case Right:
				rightDown();
				break;
			}
			
			_game.updateBtns();
		}
	}

	protected void leftDown() {
		if (!_isSwap) {
			// Before jumping, this cancels any slide and clears the Right key's pressed state.
			_game.slideCancel();
			GameKey.Right.reset();
			_game.jump();
		} else {
			_game.slide();
		}
	}

	protected void rightDown() {

		if (!_isSwap) {
			_game.slide();
		} else {
			_game.slideCancel();
			GameKey.Left.reset();
			_game.jump();
		}
	}
	
	protected void leftUp(){
		if(!_isSwap){
			_game.jumpCancel();
		}else{
			_game.slideCancel();
		}
	}
	
	protected void rightUp(){
		if(!_isSwap){
			_game.slideCancel();
		}else{
			_game.jumpCancel();
		}
	}
	protected void onKeyUp(int pointerIndex) {
		if (_pressedKeys[pointerIndex] != null) {
			_pressedKeys[pointerIndex].reset();
			_game.updateBtns();

			switch (_pressedKeys[pointerIndex]) {
			case Left:
				leftUp();
				break;
			case Right:
				rightUp();
				break;

			}

			// Clearing the slot makes a repeated release for the same pointer do nothing.
			_pressedKeys[pointerIndex] = null;
		}

	}

	protected void onPressPause(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onKeyDown(x, y, 0, GameKey.PANEL_CONFIRM);
			break;
		case MotionEvent.ACTION_UP:
			// The action is chosen by where the finger lifts, not where it went down.
			onKeyUp(0);
			GameKey k = GameKey.get(x, y, GameKey.PANEL_CONFIRM);
			if (k == GameKey.Menu) {
				_gameactivity.finish();
			} else if (k == GameKey.Resume) {
				_game.resume();
			} else if (k == GameKey.Retry) {
				_gameactivity.retry();
			}
			break;
		}

	}
	
	protected void onPressQuickplaySelection(MotionEvent event){
	    final float x = event.getX();
        final float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int id = GameKey.getQuickplayPressID(x, y, GameKey.PANEL_QUICK_PLAY);
			int proLimit = Preference.getQuickplayPro(_context);
			// Misses (-1) and ids at or above the stored quick-play limit are ignored.
			if(id >= 0 && id < proLimit){
			    Constants.IsQuickplaySelect = false;
			    _game.setTempQuickplay(id);
			}
		}
    }

}
