package com.melverio.irunner.game;

import android.graphics.RectF;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.sound.SoundManager;
import com.melverio.irunner.GameActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pickups over the track. Step hands over one formation type per step; each pickup keeps the
 * absolute track x of its centre, so it moves with the track as the steps do. A pickup whose box
 * meets the boy's rect is collected, and one that the boy has passed is lost.
 */
public class Food {
	/**
	 * Marks a free slot. Any value of 0 and up indexes FOOD_IDS and is drawn.
	 */
	private static final int NONE = -1;

	// kinds, in this order: banana, bunch of bananas, then the four super-hero pieces
	private static final int BANANA = 0;
	private static final int BUNCH = 1;
	private static final int PIECE = 2;

	/**
	 * Texture table indices in kind order: 69 food_banana, 70 food_bunch, then the coat, glove,
	 * shoe and hat pieces at 126, 128, 129 and 131.
	 */
	private static final int[] FOOD_IDS = new int[] { 69, 70, 126, 128, 129, 131 };
	// Mission ids of the kinds; a piece's place from PIECE on is its slot in Game._clothStatus.
	private static final int[] COUNT_IDS = new int[] { Mission.SMALL_EN, Mission.MID_EN,
			Mission.COAT, Mission.GLOVE, Mission.SHOE, Mission.HAT };
	private static final int[] SPECIAL_IDS = new int[] { Special.NONE, Special.NONE,
			Special.CLOTH, Special.GLOVE, Special.SHOE, Special.HAT };
	/**
	 * ENERGY, POINTS and the two id arrays are parallel to FOOD_IDS and indexed by kind, so a new
	 * kind needs a value in each.
	 */
	private static final int[] ENERGY = new int[] { 5, 50, 20, 20, 20, 20 };
	private static final int[] POINTS = new int[] { 10, 50, 100, 100, 100, 100 };

	// Five pickups across a step, at these parts of the step width.
	private static final float[] ROW_X = new float[] { 0.1f, 0.3f, 0.5f, 0.7f, 0.9f };

	// Centre heights in design units (0: no pickup there). The steps' top is at 70, the boy is 80
	// high standing and 44 sliding, walls start at 125 and the sky road's top is at 140; a jump
	// lifts him by up to 73, a double jump by about 220.
	private static final int[] ROW = { 95, 95, 95, 95, 95 };
	/**
	 * The first two slots are empty, so only the step's right side gets pickups.
	 */
	private static final int[] ROW_END = { 0, 0, 95, 95, 95 };
	private static final int[] LOW_ROW = { 84, 84, 84, 84, 84 };
	private static final int[] INTO_LOW = { 95, 95, 90, 84, 84 };
	private static final int[] OUT_OF_LOW = { 84, 84, 90, 95, 95 };
	private static final int[] ROAD_ROW = { 165, 165, 165, 165, 165 };
	private static final int[] UP_TO_ROAD = { 95, 110, 125, 145, 165 };
	private static final int[] DOWN_FROM_ROAD = { 165, 145, 125, 110, 95 };
	// a jump over a block or a one-step gap, across three steps
	private static final int[] HOP_UP = { 95, 95, 105, 125, 145 };
	private static final int[] HOP_TOP = { 165, 175, 180, 175, 165 };
	private static final int[] HOP_DOWN = { 145, 125, 105, 95, 95 };
	// an arc over three steps
	private static final int[] ARC_UP = { 95, 123, 146, 166, 181 };
	private static final int[] ARC_TOP = { 191, 198, 200, 198, 191 };
	private static final int[] ARC_DOWN = { 181, 166, 146, 123, 95 };
	// a higher arc over three steps, for a double jump
	private static final int[] HIGH_UP = { 95, 136, 171, 199, 222 };
	private static final int[] HIGH_TOP = { 237, 247, 250, 247, 237 };
	private static final int[] HIGH_DOWN = { 222, 199, 171, 136, 95 };

	/**
	 * A ring of 100 slots. If more than 100 pickups are live, add overwrites the oldest even while
	 * it is still on the track.
	 */
	private float[] _foodX = new float[100];
	private float[] _foodY = new float[100];
	private int[] _foodKind = new int[100];
	private int _point = 0;

	private Game _game;
	private Boy _boy;
	private Bitmap[] _food = new Bitmap[FOOD_IDS.length];
	private Bitmap _step;
	private float _screenLength;

