package com.melverio.game.opengl;

/**
 * A quad is four vertices in the order BoundUtil writes them (left-bottom, right-bottom,
 * right-top, left-top), drawn as two triangles.
 */
public abstract class BitmapConstants {
	/**
	 * Triangles 0-1-2 and 0-2-3 share the diagonal from left-bottom to right-top.
	 */
	public static final short[] INDEX_ARRAY = { 0, 1, 2, 0, 2, 3 };
}
