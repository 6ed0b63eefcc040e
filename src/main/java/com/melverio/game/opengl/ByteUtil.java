package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * GL reads client arrays from direct buffers in the platform's byte order.
 */
public class ByteUtil {

	public static ByteBuffer byteBuffer(int bytes) {
		ByteBuffer buffer = ByteBuffer.allocateDirect(bytes);
		buffer.order(ByteOrder.nativeOrder());
		return buffer;
	}

	public static ShortBuffer asShortBuffer(ByteBuffer bytes) {
		// The views share the bytes but keep their own position, so the byte buffer handed to GL
		// stays at position 0 after writes.
		return bytes.asShortBuffer();
	}

	public static FloatBuffer asFloatBuffer(ByteBuffer bytes) {
		return bytes.asFloatBuffer();
	}
}