	public Food(Game game, GLTextures textures, Boy boy) {
		_game = game;
		_boy = boy;
		for (int i = 0; i < FOOD_IDS.length; i++) {
			_food[i] = new Bitmap(textures, FOOD_IDS[i], ScaleType.KeepRatio);
		}
		// Step lays its parts one step width (of this skin) apart.
		_step = new Bitmap(textures, 56, ScaleType.KeepRatio);
		// Screen width in track units; draw skips pickups outside it.
		_screenLength = ScaleFactory.COORD_MAPPER.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH);
		// Needed because new int arrays hold 0, which is BANANA. Without it all 100 slots would
		// start as live bananas.
		reset();
	}

	private int[] formation(int type) {
		// Types not listed give null, and add lays nothing for them.
		switch (type) {
		case 10:
			return ROW;
		case 11:
			return ARC_UP;
		case 12:
			return ARC_TOP;
		case 13:
			return ARC_DOWN;
		case 14:
			return HOP_UP;
		case 15:
			return HOP_DOWN;
		case 16:
			return HOP_TOP;
		case 30:
			return HIGH_UP;
		case 31:
			return HIGH_TOP;
		case 32:
			return HIGH_DOWN;
		case 33:
			return ROW_END;
		case 34:
			return LOW_ROW;
		case 35:
			return ROAD_ROW;
		case 36:
			return DOWN_FROM_ROAD;
		case 37:
			return UP_TO_ROAD;
		case 38:
			return INTO_LOW;
		case 39:
			return OUT_OF_LOW;
		}
		return null;
	}

	/**
	 * Lays the formation of type over the step that starts at trackX. Its middle pickup becomes a
	 * super-hero piece at the mission's suitrate percent, otherwise a bunch at its energyrate
	 * percent; the others are bananas.
	 */
	public void add(float trackX, int type) {
		int[] heights = formation(type);
		if (heights == null) {
			return;
		}
		Mission.sigMis mission = _game.getMission();
		int special = BANANA;
		// These are separate rolls, and a bunch is tried only when the piece roll fails. So
		// suitrate 10 and energyrate 30 give a piece 10% and a bunch 27% of the time.
		if (_game.getRandom().nextInt(100) < mission.suitrate) {
			// Any of the four pieces, equally likely, whether or not its slot is already set.
			special = PIECE + _game.getRandom().nextInt(4);
		} else if (_game.getRandom().nextInt(100) < mission.energyrate) {
			special = BUNCH;
		}
		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
		// Every formation has a height at index 2, so the rolled special is always placed. At
		// design scale a 120-wide step puts the five pickups at 12, 36, 60, 84 and 108 past
		// trackX.
		for (int i = 0; i < heights.length; i++) {
			if (heights[i] == 0) {
				continue;
			}
			// ring of slots like Step's; the oldest pickup is overwritten
			_foodX[_point] = trackX + ROW_X[i] * _step.getWidth();
			_foodY[_point] = mapper.genGameLength(heights[i]);
			_foodKind[_point] = (i == 2) ? special : BANANA;
			_point = (_point + 1) % _foodKind.length;
		}
	}

	public void reset() {
		for (int i = 0; i < _foodKind.length; i++) {
			_foodKind[i] = NONE;
		}
		_point = 0;
	}

	private void collect(int kind) {
		// Points go first: addCount checks score targets against _gamescore.
		_game._gamescore += POINTS[kind];
		_game.energyUp(ENERGY[kind]);
		_game._mission.addCount(COUNT_IDS[kind]);
		if (kind < PIECE) {
			_game._achieve.addCollect(Achievement.Type.Energy);
			GameActivity._soundMng.playSoundEffect(kind == BANANA ? SoundManager.Type.Foodnor
					: SoundManager.Type.Foodspe);
		} else {
			// Boy transforms once all four slots are set.
			_game._clothStatus[kind - PIECE] = true;
			// A piece also counts toward CLOTH_SUIT, on top of its own count above.
			_game._mission.addCount(Mission.CLOTH_SUIT);
			_game._achieve.addCollect(Achievement.Type.Gift);
			_game.speAdd(0, 0, SPECIAL_IDS[kind]);
			GameActivity._soundMng.playSoundEffect(SoundManager.Type.Foodspe);
		}
	}

	public void update() {
		RectF rect = _boy.rect;
		for (int i = 0; i < _foodKind.length; i++) {
			if (_foodKind[i] == NONE) {
				continue;
			}
			Bitmap bmp = _food[_foodKind[i]];
			// The box is in track x, the same frame as the boy's rect; only draw subtracts
			// _gamepoint.
			float left = _foodX[i] - bmp.getWidth() / 2;
			float right = left + bmp.getWidth();
			float bottom = _foodY[i] - bmp.getHeight() / 2;
			float top = bottom + bmp.getHeight();
			// The rect's top is its upper y (y grows upward); only a running boy collects.
			if (_game._boystatus == BoyStatus.Live && right > rect.left && left < rect.right
					&& top > rect.bottom && bottom < rect.top) {
				collect(_foodKind[i]);
				// Cleared so a pickup is collected only once.
				_foodKind[i] = NONE;
			} else if (right < rect.left) {
				_game._mission.foodLost();
				_foodKind[i] = NONE;
			}
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < _foodKind.length; i++) {
			if (_foodKind[i] == NONE) {
				continue;
			}
			Bitmap bmp = _food[_foodKind[i]];
			// Screen left edge: track x, less the scrolled _gamepoint, less half the width.
			float x = _foodX[i] - _game._gamepoint - bmp.getWidth() / 2;
			// Drawn while any part can show: from a full width off the left up to the right screen
			// edge.
			if (x > -bmp.getWidth() && x < _screenLength) {
				gl.glPushMatrix();
				gl.glTranslatef(x, _foodY[i] - bmp.getHeight() / 2, 0);
				bmp.draw(gl);
				gl.glPopMatrix();
			}
		}
	}
}
