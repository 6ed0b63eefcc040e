/*
 * Contract for game objects that advance their state, draw with OpenGL ES, and write their bounds
 * into a rectangle the caller supplies.
 */
package com.melverio.game.sprite;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

public interface Sprite {

    public void update();

    public void draw(GL10 gl);

    public void getRect(RectF rect);

}
