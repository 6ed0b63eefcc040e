/*
 * Hosts the game in a GLSurfaceView that is its own renderer. After bindGame, the GL thread calls
 * onSurfaceCreated to set fixed state and load textures, onSurfaceChanged to record the size, and
 * onDrawFrame each frame to set a pixel-sized view, let the game draw, then let the texture set
 * load more in idle time.
 */
package com.melverio.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer {

    private float _width;
    private float _height;
    private AbstractGame _game;
    private AbstractGLTextures _textures;
    

	public GL2DView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
 
    public GL2DView(Context context) {
		super(context);
	}



	public void bindGame(AbstractGame game, AbstractGLTextures textures) {
    	_game = game;
    	_textures = textures;
    	setRenderer(this);
    	setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
    
    /**
     * Swaps game and textures without calling setRenderer again, which GLSurfaceView allows only
     * once per view.
     */
    public void reBindGame(AbstractGame game, AbstractGLTextures textures) {
    	_game = game;
    	_textures = textures;
    }

  

    public void onDrawFrame(GL10 gl) {

        gl.glClearDepthf(1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

        // The box goes on the modelview matrix after its identity load, so one unit is one pixel
        // with the origin at the bottom left, while projection stays identity.
        gl.glOrthof(0, _width, 0, _height, -1, 1);

        _game.drawFrame(gl);
        _textures.loadInIdle(gl);
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        _width = width;
        _height = height;

        // Sets the current view port to the new size.
        gl.glViewport(0, 0, width, height);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        gl.glClearDepthf(1.0f);
        // With depth testing off, draw order alone decides what covers what.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDepthFunc(GL10.GL_LEQUAL);

        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0,0,0,0);
       
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glEnable(GL10.GL_POINT_SMOOTH);
		gl.glHint(GL10.GL_POINT_SMOOTH_HINT, GL10.GL_NICEST);


        gl.glEnable(GL10.GL_TEXTURE_2D);
        // These arrays stay enabled for all later draws, which CycledBitmap.draw relies on.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        _textures.initTextures(this.getResources(), gl);
    }
    
}
