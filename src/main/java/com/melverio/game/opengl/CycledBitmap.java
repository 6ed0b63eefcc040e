/*
 * Draws one texture as two identical quads placed edge to edge and scrolls them along one axis so
 * the image seems to repeat without end. The constructor builds the buffers once; move and
 * setPosition change an accumulated offset, updateTranslates wraps it into the range from 0 up to
 * one quad size, and draw translates both quads by it so one quad covers the gap the other leaves.
 */
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CycledBitmap extends BitmapConstants {
	private static final int CHIP_COUNT = 2;

	protected ByteBuffer indicesBytes = null;
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;
	protected ShortBuffer indicesBuffer = null;
	protected FloatBuffer textureBuffer = null;
	protected FloatBuffer verticesBuffer = null;

	private float _height;
	private float _width;

	private Texture _texture;
	private ScaleType _scaleType;
	private MoveDirection _moveDirection;
	public enum MoveDirection {
		Left, Right, Top, Bottom
	};

	private float _transX;
	private float _transY;
	private float _moveLength;

	public CycledBitmap(AbstractGLTextures parent, int index, ScaleType scaleType, MoveDirection direction) {
		this(parent.getGLTexture(index), scaleType, direction);
	}

	public CycledBitmap(Texture texture, ScaleType scaleType, MoveDirection direction) {
		_texture = texture;
		_scaleType = scaleType;
		_moveDirection = direction;
		init();
	}

	private void init() {
		// Byte sizes for two quads: 6 shorts of 2 bytes, 8 floats and 12 floats of 4 bytes each,
		// giving 24, 64 and 96 bytes.
		indicesBytes = ByteUtil.byteBuffer(2 * CHIP_COUNT * 6);
		textureBytes = ByteUtil.byteBuffer(8 * CHIP_COUNT * 4);
		verticesBytes = ByteUtil.byteBuffer(12 * CHIP_COUNT * 4);

		indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);
		textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);

		BmpScaler scaler = BmpScaler.INSTANCE;
		float[] texturearr = BoundUtil.setTextureArray(0.0f, _texture.width, 0.0f, _texture.height, _texture.wrapWidth, _texture.wrapHeight);
		for (short i = 0; i < CHIP_COUNT; i++) {
			short[] indices = new short[INDEX_ARRAY.length];
			for (int j = 0; j < indices.length; j++) {
				// Each quad owns four vertices, so the second quad's indices are offset by 4 to
				// reach its own corners.
				indices[j] = (short) (INDEX_ARRAY[j] + i * 4);
			}
			indicesBuffer.put(indices);
			textureBuffer.put(texturearr);
		}
		indicesBuffer.position(0);
		textureBuffer.position(0);
		_width = scaler.scaleX(_texture.width(), _scaleType);
		_height = scaler.scaleY(_texture.height(), _scaleType);
		float[] arr = BoundUtil.setVertexArray(0.0f, _width, _height, 0f);
		verticesBuffer.put(arr);
		switch (_moveDirection) {
		case Left:
		case Right:
			// The second quad's span moves by minus one width on x, or minus one height on y, so
			// it abuts the first quad.
			arr = BoundUtil.setVertexArray(-_width, 0f, _height, 0f);
			break;
		case Top:
		case Bottom:
			arr = BoundUtil.setVertexArray(0f, _width, 0f, -_height);
			break;
		}
		verticesBuffer.put(arr);
		verticesBuffer.position(0);
	}

	private void updateTranslates() {
		float move = 0;
		switch (_moveDirection) {
		case Left:
		case Right:
			// Float remainder keeps the dividend's sign, so negatives are lifted: width 100 and
			// length -30 give -30, then 70. Writing the wrapped value back keeps _moveLength
			// bounded.
			move = _moveLength % _width;
			if (move < 0) {
				move += _width;
			}
			_transX = move;
			_moveLength = move;
			_transY = 0;
			break;
		case Top:
		case Bottom:
			move = _moveLength % _height;
			if (move < 0) {
				move += _height;
			}
			_transY = move;
			_moveLength = move;
			_transX = 0;
			break;
		}
	}

	public void draw(GL10 gl) {
		_texture.ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);
		// Push and pop keep the scroll translation from reaching later drawing.
		gl.glPushMatrix();
		gl.glTranslatef(_transX, _transY, 0f);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, CHIP_COUNT * 6, GL10.GL_UNSIGNED_SHORT, indicesBytes);
		gl.glPopMatrix();
	}

	public float getHeight() {
		return _height;
	}

	public float getWidth() {
		return _width;
	}

	public void move(float distance) {
		switch (_moveDirection) {
		case Left:
		case Bottom:
			// Left and Bottom lower the offset while Right and Top raise it, so a positive
			// distance moves the image the named way.
			_moveLength -= distance;
			break;
		case Right:
		case Top:
			_moveLength += distance;
			break;
		}
		updateTranslates();
	}

	public void setPosition(float position) {
		switch (_moveDirection) {
		case Left:
		case Bottom:
			_moveLength = -position;
			break;
		case Right:
		case Top:
			_moveLength = position;
			break;
		}
		updateTranslates();
	}
}
