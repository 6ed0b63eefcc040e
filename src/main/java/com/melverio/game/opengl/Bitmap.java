/*
 * Builds one quad's index, texture-coordinate and vertex buffers once, in the constructor, and
 * draw only replays them, so the sprite's size and image area never change afterwards. The quad's
 * size is the texture's design size run through BmpScaler for the given ScaleType.
 */
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one texture as a quad of its scaled size with its bottom-left corner at the current GL
 * origin.
 */
public class Bitmap extends BitmapConstants {
	protected ByteBuffer indicesBytes = null;
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;

	private float _width;
	private float _height;

	private Texture _texture;

	public Bitmap(AbstractGLTextures parent, int index, ScaleType scaleType) {
		_texture = parent.getGLTexture(index);

		BmpScaler scaler = BmpScaler.INSTANCE;
		_width = scaler.scaleX(_texture.width(), scaleType);
		_height = scaler.scaleY(_texture.height(), scaleType);

		// Two bytes per short index, four bytes per float.
		indicesBytes = ByteUtil.byteBuffer(2 * INDEX_ARRAY.length);
		// 8 floats are four corners with an s and t each; 12 floats are the same four corners with
		// x, y and z.
		textureBytes = ByteUtil.byteBuffer(8 * 4);
		verticesBytes = ByteUtil.byteBuffer(12 * 4);
		ByteUtil.asShortBuffer(indicesBytes).put(INDEX_ARRAY);
		// The image area is divided by the wrap size, so a 120x80 picture in a 128x128 file maps
		// to s 0..0.9375 and t 0..0.625.
		ByteUtil.asFloatBuffer(textureBytes).put(BoundUtil.setTextureArray(0.0f, _texture.width, 0.0f,
				_texture.height, _texture.wrapWidth, _texture.wrapHeight));
		ByteUtil.asFloatBuffer(verticesBytes).put(BoundUtil.setVertexArray(0.0f, _width, _height, 0f));
	}

	public void draw(GL10 gl) {
		// ensureLoad comes before the bind, so a sprite can be drawn before loadInIdle has
		// uploaded its texture.
		_texture.ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, INDEX_ARRAY.length, GL10.GL_UNSIGNED_SHORT, indicesBytes);
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}
}
