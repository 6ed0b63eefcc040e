package com.melverio.game.opengl;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import javax.microedition.khronos.opengles.GL10;

/**
 * Game clock and pause state shared by every game; the subclass draws a frame in drawFrame and
 * moves the clock on with updateFrame.
 */
public abstract class AbstractGame {
	protected Context _context;
	protected Handler _handler;

	private long _gameTime;
	private long _lastSpanTime;
	private long _lastFrameTime;
	private boolean _paused;

	public AbstractGame(Context context, Handler handler) {
		_context = context;
		_handler = handler;
		resetGameTime();
	}

	/**
	 * Milliseconds since resetGameTime, not counting the frames while paused.
	 */
	public long getGameTime() {
		return _gameTime;
	}

	/**
	 * Game milliseconds the last updateFrame added (0 while paused).
	 */
	public long getLastSpanTime() {
		return _lastSpanTime;
	}

	public void resetGameTime() {
		_gameTime = 0;
		_lastSpanTime = 0;
		// Counting from now limits the first updateFrame's span to the time since the reset.
		_lastFrameTime = SystemClock.uptimeMillis();
	}

	public void updateFrame() {
		long now = SystemClock.uptimeMillis();
		// _lastFrameTime moves on while paused too, so resume adds no jump for the paused stretch.
		// A long frame while running still counts in full.
		_lastSpanTime = _paused ? 0 : now - _lastFrameTime;
		_lastFrameTime = now;
		_gameTime += _lastSpanTime;
	}

	public abstract void drawFrame(GL10 gl);

	public void pause() {
		_paused = true;
	}

	public void resume() {
		_paused = false;
	}

	public boolean isPaused() {
		return _paused;
	}
}
