/*
 * Describes one image asset, its pixel size, wrap size, folder index and filter type, and uploads
 * it to its GL texture name on first use. ensureLoad reads the file through the shared asset
 * manager, sets filtering, uploads, then marks it loaded so later calls do nothing. width() and
 * height() scale the size through DebugScaleModifier, so DebugScaleModifier.init must run first.
 */
package com.melverio.game.opengl;

import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.melverio.game.global.GlobalSession;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	public static final boolean IsLINEAR = true;
	public static final boolean IsNEAREST = false;

	
	public boolean _isLoaded;

	public final int width;
	public final int height;
	public final int wrapWidth;
	public final int wrapHeight;
	public final String fileName;
	public final int folderId;

	public int textureId;
	public AbstractGLTextures parent;
	public boolean type = IsLINEAR;
	
	public float[] colWidths;
	
	public Texture(int folderId, String fileName, int width, int height, int wrapWidth, int wrapHeight) {
		_isLoaded = false;
		this.folderId = folderId;
		this.fileName = fileName;
		this.width = width;
		this.height = height;
		this.wrapWidth = wrapWidth;
		this.wrapHeight = wrapHeight;
	}

	public Texture(int folderId, String fileName, int width, int height, int wrapWidth, int wrapHeight, int columnCount) {
		this(folderId, fileName, width, height, wrapWidth, wrapHeight);
		colWidths = new float[columnCount];
		// Splits the width evenly: width 300 with 4 columns gives 75 each.
		float avgW = 1.0f * width / columnCount;
		for (int i = 0; i < columnCount; i++) {
			colWidths[i] = avgW;
		}
	}
	
	public Texture(int folderId, String fileName, int width, int height, int wrapWidth, int wrapHeight, boolean type) {
		this(folderId, fileName, width, height, wrapWidth, wrapHeight);

		this.type = type;
	}
	
	public Texture(int folderId, String fileName, int width, int height, int wrapWidth, int wrapHeight, float[] colWidths) {
		this(folderId, fileName, width, height, wrapWidth, wrapHeight);
		this.colWidths = colWidths;
	}
	
	public void ensureLoad(GL10 gl) {
		// A negative folder index marks a texture that ensureLoad never reads or uploads.
		if (folderId < 0) {
			return;
		}
		if (!_isLoaded) {
			android.graphics.Bitmap bmp;
			try {
				// Needs parent set, since the path is the parent's folder entry for folderId plus
				// the file name.
				InputStream is = GlobalSession.getAssetMgr().open(parent.getFolder()[folderId] + this.fileName);
				bmp = BitmapFactory.decodeStream(is);
				is.close();
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				if (type) {
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
							GL10.GL_LINEAR);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
							GL10.GL_LINEAR);
				} else {
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
							GL10.GL_NEAREST);
					gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
							GL10.GL_NEAREST);
				}
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
				// Reading the error clears GL's pending error flag; the bitmap is recycled since
				// GL now holds its own copy of the pixels.
				gl.glGetError();
				bmp.recycle();
				_isLoaded = true;
			} catch (IOException e) {
				throw new Error(e);
			}
		}
	}

	public int height() {
		// Truncates toward zero: height 75 with scale 0.5 gives 37.
		return (int) (height * DebugScaleModifier.INSTANCE.getDebugScale(this));
	}
	
	public int width() {
		return (int) (width * DebugScaleModifier.INSTANCE.getDebugScale(this));
	}
}
