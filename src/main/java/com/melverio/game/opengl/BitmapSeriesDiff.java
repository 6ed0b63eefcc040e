package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

/**
 * Frames of different sizes inside the box of the largest one: the origin is the box's
 * bottom-left corner and each frame is placed in it by the two aligns (CENTER centres it, Left and
 * Bottom put it against that side).
 */
public class BitmapSeriesDiff extends BitmapSeries {
	private AlignType _horizontal;
	private AlignType _vertical;
	private float _width;
	private float _height;

	public BitmapSeriesDiff(AbstractGLTextures parent, int[] textureIds, ScaleType scaleType,
			AlignType horizontal, AlignType vertical) {
		super(parent, textureIds, scaleType);
		_horizontal = horizontal;
		_vertical = vertical;
		for (Bitmap frame : _frames) {
			// The fields start at 0, so the box takes the largest width and the largest height,
			// which may come from different frames.
			_width = Math.max(_width, frame.getWidth());
			_height = Math.max(_height, frame.getHeight());
		}
	}

	@Override
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		// Any align other than CENTER adds no offset. For example, a frame 24 wide in a box 40
		// wide is shifted by 8.
		gl.glTranslatef(_horizontal == AlignType.CENTER ? (_width - getCurrentWidth()) / 2f : 0f,
				_vertical == AlignType.CENTER ? (_height - getCurrentHeight()) / 2f : 0f, 0f);
		super.draw(gl);
		gl.glPopMatrix();
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	public float getCurrentWidth() {
		return _frames[_frame].getWidth();
	}

	public float getCurrentHeight() {
		return _frames[_frame].getHeight();
	}
}
