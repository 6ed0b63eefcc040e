package com.melverio.game.opengl;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns a game's texture table: index i of the table is the texture sprites name by i, and
 * getFolder()[texture.folderId] + fileName is its asset path.
 */
public abstract class AbstractGLTextures {
	/**
	 * Textures uploaded by one loadInIdle call, so loading never stalls a frame for long.
	 */
	private static final int LOAD_PER_FRAME = 10;

	private String[] _folders;
	private Texture[] _textures;

	protected AbstractGLTextures(String[] folders, Texture[] textures) {
		_folders = folders;
		_textures = textures;
		// Sprites take their sizes from Texture.width()/height() when built, before any surface.
		DebugScaleModifier.init(this);
	}

	/**
	 * Past the last index this throws ArrayIndexOutOfBoundsException, which ends
	 * DebugScaleModifier's walk over the table.
	 */
	public Texture getGLTexture(int index) {
		return _textures[index];
	}

	public String[] getFolder() {
		return _folders;
	}

	/**
	 * A new surface has none of the old GL names: every texture gets a fresh one and loads again.
	 */
	public void initTextures(Resources res, GL10 gl) {
		int[] ids = new int[_textures.length];
		// One call names every entry, unused ones too, so ids[i] belongs to texture i.
		gl.glGenTextures(ids.length, ids, 0);
		for (int i = 0; i < _textures.length; i++) {
			Texture texture = _textures[i];
			texture.textureId = ids[i];
			texture.parent = this;
			// Cleared so the next ensureLoad or loadInIdle uploads the picture into the fresh
			// name.
			texture._isLoaded = false;
		}
		DebugScaleModifier.init(this);
	}

	public void loadInIdle(GL10 gl) {
		int count = 0;
		// Each call does at most LOAD_PER_FRAME uploads. Loaded and unused entries are passed
		// over, so repeated calls reach the later entries until isLoadedEverything is true.
		for (int i = 0; i < _textures.length && count < LOAD_PER_FRAME; i++) {
			Texture texture = _textures[i];
			if (texture.folderId >= 0 && !texture._isLoaded) {
				texture.ensureLoad(gl);
				count++;
			}
		}
	}

	/**
	 * A texture with a negative folderId is never loaded from the assets, so it does not count.
	 */
	public boolean isLoadedEverything() {
		for (Texture texture : _textures) {
			if (texture.folderId >= 0 && !texture._isLoaded) {
				return false;
			}
		}
		return true;
	}
}
