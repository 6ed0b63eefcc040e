package com.melverio.game.opengl;

/**
 * Corner arrays of one quad, in the vertex order of BitmapConstants.INDEX_ARRAY: left-bottom,
 * right-bottom, right-top, left-top.
 */
public class BoundUtil {

	/**
	 * Texture coordinates of the image area left..right by top..bottom, in pixels of a texture
	 * wrapWidth x wrapHeight; the image's top row (t = top) goes to the quad's top edge.
	 */
	public static float[] setTextureArray(float left, float right, float top, float bottom, float wrapWidth, float wrapHeight) {
		float l = left / wrapWidth;
		float r = right / wrapWidth;
		float t = top / wrapHeight;
		float b = bottom / wrapHeight;
		// For example, top 0, bottom 70 and wrapHeight 128 give t 0 and b about 0.547, so the
		// padding below the picture stays unseen.
		return new float[] {
			l, b,
			r, b,
			r, t,
			l, t
		};
	}

	/**
	 * Vertices at z 0; top is the upper y (the GL origin is at the bottom left).
	 */
	public static float[] setVertexArray(float left, float right, float top, float bottom) {
		// Same corner order as setTextureArray, so corner k of each array pairs up.
		return new float[] {
			left, bottom, 0f,
			right, bottom, 0f,
			right, top, 0f,
			left, top, 0f
		};
	}
}
