package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A row of tiles cut from one texture: tile n is column n of the texture (Texture.colWidths),
 * laid left to right from the current GL origin.
 */
public class BitmapTiles extends BitmapConstants {
	protected ByteBuffer indicesBytes = null;
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;
	protected FloatBuffer textureBuffer = null;
	protected FloatBuffer verticesBuffer = null;

	private Texture _texture;
	private float _scale;
	private float _height;
	private int _count;

	public BitmapTiles(AbstractGLTextures parent, int textureIndex, int tileCount) {
		_texture = parent.getGLTexture(textureIndex);
		// Screen pixels per texture pixel, as Bitmap scales texture.width().
		_scale = BmpScaler.INSTANCE.scaleX(1f, ScaleType.KeepRatio) * DebugScaleModifier.INSTANCE.getDebugScale(_texture);
		// One height serves all tiles, since every column spans the texture's full used height.
		_height = _texture.height * _scale;

		// Capacity is for tileCount quads, so setTiles with a larger count overflows the buffers.
		indicesBytes = ByteUtil.byteBuffer(2 * tileCount * INDEX_ARRAY.length);
		textureBytes = ByteUtil.byteBuffer(8 * tileCount * 4);
		verticesBytes = ByteUtil.byteBuffer(12 * tileCount * 4);
		ShortBuffer indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);
		textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		// Indices are written once; setTiles only rewrites the corners.
		for (int i = 0; i < tileCount; i++) {
			for (int j = 0; j < INDEX_ARRAY.length; j++) {
				// Quad i owns vertices 4i..4i+3.
				indicesBuffer.put((short) (INDEX_ARRAY[j] + i * 4));
			}
		}
	}

	/**
	 * Shows the first count entries of tiles, each a column index of the texture.
	 */
	public void setTiles(int[] tiles, int count) {
		// Rewound so each call overwrites from the first quad.
		textureBuffer.position(0);
		verticesBuffer.position(0);
		float x = 0f;
		for (int i = 0; i < count; i++) {
			float left = 0f;
			// A column starts at the sum of the widths before it. With every column 14 wide,
			// column 3 spans 42 to 56.
			for (int c = 0; c < tiles[i]; c++) {
				left += _texture.colWidths[c];
			}
			float right = left + _texture.colWidths[tiles[i]];
			textureBuffer.put(BoundUtil.setTextureArray(left, right, 0f, _texture.height,
					_texture.wrapWidth, _texture.wrapHeight));
			float width = (right - left) * _scale;
			verticesBuffer.put(BoundUtil.setVertexArray(x, x + width, _height, 0f));
			x += width;
		}
		textureBuffer.position(0);
		verticesBuffer.position(0);
		// Quads past count may still hold old corners, but they are not drawn.
		_count = count;
	}

	public void draw(GL10 gl) {
		_texture.ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		// _count is 0 until setTiles, so nothing is drawn before it.
		gl.glDrawElements(GL10.GL_TRIANGLES, _count * INDEX_ARRAY.length, GL10.GL_UNSIGNED_SHORT, indicesBytes);
	}
}
