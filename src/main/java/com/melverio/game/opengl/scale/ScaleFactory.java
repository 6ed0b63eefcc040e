/*
 * Exposes the shared CoordinateMapper singleton through a static field.
 */
package com.melverio.game.opengl.scale;

public class ScaleFactory {

    public static CoordinateMapper COORD_MAPPER = CoordinateMapper.INSTANCE;
}
