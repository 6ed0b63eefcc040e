/*
 * Builds, once per process, a map from textures to a debug scale factor chosen by file-name
 * prefix; getDebugScale looks a texture up and falls back to 1.0.
 */
package com.melverio.game.opengl;

import java.util.HashMap;
import java.util.Map;

public class DebugScaleModifier {
	public static DebugScaleModifier INSTANCE = null;
	public Map<Texture, Float> _debugModifier;
	private static final String[] prefixes = {
		"man"
	};
	private static final float[] scales = {
		0.5f
	};
	private DebugScaleModifier(AbstractGLTextures textures) {
		Map<Texture, Float> hash = new HashMap<Texture, Float>();
		try {
			int index = 0;
			// walks all textures until the index runs past the end
			while(true) {
				Texture texture = textures.getGLTexture(index++);
				for (int i = 0; i < prefixes.length; i++) {
					String fileName = texture.fileName;
					// A file matches when the text between the prefix and its last dot is empty or
					// an integer: "man12.png" gets 0.5, while "mane.png" fails to parse and is
					// skipped.
					if (fileName.startsWith(prefixes[i])) {
						String postfix = fileName.substring(prefixes[i].length(), fileName.lastIndexOf('.'));
						try {
							if (postfix != null && postfix.length() > 0) {
								Integer.parseInt(postfix);
							}
							
							hash.put(texture, scales[i]);
							break;
						} catch (NumberFormatException e) {
						}
					}
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		_debugModifier = hash;
	}
	
	public static DebugScaleModifier init(AbstractGLTextures textures) {
		// Later calls return the first instance and ignore their argument.
		if (INSTANCE == null) {
			INSTANCE = new DebugScaleModifier(textures);
		}
		return INSTANCE;
	}
	
	public float getDebugScale(Texture texture) {
		Float scale = _debugModifier.get(texture);
		return scale != null ? scale : 1.0f;
	}
}
