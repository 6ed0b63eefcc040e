/*
 * Runs the player character of a side-scrolling runner: each update() refreshes the collision box
 * in rect, tests it against the obstacle the DieJudge currently points at, then advances jump,
 * slide, death, costume-transformation and end-of-level motion. draw() then renders that state
 * with OpenGL ES 1.x. Boy shares much of its state with Game, reading and writing _boystatus,
 * _speedScale, _gamebasespeed, _shieldtime, _clothStatus and _issuperboy directly. update must run
 * before draw in each frame, because draw reads _transTime, _timeFlag and the afterimage history
 * that update fills. jump(), slide() and slideCancel() are input entry points that mostly set
 * speeds and flags for the next update to act on.
 */
package com.melverio.irunner.game;

import android.graphics.RectF;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.CycledBitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.sprite.Sprite;
import com.melverio.game.util.AlignType;
import com.melverio.irunner.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class Boy implements Sprite {

    // bitmap index of normal animation
    private static final int[] ACT_IDS = new int[] { 79, 80, 81, 82, 44, 45,
            72, 107, 108, 22, 23, 51, 52, 21, 33, 34, 35 };

    // bitmap index of super animation
    private static final int[] SUP_IDS = new int[] { 95, 96, 97, 98, 89, 90,
            94, 99, 100, 84, 85, 91, 92, 83, 86, 87, 88 };

    // bitmap index of jump star animation
    private static final int[] JUMP_STAR_IDS = new int[] { 46, 47, 48, 49, 50 };
    // bitmap index of translation picture animation
    private static final int[] TRAN_FACE_IDS = new int[] { 122, 123 };
    // bitmap index of shield animation
    private static final int[] SHIELD_IDS = new int[] { 102, 103, 104, 105 };
    
    /**
     * Five values seeded 0,1,0,1,0 by the constructor and flipped between 0 and 1 on each superboy
     * draw; draw tests the first four before drawing the matching afterimage.
     */
    private int[] _fakeFre;
    /**
     * History of the last 30 animation frames, heights and visibility flags, used as a shift
     * register: update writes slot 0 and shifts every slot up by one, so slot 12 holds the state
     * from 12 updates earlier; draw shows slots 3, 6, 9 and 12 as trailing ghosts.
     */
    private int[] _superfakeFrame;
    private float[] _superfakeY;
    private boolean[] _superfakeJudge;
    /**
     * The series drawn for the boy, either _normalBoy or _superBoy; set by boyInit, switched to
     * super when a transformation ends and back to normal on a death after one.
     */
    private BitmapSeriesDiff _actSeries;
    private int frame;
    /**
     * _x is a horizontal offset from _left, negative after a respawn until the boy walks back to
     * 0; _y is height above the ground line _bottom, negative while dropping into a gap.
     */
    private float _x=0, _y=0;
    /**
     * Game time at which the current jump, slide or hit began; update compares against it for the
     * 20, 150 and 300 ms animation windows.
     */
    private float _t=0;
    /**
     * Vertical speed; _jspeed1 keeps the previous value so update can integrate height with the
     * average of old and new speed.
     */
    private float _jspeed=0,_jspeed1;
    /**
     * 0 on the ground, 0.5 after leaving ground without jumping, 1 after one jump, 2 after the
     * double jump; jump() accepts input while it is below 2, so walking off an edge (0.5 -> 1 ->
     * 2) still leaves two jumps.
     */
    private float _jumplv=0f;
    private boolean _onslide=false;
    /**
     * True for 700 ms after a double jump while the star effect plays.
     */
    private boolean _onstar=false;
    /**
     * Records a slide release made during the transformation so it can be applied once the
     * transformation ends.
     */
    private boolean _traslicancel = false;
    /**
     * True from the transformation trigger until the speed ramp after it reaches _scaleMemo, which
     * outlasts _transTime.
     */
    private boolean _ontrans = false;
    /**
     * Buffered slide request made while airborne or transforming; replayed on landing or after the
     * transformation.
     */
    private boolean _needslide = false;
    /**
     * True while the boy runs on the raised sky road, whose surface sits at _onskyroadY.
     */
    private boolean _upskyroad = false;
    /**
     * Whether the boy was sliding when the low-power death began; if so the hit animation skips
     * straight to its last frame.
     */
    private boolean _lowEnergyDieSlideFlag = false;
    private float _onskyroadY;
    private long _starTime=0;
    private long _transTime=0;
    /**
     * Milliseconds accumulated in the end-of-level branches of update; draw also uses it to squash
     * the boy, hide him and show the rocket.
     */
    private long _timeFlag=0;// judge in which time~ flag using for total motion.
    /**
     * Milliseconds spent in LowPower; the value 0 marks the first frame of that state.
     */
    private long _lowEnergyDieTime = 0;
    private boolean _playTransSound = false;
    private boolean _playDressSound = false;
    /**
     * Saved _speedScale restored after a freeze; for a transformation it is the old scale plus
     * 0.1, the target of the ramp that follows.
     */
    private float _scaleMemo;
    /**
     * Base speed captured at construction; after a stop, _gamebasespeed is ramped back up to this
     * value.
     */
    private float _speedflog;
    /**
     * Offsets that keep the enlarged transformation ghost centred on the boy as it is scaled.
     */
    private float _deltaX,_deltaY;
    /**
     * Lengths converted once from designed units in Constants to game units by the constructor.
     */
    private float _corLeft,_corRight,_JSPEED,_G,_left,_bottom,_starX,_starY,_dieDistance;

    private CycledBitmap _transbg, _spebg, _spebg2;
    private Bitmap _door,_rocket;
    private Bitmap _step;
    private Bitmap _skyroad;
    private float _screenWidth, _screenHeight;
    private float _rocketX;
    private float _rocketY;
    /**
     * Set when all four cloth items are collected so the transformation fires only once; cleared
     * when the boy dies, which lets it fire again.
     */
    public boolean _change=false;

    private BitmapSeriesDiff _transFace;
    /**
     * Frame positions in ACT_IDS and SUP_IDS as update uses them: 0-3 running, 4 jump take-off, 5
     * airborne, 6 slide start, 7-8 sliding, 9-10 falling, 11-13 hit, 14-16 boarding the rocket.
     */
    private BitmapSeriesDiff _normalBoy;
    private BitmapSeriesDiff _superBoy;
    private BitmapSeriesDiff _shield;
    private BitmapSeriesDiff _jumpStar;
    private BitmapSeriesDiff _jumpStar1;
    private BitmapSeriesDiff _transFake;

    /**
     * Cursor over the level's obstacles: getStatus gives the kind, getStart and getEnd its span in
     * the same world coordinates as rect, and nextJudge moves to the next one.
     */
    private DieJudge _diejudge;
    private Game _game;
    /**
     * Collision box in world coordinates, refreshed by getRect at the start of each update.
     */
    RectF rect = new RectF();

    /**
     * boyInit reads _game, so it must run after _game is assigned and after both boy series exist;
     * the physical constants below are all converted through the shared coordinate mapper.
     */
    public Boy(Game game, GLTextures texture, DieJudge diejudge) {
        _fakeFre = new int[5];
        _superfakeY = new float[30];
        _superfakeFrame = new int[30];
        _superfakeJudge = new boolean[30];
        _game = game;
        _normalBoy = new BitmapSeriesDiff(texture, ACT_IDS,
                ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);
        _superBoy = new BitmapSeriesDiff(texture, SUP_IDS,
                ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);
        _transFace = new BitmapSeriesDiff(texture, TRAN_FACE_IDS,
                ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);
        _shield = new BitmapSeriesDiff(texture, SHIELD_IDS,
                ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);
        boyInit();

        _jumpStar = new BitmapSeriesDiff(texture, JUMP_STAR_IDS,
                ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);
        _jumpStar1 = new BitmapSeriesDiff(texture, JUMP_STAR_IDS,
                ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);
        _transFake = new BitmapSeriesDiff(texture, SUP_IDS,
                ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);

        _transbg = new CycledBitmap(texture, 121, ScaleType.FitScreen, CycledBitmap.MoveDirection.Left);
        _spebg = new CycledBitmap(texture, 124, ScaleType.FitScreen, CycledBitmap.MoveDirection.Left);
        _spebg2 = new CycledBitmap(texture, 125, ScaleType.FitScreen, CycledBitmap.MoveDirection.Left);
        _door = new Bitmap(texture, 75, ScaleType.KeepRatio);
        _rocket = new Bitmap(texture, 74, ScaleType.KeepRatio);
        _step = new Bitmap(texture, 63, ScaleType.KeepRatio);
        _skyroad = new Bitmap(texture,144,ScaleType.KeepRatio);

        _diejudge = diejudge;
        _speedflog = game._gamebasespeed;

        _corLeft =  ScaleFactory.COORD_MAPPER.genGameLength(Constants.BOY_COR_LEFT);
        _corRight = ScaleFactory.COORD_MAPPER.genGameLength(Constants.BOY_COR_RIGHT);

        _JSPEED = ScaleFactory.COORD_MAPPER.genGameLength(Constants.JUMP_SPEED);
        _G = ScaleFactory.COORD_MAPPER.genGameLength(Constants.GRAVITY);

        _left = ScaleFactory.COORD_MAPPER.genGameLength(Constants.BOY_LOC_LEFT);
        _bottom = ScaleFactory.COORD_MAPPER.genGameLength(Constants.BOY_LOC_BOTTOM);
        _dieDistance = ScaleFactory.COORD_MAPPER.genGameLength(Constants.DIE_DISTANCE);

        _screenWidth = ScaleFactory.COORD_MAPPER.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH);
        _screenHeight = ScaleFactory.COORD_MAPPER.genGameLength(Constants.DESIGNED_SCREEN_HEIGHT);

        // World x of the rocket, 350 designed units past the finish; draw subtracts _gamepoint to
        // place it on screen.
        _rocketX = game._finalpoint + Constants.FINAL_FIX + ScaleFactory.COORD_MAPPER.genGameLength(350);
        // Puts the rocket on the step at 95 percent of its height.
        _rocketY = _step.getHeight() * 0.95f;

        // Sky-road height is stored relative to the ground line, because _y is measured from
        // _bottom.
        _onskyroadY = _skyroad.getHeight()/2f + ScaleFactory.COORD_MAPPER.genGameLength(Constants.SKYROAD_Y_FIX) - _bottom;

        // Fills _fakeFre with 0,1,0,1,0.
        for (int i = 0; i < 5; i++) {
            _fakeFre[i] = i % 2;
        }
        for (int i = 0; i < _superfakeJudge.length; i++) {
            _superfakeJudge[i] = false;
        }
    }

    /**
     * Picks the star frame from time since the double jump, one frame per 100 ms, with _jumpStar1
     * running 200 ms behind; for example at 350 ms start is 3, giving frames 3 and 1. The effect
     * ends after 700 ms.
     */
    private void starUpdate() {
        if (_onstar) {
            int start = (int) ((_game.getGameTime() - _starTime) / 100);
            if (start < 5) {
                _jumpStar.setFrame(start);
            }

            if (start > 1) {
                _jumpStar1.setFrame(start - 2);
            }
            if (_game.getGameTime() - _starTime > 700) {
                _onstar = false;
            }
        }
    }

    /**
     * Collision and state transitions for one frame; obstacle tests run only while the boy is Live
     * and has no shield, and each hit advances the DieJudge so the same obstacle is not hit twice.
     */
    private void statusUpdate() {
        starUpdate();
        // Low-power death: the first frame plays the sound, adds the special effect and freezes
        // speed; after 2000 ms speed is restored and the status becomes WallHit so update plays
        // the hit animation.
        if(_game._boystatus==BoyStatus.LowPower){
            if(_lowEnergyDieTime == 0){
                GameActivity._soundMng.playSoundEffect(SoundManager.Type.LowPower);
                _game.speAdd(0, 0, Special.LOW_ENERGY);
                _lowEnergyDieSlideFlag = _onslide;
                _scaleMemo = _game._speedScale;
                _game._speedScale = 0;
            }
            if(_lowEnergyDieTime < 2000){
                _lowEnergyDieTime += _game.getLastSpanTime();
            }else{
                _game._speedScale = _scaleMemo;
                _game._boystatus = BoyStatus.WallHit;
                _t = _game.getGameTime();
                // Drops any upward speed so the boy comes down instead of rising.
                if (_jspeed > 0f) {
                    _jspeed = 0f;
                }
                _onslide = false;
            }
        }
        if(_game._boystatus==BoyStatus.Live && _game._shieldtime == 0){
            switch (_diejudge.getStatus()) {
            // A gap: standing fully over it sets _jumplv to 0.5, which makes update apply gravity
            // so the boy starts to fall.
            case BoyStatus.Fall:
                if (rect.left > _diejudge.getStart()
                        && rect.right < _diejudge.getEnd()
                        && _jumplv == 0f) {
                    _jumplv = 0.5f;
                }
                // Straddling the far edge while above ground means the gap was cleared.
                if (rect.left < _diejudge.getEnd()
                        && rect.right > _diejudge.getEnd() && _y > 0) {

                    _diejudge.nextJudge();
                }
                // Death if fully over the gap and sunk below twice the step height, or straddling
                // the far edge while below ground, that is striking the gap's side.
                if ((rect.left > _diejudge.getStart()
                        && rect.right < _diejudge.getEnd() &&
                        _y < -_step.getHeight()*2)
                        || (rect.left < _diejudge.getEnd()
                                && rect.right > _diejudge.getEnd() && _y < 0)) {
                    _game._boystatus=BoyStatus.Fall;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _diejudge.nextJudge();
                    _jspeed = 0;
                    _onslide = false;
                    _t=_game.getGameTime();
                }
                break;
            case BoyStatus.WallHit:
                // Any overlap with a wall kills unless sliding, which lets the boy pass under.
                if (rect.right > _diejudge.getStart()
                        && rect.left < _diejudge.getEnd()
                        && _onslide == false) {
                    _game._boystatus=BoyStatus.WallHit;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _t=_game.getGameTime();
                    _diejudge.nextJudge();
                    if (_jspeed > 0f) {
                        _jspeed = 0f;
                    }
                    _onslide = false;
                }
                break;
            case BoyStatus.BlockHit:
                // A block is cleared only by being at least 30 game units above the ground while
                // overlapping it.
                if (rect.right > _diejudge.getStart()
                        && rect.left < _diejudge.getEnd() && _y < 30) {
                    _game._boystatus = BoyStatus.BlockHit;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _t = _game.getGameTime();

                    _diejudge.nextJudge();
                    _onslide = false;
                }
                break;
            case BoyStatus.SkyRoad:
                // First test: straddling the sky road's front edge below its surface hits its
                // face; second: being inside its span while not on top of it.
                if (rect.right > _diejudge.getStart()
                        && rect.left < _diejudge.getStart()
                        && _onslide == false
                        && _y < _onskyroadY
                        && _upskyroad == false) {
                    _game._boystatus=BoyStatus.WallHit;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _t=_game.getGameTime();
                    _diejudge.nextJudge();

                    if (_jspeed > 0f) {
                        _jspeed = 0f;
                    }
                    _onslide = false;
                }
                if (rect.left > _diejudge.getStart()
                        && rect.left < _diejudge.getEnd()
                        && _onslide == false
                        && _upskyroad == false) {
                    _game._boystatus = BoyStatus.WallHit;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _t = _game.getGameTime();
                    _diejudge.nextJudge();

                    if (_jspeed > 0f) {
                        _jspeed = 0f;
                    }
                    _onslide = false;
                }
                break;
            case BoyStatus.SkyRoadFall:
                // Over the span while grounded, start falling, as for an ordinary gap.
                if (rect.left > _diejudge.getStart()
                        && rect.right < _diejudge.getEnd()
                        && _jumplv == 0f
                        && _upskyroad == false) {
                    _jumplv = 0.5f;

                }
                if (rect.right > _diejudge.getStart()
                        && rect.left < _diejudge.getStart()
                        && _onslide == false
                        && _y < _onskyroadY
                        && _upskyroad == false) {
                    _game._boystatus=BoyStatus.WallHit;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _t=_game.getGameTime();
                    _diejudge.nextJudge();
                    if (_jspeed > 0f) {
                        _jspeed = 0f;
                    }
                    _onslide = false;
                }
                // Death if inside the span above ground or deeper than twice the step height, or
                // once past its end, unless the boy is on top of the road.
                if (((rect.left > _diejudge.getStart()
                        && rect.right < _diejudge.getEnd()
                        && (_y > 0 || _y < -_step.getHeight()*2))
                        || rect.right > _diejudge.getEnd())
                        && _upskyroad == false) {
                    _game._boystatus = BoyStatus.Fall;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _diejudge.nextJudge();
                    _jspeed = 0;
                    _onslide = false;
                    _t = _game.getGameTime();
                }
                break;
            case BoyStatus.SkyRoadWall:
                if (rect.right > _diejudge.getStart()
                        && rect.left < _diejudge.getStart()
                        && _onslide == false
                        && _y < _onskyroadY
                        && _upskyroad == false) {
                    _game._boystatus=BoyStatus.WallHit;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _t=_game.getGameTime();
                    _diejudge.nextJudge();
                    if (_jspeed > 0f) {
                        _jspeed = 0f;
                    }
                    _onslide = false;
                }
                if (rect.left > _diejudge.getStart()
                        && rect.left < _diejudge.getEnd()
                        && _onslide == false
                        && _upskyroad == false) {
                    _game._boystatus = BoyStatus.WallHit;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _t = _game.getGameTime();
                    _diejudge.nextJudge();
                    if (_jspeed > 0f) {
                        _jspeed = 0f;
                    }
                    _onslide = false;
                }
                // Running on top of the road past its end also counts as hitting a wall.
                if (rect.right > _diejudge.getEnd()
                        && _upskyroad == true) {
                    _game._boystatus = BoyStatus.WallHit;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Die);
                    _t = _game.getGameTime();
                    _diejudge.nextJudge();
                    if (_jspeed > 0f) {
                        _jspeed = 0f;
                    }
                    _onslide = false;
                }
                break;
            }
        }
        // Once the box is past the current obstacle, move to the next; if that one does not
        // continue the sky road, the boy drops off it, becoming airborne, and a slide in progress
        // is cancelled and buffered to resume on landing.
        if (rect.left > _diejudge.getEnd()) {
            _diejudge.nextJudge();
            if(_upskyroad
                    && (rect.right < _diejudge.getStart() ||
                        (_diejudge.getStatus() != BoyStatus.SkyRoad
                        && _diejudge.getStatus() != BoyStatus.SkyRoadFall))){
                _upskyroad = false;
                if(_jumplv==0f){
                    _jumplv = 0.5f;
                }
                if(_onslide){
                    _onslide = false;
                    _needslide=true;
                }
            }
        }
    }

    /**
     * Chooses the starting look from the mission: super missions begin with the super series.
     */
    public void boyInit() {
        if (_game.getMission().isSuperBoy) {
            _actSeries = _superBoy;
        } else {
            _actSeries = _normalBoy;
        }
    }

    @Override
    public void draw(GL10 gl) {
        // Four translucent ghosts trail the super boy from history slots 12, 9, 6 and 3, with
        // alpha rising from 0.06 to 0.30; their x shrinks as speed grows, so at _speedScale 1 slot
        // 12 sits at x 0 and slot 3 at 0.75 of _left.
        if (_actSeries == _superBoy
                && _game._boystatus == BoyStatus.Live
                && _game._gamepoint < _game._finalpoint
                        + Constants.FINAL_FIX) {
            if (_fakeFre[0] >= 0 && _superfakeJudge[12]) {
                gl.glPushMatrix();
                gl.glColor4f(1.0f, 1.0f, 1.0f, 0.06f);
                gl.glTranslatef((_left) * (1.f - _game._speedScale), _bottom + _superfakeY[12], 0f);
                _transFake.setFrame(_superfakeFrame[12]);
                _transFake.draw(gl);
                gl.glPopMatrix();
            }
            if (_fakeFre[1] >= 0 && _superfakeJudge[9]) {
                gl.glPushMatrix();
                gl.glColor4f(1.0f, 1.0f, 1.0f, 0.14f);
                gl.glTranslatef((_left) * (1.f - 0.75f * _game._speedScale), _bottom + _superfakeY[9], 0f);
                _transFake.setFrame(_superfakeFrame[9]);
                _transFake.draw(gl);
                gl.glPopMatrix();
            }
            if (_fakeFre[2] >= 0 && _superfakeJudge[6]) {
                gl.glPushMatrix();
                gl.glColor4f(1.0f, 1.0f, 1.0f, 0.22f);
                gl.glTranslatef((_left) * (1.f - 0.50f * _game._speedScale), _bottom + _superfakeY[6], 0f);
                _transFake.setFrame(_superfakeFrame[6]);
                _transFake.draw(gl);
                gl.glPopMatrix();
            }
            if (_fakeFre[3] >= 0 && _superfakeJudge[3]) {
                gl.glPushMatrix();
                gl.glColor4f(1.0f, 1.0f, 1.0f, 0.30f);
                gl.glTranslatef((_left) * (1.f - 0.25f * _game._speedScale), _bottom + _superfakeY[3], 0f);
                _transFake.setFrame(_superfakeFrame[3]);
                _transFake.draw(gl);
                gl.glPopMatrix();
            }

            for (int i = 0; i < 5; i++) {
                _fakeFre[i] = (_fakeFre[i] + 1) % 2;
            }
            // glColor4f is global state, so alpha is reset or every later draw would inherit the
            // ghost's translucency.
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

        }
        // Transformation backdrop; speed is held at 0 each frame. Alpha is 5 - |5 - t/350|,
        // clamped to 1: t 3500 gives 0, t 3150 gives 1, so it fades in over the first 350 ms and
        // out over the last 350 ms.
        if (_transTime > 0) {
            _game._speedScale = 0;
            if(!_playTransSound){
               GameActivity._soundMng.playSoundEffect(SoundManager.Type.TransformBG);
               _playTransSound =true;
            }
            float time = 5f - Math.abs(5f - _transTime / 350f);
            gl.glColor4f(1.0f, 1.0f, 1.0f, time > 1f ? 1f : time);
            _transbg.move(30f);
            _transbg.draw(gl);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }

        // draw boy
        gl.glPushMatrix();

        gl.glTranslatef(_left + _x, _bottom + _y, 0f);
        // In the rocket sequence the boy is squashed vertically to nothing between 3300 and 3360
        // ms; at 3330 the scale is 0.5.
        if (!Constants.IsComplete && _timeFlag > 3300) {
            if (_timeFlag < 3360) {
                gl.glScalef(1f, (3360 - _timeFlag) / 60f, 1f);
            } else {
                gl.glScalef(1f, 0, 1f);
            }
        }

        if (_timeFlag < 5500) {
            _actSeries.draw(gl);
        }

        // The shield pulses by up to 10 percent using sin(_shieldtime/100), scaled about its
        // centre by translating there and back; in its last 500 ms alpha falls as _shieldtime/800,
        // which meets 0.625 at 500.
        if (_game._shieldtime > 0) {// draw shield
            gl.glTranslatef(_corLeft / 3f, (rect.top - rect.bottom - _actSeries
                    .getCurrentHeight()) / 2f, 0f);
            gl.glTranslatef(_shield.getWidth() / 2f, _shield.getHeight() / 2f,
                    0f);
            gl.glScalef(
                    (float) (1 + Math.sin(_game._shieldtime / 100f) / 10),
                    (float) (1 + Math.sin(_game._shieldtime / 100f) / 10), 0f);
            gl.glTranslatef(-_shield.getWidth() / 2f,
                    -_shield.getHeight() / 2f, 0f);
            if (_game._shieldtime < 500) {
                gl.glColor4f(1f, 1f, 1f, _game._shieldtime / 800f);
            } else {
                gl.glColor4f(1f, 1f, 1f, 0.625f);
            }
            _shield.draw(gl);
            gl.glColor4f(1f, 1f, 1f, 1f);
        }
        gl.glPopMatrix();

        // draw rocket
        if (Constants.IsComplete && _timeFlag > 3000 && _timeFlag < 5500 && _game.getMission().hasRocket) {
            gl.glPushMatrix();
            gl.glTranslatef(_rocketX - _game._gamepoint, _rocketY, 0f);
            _rocket.draw(gl);
            gl.glPopMatrix();
        }

        // draw translation
        if (_transTime > 1000 && _transTime < 3100) {
            float tempScale = 1 - (_transTime - 2500f) / 300f;
            float scaleY;
            if (tempScale > 5f) {
                scaleY = 6 - tempScale;
            } else {
                if (tempScale > 1f) {
                    scaleY = 1f;
                } else {
                    if (tempScale < 0f) {
                        scaleY = 0.03f;
                    } else {
                        scaleY = tempScale;
                    }
                }
            }
            // The face frame changes at tempScale 2.5, reached at 2050 ms.
            if (tempScale < 2.5f) {
                _transFace.setFrame(0);
            } else {
                _transFace.setFrame(1);
            }
            gl.glPushMatrix();
            if (tempScale < 0f) {
                gl.glTranslatef(-tempScale * _spebg.getWidth(), 0f, 0f);
            }
            gl.glTranslatef(0f, _screenHeight / 2, 0f);
            gl.glScalef(1f, scaleY, 1f);
            gl.glTranslatef(0f, -_spebg.getHeight() / 2, 0f);
            if (tempScale > 0) {
                _spebg.move(60f);
            }
            _spebg.draw(gl);

            gl.glPushMatrix();
            gl.glTranslatef(_screenWidth / 2.5f - 20 * tempScale, 0f, 0f);
            // Brightness is |2.5 - tempScale| * 2, so the face goes dark at 2.5 and is at 1 when
            // tempScale is 2 or 3.
            gl.glColor4f(Math.abs(2.5f - tempScale) * 2, Math
                    .abs(2.5f - tempScale) * 2,
                    Math.abs(2.5f - tempScale) * 2, 1f);
            _transFace.draw(gl);
            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glPopMatrix();

            // The second background shows through as the band collapses, with alpha 1 - scaleY.
            gl.glColor4f(1f, 1f, 1f, 1f - scaleY);
            if (tempScale > 0) {
                _spebg2.move(60f);
            }
            _spebg2.draw(gl);
            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glPopMatrix();
        }
        // draw star
        if (_onstar) {
            gl.glPushMatrix();
            gl.glTranslatef(_starX, _starY, 0f);
            if (_game.getGameTime() - _starTime < 500) {
                _jumpStar.draw(gl);
            }
            gl.glPopMatrix();
        }

        // Last 1200 ms of the transformation: a super-boy ghost shrinks onto the boy. scale is
        // (200 + t)/200, so t 1000 gives 6 and t 0 gives 1, while alpha rises from 0 to 1; the
        // dress sound plays once below 900 ms.
        if (_transTime > 0 && _transTime < 1200) {
            if (!_playDressSound && _transTime < 900) {
                GameActivity._soundMng.playSoundEffect(SoundManager.Type.TransformDress);
                _playDressSound = true;
            }
            float scale = (200 + _transTime) / 200f;
            _deltaX = _transFake.getWidth() * (scale - 1) / 2;
            if (_y > 0) {
                _deltaY = _transFake.getHeight() * (scale - 1) / 2;
            } else {
                _deltaY = 0f;
            }
            gl.glPushMatrix();
            gl.glColor4f(
                    (8.0f - scale) / 8f,
                    (8.0f - scale) / 8f,
                    (8.0f - scale) / 8f, (1200 - _transTime) / 1200f);
            gl.glTranslatef(_left + _x - _deltaX, _bottom + _y - _deltaY, 0f);
            gl.glScalef(scale, scale, 1f);
            _transFake.draw(gl);
            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glPopMatrix();
            _game._speedScale = 0;

        } else if (_transTime <= 0 && _ontrans == true) {

            if (_traslicancel) {
                _traslicancel = false;
                _onslide = false;
            }
            if (_needslide) {
                _needslide = false;
                slide();
            }

            _actSeries = _superBoy;
            _game._issuperboy = true;
            _game._shieldtime = 3000;
            GameActivity._soundMng.playBackground();
            _game._speedScale = _game._speedScale
                    + (_game.getLastSpanTime() * 2.5f)
                    / 1000f;
            if (_game._speedScale >= _scaleMemo) {
                _game._speedScale = _scaleMemo;
                _ontrans = false;
            }

        }

    }

    /**
     * Box in world coordinates: horizontal edges come from _gamepoint plus fixed offsets and
     * ignore _x; height is halved while sliding.
     */
    @Override
    public void getRect(RectF rect) {
        float h;
        h = _actSeries.getCurrentHeight();
        rect.left = _game._gamepoint + _left + _corLeft;
        rect.right = _game._gamepoint + _left + _corRight;
        rect.bottom = _bottom + _y;
        if (_onslide) {
            rect.top = _bottom + _y + h / 2;
        } else {
            rect.top = _bottom + _y + h;
        }
    }

    /**
     * Ignored while transforming, sliding, not Live or after the double jump. A falling boy gets a
     * fresh _JSPEED; a rising one keeps 40 percent of his speed, so with _JSPEED 10 and speed 5
     * the result is 12.
     */
    public void jump() {
        if (_transTime <= 0) {
            if (!_onslide && _game._boystatus == BoyStatus.Live && _jumplv < 2) {

                if (_jspeed < 0) {
                    _jspeed = _JSPEED;
                } else {
                    _jspeed = _jspeed / 2.5f + _JSPEED;
                }
                _t = _game.getGameTime();
                if (_jumplv == 0.5f) {
                    _jumplv = 1f;
                } else {
                    _jumplv = _jumplv + 1f;
                }
                // The second jump starts the star effect at the boy's feet.
                if (_jumplv == 2f) {
                    _starTime = _game.getGameTime();
                    _starY = _bottom + _y;
                    _starX = _left + _x + _corLeft * 0.5f;
                    _onstar = true;
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Jump2);
                } else {
                    GameActivity._soundMng.playSoundEffect(SoundManager.Type.Jump1);
                }
            }
        }
    }

    public void jumpCancel() {
    }

    /**
     * Recomputes the rocket position from the current _finalpoint with the constructor's formula.
     */
    public void resetRocketX(){
        _rocketX = _game._finalpoint + Constants.FINAL_FIX
            + ScaleFactory.COORD_MAPPER.genGameLength(350);
    }

    public void setX(int x) {
        _x = x;
    }

    /**
     * Airborne input is buffered in _needslide; on the ground a slide starts only when not
     * transforming, Live and not already sliding. During the transformation the request is
     * buffered and any pending release is dropped.
     */
    public void slide() {
        if (_jumplv != 0f) {
            _needslide = true;
        } else if (_transTime <= 0 && _onslide == false
                && _game._boystatus == BoyStatus.Live) {
            _onslide = true;
            GameActivity._soundMng.playSoundEffect(SoundManager.Type.Slide);
            _t = _game.getGameTime();
        }
        if (_transTime > 0) {
            _needslide = true;
            _traslicancel = false;
        }
    }

    /**
     * While transforming the release is deferred through _traslicancel; any buffered slide is
     * always discarded.
     */
    public void slideCancel() {
        if (_onslide) {
            if (_transTime > 0) {
                _traslicancel = true;
            } else {
                _onslide = false;

            }
        }
        _needslide = false;
    }

    @Override
    public void update() {
        // rect is taken before this frame's movement, so statusUpdate tests last frame's position.
        getRect(rect);
        statusUpdate();

        // All four cloth items start a 3500 ms transformation, aiming for a speed 0.1 above the
        // current one and switching to background track 1.
        if (_game._clothStatus[0] && _game._clothStatus[1]
                && _game._clothStatus[2] && _game._clothStatus[3] && _change == false){
            _transTime = 3500;
            _change = true;
            _ontrans = true;
            _scaleMemo = _game._speedScale + 0.1f;
            GameActivity._soundMng.stopBackground();
            GameActivity._soundMng.changeBackground(1);
            GameActivity._soundMng.resetBackground();
            _game._achieve.addCollect(Achievement.Type.Translation);
            _game._mission.addCount(Mission.POWER_UP);
        }

        // Shield frame advances every 50 ms through its 4 images.
        _shield.setFrame((int) ((_game.getGameTime() / 50) % 4));
        if (_transTime > 0) {
            _transTime -= _game.getLastSpanTime();
        }
        // Before the finish line, status drives the motion; past it one of three ending sequences
        // runs.
        if (_game._gamepoint < _game._finalpoint + Constants.FINAL_FIX) {
            switch (_game._boystatus) {
            case BoyStatus.Live:
            case BoyStatus.Die:
                // After a stop, base speed climbs by 0.5 per millisecond; reaching _speedflog also
                // sets _x to -_dieDistance.
                if (_game._gamebasespeed < _speedflog) {
                    _game._gamebasespeed += _game.getLastSpanTime()
                            * 5
                            * 0.1f;
                    if (_game._gamebasespeed > _speedflog) {
                        _game._gamebasespeed = _speedflog;
                        _x = -_dieDistance;
                    }
                }
                if (_jumplv != 0) {
                    // The first 20 ms of a jump show the take-off frame with no motion.
                    if (_game.getGameTime() - _t < 20) {
                        _actSeries.setFrame(4);
                        _transFake.setFrame(4);
                        _superfakeFrame[0] = 4;
                        _superfakeY[0] = _y;
                    } else {
                        _actSeries.setFrame(5);
                        _transFake.setFrame(5);
                        _superfakeFrame[0] = 5;
                        // Trapezoidal step scaled by _speedScale: with speed 10, _G 20, 50 ms and
                        // scale 1, speed becomes 9 and _y rises by (10 + 9)/2 * 0.05 = 0.475.
                        _jspeed1 = _jspeed;
                        _jspeed = _jspeed
                                - ((_G * _game.getLastSpanTime() * _game._speedScale) / 1000f);
                        _y = _y + ((_jspeed + _jspeed1)
                                * _game.getLastSpanTime()
                                * _game._speedScale / 2000f);

                        // Over a gap without a shield the ground landing below is skipped, so the
                        // boy keeps falling into it.
                        boolean needlandCheck = (_diejudge.getStatus() == BoyStatus.Fall
                                || _diejudge.getStatus() == BoyStatus.SkyRoadFall );
                        boolean slideon = needlandCheck &&
                                (rect.left > _diejudge.getStart()
                                        && rect.right < _diejudge.getEnd()
                                        && _game._shieldtime == 0
                                        );

                        needlandCheck = (_diejudge.getStatus() == BoyStatus.SkyRoad
                                || _diejudge.getStatus() == BoyStatus.SkyRoadFall
                                || _diejudge.getStatus() == BoyStatus.SkyRoadWall);
                        boolean skyRoadCheck = needlandCheck &&
                                (rect.right > _diejudge.getStart()
                                        && rect.left < _diejudge.getEnd());

                        // Rising above the road surface within its span puts the boy on it; coming
                        // back below the surface then lands him there.
                        if (_y >= _onskyroadY && skyRoadCheck){
                            _upskyroad = true;
                        }
                        if(_y < _onskyroadY && _upskyroad == true){
                            _jumplv = 0;
                            _y = _onskyroadY;
                            _jspeed = 0;
                            if(_needslide){
                                slide();
                            }
                        }
                        // Ground landing resets the jump and replays a buffered slide.
                        if (_y < 0 && slideon != true) {
                            _jumplv = 0;
                            _y = 0;
                            _jspeed = 0;
                            if(_needslide){
                                slide();
                            }
                        }
                        _superfakeY[0] = _y;
                    }
                } else if (_onslide == true) {
                    // Slide start frame for 20 ms, then frames 7 and 8 alternate.
                    if (_game.getGameTime() - _t < 20) {
                        _actSeries.setFrame(6);
                        _transFake.setFrame(6);
                        _superfakeFrame[0] = 6;
                        _superfakeY[0] = _y;
                    } else {
                        frame = (int) ((_game.getGameTime() / Constants.BOY_FRAME_SPEED) % 2);
                        _actSeries.setFrame(frame + 7);
                        _transFake.setFrame(frame+7);
                        _superfakeFrame[0] = frame + 7;
                        _superfakeY[0] = _y;
                    }

                } else {
                    // Run cycle speed follows _speedScale; a negative _x (after a respawn) walks
                    // forward at game speed, and reaching 0 sets the status to Live.
                    frame = (int) ((_game.getGameTime()
                            * _game._speedScale / Constants.BOY_FRAME_SPEED) % 4);
                    _actSeries.setFrame(frame);
                    _transFake.setFrame(frame);
                    _superfakeFrame[0] = frame;
                    _superfakeY[0] = _y;

                    _jspeed = 0;
                    if (_x < 0) {
                        if(_game._live>=0){
                            _x = _x + (_game.getLastSpanTime() * _game._gamespeed / 1000f);
                        }
                    } else {
                        _game._boystatus = BoyStatus.Live;
                        _x = 0;
                    }
                }
                // Ghosts are only recorded for the super boy at half speed scale or more.
                if (_actSeries == _superBoy && _game._speedScale >= 0.5f) {
                    _superfakeJudge[0] = true;
                } else {
                    _superfakeJudge[0] = false;
                }
                // Shift from the top down so each slot takes the previous slot's older value
                // before that one is overwritten.
                for (int i = _superfakeY.length - 1; i > 0; i--) {
                    _superfakeFrame[i] = _superfakeFrame[i - 1];
                    _superfakeY[i] = _superfakeY[i - 1];
                    _superfakeJudge[i] = _superfakeJudge[i - 1];
                }
                break;
            case BoyStatus.Fall:
                // Speed stops for 300 ms, then ramps back. The boy falls with 15 percent gravity
                // not scaled by _speedScale and drifts back at 80 percent of game speed.
                if (_game.getGameTime() - _t < 300) {
                    _game._gamebasespeed = 0;
                } else {
                    if (_game._gamebasespeed < _speedflog) {
                        _game._gamebasespeed += _game.getLastSpanTime()
                                * 5 * 0.1f;
                        if (_game._gamebasespeed > _speedflog) {
                            _game._gamebasespeed = _speedflog;
                        }
                    }
                }
                frame = (int) ((_game.getGameTime() / Constants.BOY_FRAME_SPEED) % 2);
                _actSeries.setFrame(frame + 9);
                _transFake.setFrame(frame+9);
                _jspeed1 = _jspeed;
                _jspeed = _jspeed - (0.15f * (_G * _game.getLastSpanTime()))
                        / 1000f;
                _y = _y + ((_jspeed + _jspeed1) * _game.getLastSpanTime())
                        / 2000f;
                _x = (float) (_x - 0.8 * (_game._gamespeed * _game.getLastSpanTime()) / 1000.0);
                // Once 1.5 body heights below the ground line the boy respawns behind the start
                // position with status Die and a life is lost.
                if (_y < -_bottom - _actSeries.getCurrentHeight() * 1.5f) {
                    _y = 0;
                    _jspeed = 0;
                    _x = -_dieDistance;
                    _playDressSound = false;
                    _playTransSound = false;
                    _game._boystatus = BoyStatus.Die;
                    _game.lifeLost();
                    // Dying after a transformation loses the costume: normal look, cleared cloth
                    // items, background track 0 and the 0.1 speed bonus removed.
                    if (_change) {
                        _actSeries = _normalBoy;
                        _game._issuperboy = false;
                        for (int j = 0; j < 4; j++) {
                            _game._clothStatus[j] = false;
                        }
                        _change = false;
                        GameActivity._soundMng.stopBackground();
                        GameActivity._soundMng.changeBackground(0);
                        GameActivity._soundMng.resetBackground();
                        GameActivity._soundMng.playBackground();
                        _game._speedScale = _game._speedScale - 0.1f ;
                    }

                }
                break;
            case BoyStatus.WallHit:
            case BoyStatus.BlockHit:
                if (_game.getGameTime() - _t < 300) {
                    _game._gamebasespeed = 0;
                } else {
                    if (_game._gamebasespeed < _speedflog) {
                        _game._gamebasespeed += _game.getLastSpanTime()
                                * 5 * 0.1f;
                        if (_game._gamebasespeed > _speedflog) {
                            _game._gamebasespeed = _speedflog;
                        }
                    }
                }
                // Hit frames 11 and 12 for 150 ms each, then 13; a low-power death that began in a
                // slide goes straight to 13.
                if(_game.getGameTime() - _t < 150 && _lowEnergyDieSlideFlag == false){
                    _actSeries.setFrame(11);
                    _transFake.setFrame(11);
                } else if (_game.getGameTime() - _t < 300 &&
                        _lowEnergyDieSlideFlag == false) {
                    _actSeries.setFrame(12);
                    _transFake.setFrame(12);
                } else {
                    _actSeries.setFrame(13);
                    _transFake.setFrame(13);
                }
                // The body is pushed back at full game speed and falls under gravity to the road
                // or the ground, whichever it was on.
                _x = _x - ((_game._gamespeed * _game.getLastSpanTime())
                                / 1000f);
                float line = _upskyroad ? _onskyroadY: 0;
                if (_y > line) {
                    _jspeed1 = _jspeed;
                    _jspeed = _jspeed
                            - ((_G * _game.getLastSpanTime()) / 1000f);
                    _y = _y
                            + ((_jspeed + _jspeed1) * _game.getLastSpanTime())
                            / 2000f;
                } if (_y < line) {
                    _y = line;
                }
                // Respawn once the body has left the screen to the left by its own width.
                if (_x < -_left - _actSeries.getCurrentWidth()) {
                    _y = 0;
                    _jspeed = 0;
                    _upskyroad = false;
                    _x = -_dieDistance;
                    _playDressSound = false;
                    _playTransSound = false;
                    _game._boystatus = BoyStatus.Die;
                    _game.lifeLost();
                    if (_change) {
                        _actSeries = _normalBoy;
                        _game._issuperboy = false;
                        for (int j = 0; j < 4; j++) {
                            _game._clothStatus[j] = false;
                        }
                        _change = false;
                        GameActivity._soundMng.stopBackground();
                        GameActivity._soundMng.changeBackground(0);
                        GameActivity._soundMng.resetBackground();
                        GameActivity._soundMng.playBackground();
                        _game._speedScale = _game._speedScale - 0.1f ;
                    }

                }
                break;
            }

        } else if (_game.getMission().hasRocket == false){ // game over
            frame = (int) ((_game.getGameTime() / 150) % 4);
            _actSeries.setFrame(frame);
            _timeFlag = _timeFlag + _game.getLastSpanTime();

            _x = _x + (_game.getLastSpanTime() * _game._gamespeed / 1500f);
            if (_timeFlag > 4000 && _timeFlag < 6000) {
                _game._isgameover = true;
                _timeFlag = 6000;
            }
        } else if (Constants.IsComplete == false) { // get rocket

            // Run frames until 3120 ms, frames 14 and 15 until 3240, frame 16 until 3360; after
            // that frame keeps its last value. Forward motion runs from 1800 to 3240 ms.
            if (_timeFlag < 3120) {
                frame = (int) ((_game.getGameTime() / 150) % 4);
            } else if (_timeFlag < 3240) {
                frame = (int) ((_game.getGameTime() / 150) % 2 + 14);
            } else if (_timeFlag < 3360) {
                frame = 16;
            }
            _actSeries.setFrame(frame);
            _timeFlag = _timeFlag + _game.getLastSpanTime();
            if (_timeFlag > 1800 && _timeFlag < 3240) {
                _x = _x + (_game.getLastSpanTime() * _game._gamebasespeed / 4000f);
            }
        } else { // complete
            // After 3700 ms the boy rises into the door by one door height per 100 ms, capped at
            // 90 percent; at 3750 _y is half the door height.
            frame = (int) ((_game.getGameTime() / 150) % 4);
            _actSeries.setFrame(frame);
            _timeFlag = _timeFlag + _game.getLastSpanTime();
            if (_timeFlag > 1800) {
                _x = _x + (_game.getLastSpanTime() * _game._gamebasespeed / 4000f);
            }
            if (_timeFlag > 3700) {
                _y = (_timeFlag - 3700) * (_door.getHeight()) / 100f;
                if (_y > _door.getHeight() * 0.9f) {
                    _y = _door.getHeight() * 0.9f;
                }
            }
        }

        // Clamped to exactly 0 because statusUpdate tests obstacles only when _shieldtime == 0.
        if (_game._shieldtime > 0) {
            _game._shieldtime -= _game.getLastSpanTime();
            if (_game._shieldtime < 0) {
                _game._shieldtime = 0;
            }
        }

    }

}
