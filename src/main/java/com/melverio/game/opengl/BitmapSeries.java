package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

/**
 * Animation frames, one texture each; draw shows the frame last set.
 */
public class BitmapSeries {
	protected Bitmap[] _frames;
	/**
	 * Starts at 0, the first frame.
	 */
	protected int _frame;

	public BitmapSeries(AbstractGLTextures parent, int[] textureIds, ScaleType scaleType) {
		_frames = new Bitmap[textureIds.length];
		for (int i = 0; i < textureIds.length; i++) {
			_frames[i] = new Bitmap(parent, textureIds[i], scaleType);
		}
	}

	/**
	 * frame must be 0 to count-1, because draw indexes with it unchecked.
	 */
	public void setFrame(int frame) {
		_frame = frame;
	}

	/**
	 * Steps to the next frame, back to the first after the last.
	 */
	public void nextFrame() {
		// An empty series throws ArithmeticException here (modulo zero).
		_frame = (_frame + 1) % _frames.length;
	}

	public void draw(GL10 gl) {
		_frames[_frame].draw(gl);
	}
}
