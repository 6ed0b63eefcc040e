/*
 * Defines the touch areas for the in-game buttons, the pause panel and the quick-play choices, in
 * layout units that init converts into screen rectangles. The panel arrays group the keys checked
 * on each screen, and lookups return the first key in the array whose rectangle contains the
 * point. Each key also carries a pressed flag that the controllers set and clear.
 */
package com.melverio.game.control;

import android.graphics.RectF;

import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;

public enum GameKey {

	/**
	 * The arguments are left, right, top and bottom. The x values are scaled with genGameLengthX
	 * and the y values with genGameLength.
	 */
	Pause(380f, 480f, 0f, 100f),
	Left(0f, 235f, 105f, 320f),
	Right(245f, 480f, 105f, 320f),
	
	Menu(89f, 178f, 230f, 268f),
	Retry(185f, 274f, 230f, 268f),
	Resume(282f, 371f, 230f, 268f),
	
	QuickPlay1(50f, 90f, 154f, 193f),
	QuickPlay2(130f, 170f, 154f, 193f),
	QuickPlay3(130f, 170f, 224f, 263f),
	QuickPlay4(215f, 255f, 224f, 263f),
	QuickPlay5(215f, 255f, 154f, 193f),
	QuickPlay6(215f, 255f, 84f, 123f),
	QuickPlay7(300f, 340f, 84f, 123f),
	QuickPlay8(300f, 340f, 193f, 232f),
	QuickPlay9(390f, 430f, 193f, 232f),
	QuickPlay10(390f, 430f, 123f, 162f),
	;
	
	public static final GameKey[] PANEL_CONFIRM = { GameKey.Menu, GameKey.Retry, GameKey.Resume };
	public static final GameKey[] PANEL_GAME = { GameKey.Left, GameKey.Right, GameKey.Pause };
	/**
	 * Array order defines the quick-play ids: QuickPlay1 is id 0 and QuickPlay10 is id 9.
	 */
	public static final GameKey[] PANEL_QUICK_PLAY = 
        { GameKey.QuickPlay1, GameKey.QuickPlay2, GameKey.QuickPlay3, GameKey.QuickPlay4,
        GameKey.QuickPlay5, GameKey.QuickPlay6, GameKey.QuickPlay7, GameKey.QuickPlay8,
        GameKey.QuickPlay9, GameKey.QuickPlay10 };

	private boolean isPressed;

	private float _left, _right, _top, _bottom;
	/**
	 * Holds the scaled coordinates. It stays empty until init runs, so hit tests before then match
	 * nothing.
	 */
	private RectF _rect = new RectF();

	private GameKey(float left, float right, float top, float bottom) {
		_left = left;
		_right = right;
		_top = top;
		_bottom = bottom;
	}

	public static void init() {
		CoordinateMapper coordinateMapper = ScaleFactory.COORD_MAPPER;
		for (GameKey k : values()) {
			k._rect.left = coordinateMapper.genGameLengthX(k._left);
			k._rect.right = coordinateMapper.genGameLengthX(k._right);

			k._rect.top = coordinateMapper.genGameLength(k._top);
			k._rect.bottom = coordinateMapper.genGameLength(k._bottom);
		}
	}

	public static GameKey get(float x, float y) {
		return get(x, y, values());
	}

	public static GameKey get(float x, float y, GameKey[] keys) {

		for (int i = 0; i < keys.length; i++) {
			GameKey k = keys[i];

			// Where rectangles overlap, the earlier key in the array wins.
			if (k._rect.contains(x, y)) {
				return k;
			}
		}

		return null;
	}
	public static int getQuickplayPressID(float x, float y, GameKey[] keys) {

        for (int i = 0; i < keys.length; i++) {
            GameKey k = keys[i];

            if (k._rect.contains(x, y)) {
                // Returns the position in the given array, not the enum ordinal.
                return i;
            }
        }

        return -1;
    }

	public boolean isContains(float x, float y) {
		return _rect.contains(x, y);
	}

	public boolean isPressed() {
		return isPressed;
	}

	public void set() {
		isPressed = true;
	}
	
	public void reset() {
		if(isPressed){
			isPressed = false;
			
		}
	}
	
	public boolean isResetJustNow(){
		return false;
	}
	

}
