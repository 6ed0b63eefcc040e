/*
 * Runs one game session. The constructor reads the current mission's settings, builds each
 * component around this Game, and sets the starting state. Each rendered frame goes through
 * drawFrame, which calls updateFrame and then draws. Both pick one screen: quick-play selection,
 * game over, loading, or the running course. Components share state by reading and writing this
 * object's public fields, such as _energy, _live, _gamepoint and _boystatus. Events for the
 * activity are posted as Handler messages.
 */
package com.melverio.irunner.game;

import android.content.Context;
import android.os.Handler;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.irunner.GameActivity;
import com.dornelio.R;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Game extends AbstractGame {
	public int _energy;

	private Random _random = new Random();

	public float _gamepoint = 0;
	public float _finalpoint;

	public float _runDistance = 0;
	public float _EnergyTemp = 0;
	public long _pretime = 0;
	public long _shieldtime = 0;
	public long _frametime = 0;
	public int _live = Constants.LIFE;
	public int _gamescore = 0;
	public boolean _issuperboy = false;
	public int _boystatus;
	public boolean _isgameover = false;
	public boolean _isShowExitTable = false;
	public float _defSpeedScale;
	public boolean[] _clothStatus = new boolean[4];
	public boolean _isLoading = true;
	public float _speedChangeTimer;
	public boolean[] _levelTransFlog = {true, true, true, true, true};
	public int _mapFlag;
	public int _mapChFlag;

	private boolean _playbg = false;
	public float _speedScale;

	public Achievement _achieve;

	private Context _context;
	
	private Rocket _rocket;
	private Gameover _gameover;
	private CountDown _countdown;
	private Special _specail;
	private Button _button;
	private Step _step;
	private Boy _boy;
	private BackGround _background;
	private StatusTable _statustable;
	private IndexTable _indextabel;
	private LifeContral _lifecontral;
	private DieJudge _diejudge;
	private LoadProgress _loadProgress;
	private Food _food;
	private EnergyTable _energytable;
	private LifeTable _lifetable;
	private QuickPlayChoose _QPC;

	private GLTextures _textures;
	public int _startdistance;
	public float _gamebasespeed; 
	public float _gamespeed;
	public float _SCT;
	private boolean _QuickPlayMsgShowFlag = false;
	private int _QuickPlayID;
	
	public Mission _mission;
	
	public Game(Context context, GLTextures textures, Handler handler) {
		super(context, handler);
		
		_textures = textures;
		_context = context;
		
		_mission = new Mission(context, this);

		{ //init the const
			CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
			// The boy starts this far behind x 0 (see setX below), so he runs in before the course
			// proper begins.
			_startdistance = (int) mapper.genGameLengthX(200);
			_gamebasespeed = mapper.genGameLength(Constants.GAME_SPEED);
			_gamespeed = _gamebasespeed;
		}

		// Must run after _mission exists, because it reads the mission. It must also run before
		// the components are built, since they may read _finalpoint, _live or _speedScale.
		gameInit();
		
		_speedChangeTimer = 0f;

		_QPC = new QuickPlayChoose(context, this, _textures);
		
		_loadProgress = new LoadProgress(this, _textures);
		_diejudge = new DieJudge(this);

		_background = new BackGround(this, _textures);
		_lifecontral = new LifeContral(this);
		_boy = new Boy(this, _textures, _diejudge);
		_statustable = new StatusTable(this, _textures);
		_indextabel = new IndexTable(this, _textures);
		_energytable = new EnergyTable(this, _textures);
		_lifetable = new LifeTable(this, _textures);
		_food = new Food(this, _textures, _boy);
		_step = new Step(this, _textures,_diejudge,_food);

		_button = new Button(this, _textures,context);
		_specail = new Special(this, _textures);
		_countdown = new CountDown(this, _textures);
		_gameover = new Gameover(this, textures);
		_achieve = new Achievement(context, this, textures);

		
		_gamepoint = 0;
		_pretime = getGameTime();

		_boystatus = BoyStatus.Die;

		_rocket = new Rocket(this, _textures);

		{//init some data
			// Copies the flags element by element, so the superboy override below writes only this
			// game's array and leaves Constants.CLOTH unchanged.
			for (int i = 0; i < 4; i++) {
				_clothStatus[i] = Constants.CLOTH[i];
			}
			
			if (getMission().isEnergyMode) {
				_energy = Constants.ENERGY_FULL_NUM;
			} else {
				_energy = 0;
			}
			
			_gamescore = 0;
			_boy.setX(- _startdistance);
			Constants.IsComplete = false;
			_gamepoint = 0;
			_food.reset();
			resetGameTime();

			_gameover.setTable(Constants.IsComplete);

			// _issuperboy was set from the mission by gameInit. Superboy turns on all four cloth
			// flags and switches to background track 1 instead of 0.
			if (_issuperboy) {
				_clothStatus[0] = true;
				_clothStatus[1] = true;
				_clothStatus[2] = true;
				_clothStatus[3] = true;
				_boy._change = true;
				GameActivity._soundMng.stopBackground();
				GameActivity._soundMng.changeBackground(1);
				GameActivity._soundMng.resetBackground();
			} else {
				GameActivity._soundMng.changeBackground(0);
				GameActivity._soundMng.resetBackground();
			}
			Constants.IsShowBackGround = Preference.getBGShow(context);
		}
	}
	
	public Random getRandom() {
		return _random;
	}

	public void tryToStart() {
		// In mode 1 with mission progress 46, message 20 is sent and the loading check is skipped.
		if (Constants.GameMode == 1 && Preference.getMissionPro(_context) == 46) {
			_handler.sendMessage(_handler.obtainMessage(
					20, 0));
		} else {
			// Game time is reset only once loading is done. The 4000 ms countdown in updateFrame
			// then starts from zero.
			_isLoading = _loadProgress.isLoading();
			if (!_isLoading) {
				resetGameTime();
				_handler.sendMessage(_handler.obtainMessage(
						10, 0));
			} else {
				_handler.sendMessage(_handler.obtainMessage(
						11, 0));
			}
		}
	}

	public Mission.sigMis getMission() {
		return _mission.getMission();
	}
	
	private void gameInit() {
		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
		Mission.sigMis mission = _mission.getMission();
		this._finalpoint = mapper.genGameLength(mission.distance);
		this._speedScale = mission.speedrate;
		this._live = mission.life;
		this._issuperboy = mission.isSuperBoy;
		this._mapFlag = mission.firstMap;
		this._mapChFlag = mission.MapNum;
		this._SCT = mission.speedChangeTime;
	}

	@Override
	public void updateFrame() {
		super.updateFrame();
		// While the quick-play choice is open, nothing in the game advances.
		if (Constants.IsQuickplaySelect);
		else {
			if (!Constants.IsGameOver) {
				if(_isLoading){
					_loadProgress.update();
				}else{
					// LifeContral.lifeLost or the energy check below sets this flag. Clearing it
					// at once means gameOver and its message run a single time.
					if(_isgameover){
						_isgameover = false;
						
						if (getMission().isEnergyMode) {
							Constants.Score = (long) _runDistance;
						} else {
							Constants.Score = _gamescore;
						}
						
						gameOver();
					}
					if (!isPaused()) {
						// For the first 4000 ms of game time the speed is held at 0 while the
						// countdown runs. After that the speed is base times scale, and the
						// _playbg latch starts the music only once.
						if (getGameTime() < 4000) {
							_gamespeed = 0;
							_countdown.update();
						} else {
							if(!_playbg){
								GameActivity._soundMng.playBackground();
								_playbg = true;
							}
							_gamespeed = _gamebasespeed * _speedScale;
						}
						if (_boystatus == BoyStatus.Live){
							// Dividing by 30000 turns speed times elapsed milliseconds into a
							// small distance. At speed 300 over a 33 ms frame it adds 0.33.
							_runDistance = _runDistance + getLastSpanTime() * _gamespeed / 30000;
						}
						// The course runs until _gamepoint passes _finalpoint plus FINAL_FIX. From
						// then on only the rocket moves, and the shared updates below still run.
						if (_gamepoint < _finalpoint + Constants.FINAL_FIX) {
							_gamepoint = _gamepoint + _gamespeed * getLastSpanTime() / 1000;
							if (getMission().isEnergyMode) {
								if (_gamespeed != 0) {
									if(_boystatus == BoyStatus.Live){
										// Energy drains at 25 times _speedScale per second, and
										// only while the boy is alive and moving. At scale 1.2
										// that is 30 per second.
										_EnergyTemp = _EnergyTemp + 25 * _speedScale * getLastSpanTime() / 1000;
									}
								}
								// Moves whole units from the fractional accumulator into _energy
								// and carries the remainder. A value of exactly 1 stays until it
								// grows past 1.
								while (_EnergyTemp > 1) {
									_EnergyTemp = _EnergyTemp - 1;
									_energy = _energy - 1;
								}
								// Energy at 0 or below first moves a living boy to LowPower. Once
								// he is Die, the game ends and _energy is set to -1000, which puts
								// it outside this range so the branch fires once.
								if (_energy <= 0 && _energy > -1000) {
									if (_boystatus == BoyStatus.Live) {
										_boystatus = BoyStatus.LowPower;
									} else if (_boystatus == BoyStatus.Die) {
										_isgameover = true;
										_energy = -1000;
									}
								}
							}
							proContral();
						} else {
							_rocket.update();
						}
						_background.update();
						_boy.update();
						_specail.update();
						_indextabel.update();
						_energytable.update();
						_lifetable.update();
						_step.update();
						_food.update();
						_statustable.update();
					}
				}
			} else {
				_gameover.update();
			}
		}
	}
	
	@Override
	public void drawFrame(GL10 gl) {
		// Update and draw are tied together: each rendered frame advances the game by one step.
		updateFrame();
		if(Constants.IsQuickplaySelect){
			_QPC.draw(gl);
		}else{
			if (!Constants.IsGameOver) {
				if(_isLoading){
					_loadProgress.draw(gl);
					// The quick-play message waits until a loading frame is drawn. The flag then
					// clears, so it is sent once per setTempQuickplay.
					if (_QuickPlayMsgShowFlag) {
						_handler.sendMessage(_handler.obtainMessage(
								5, _QuickPlayID, 0));
						_QuickPlayMsgShowFlag = false;
					}
				}else{
					// Items are drawn back to front: background, course, boy, HUD tables, then the
					// buttons on top.
					if(Constants.IsShowBackGround){
						_background.draw(gl);
					}
					_step.draw(gl);
					_food.draw(gl);
					_specail.draw(gl);
					_rocket.draw(gl);
					_boy.draw(gl);
					_indextabel.draw(gl);
					_statustable.draw(gl);
					_energytable.draw(gl);
					_lifetable.draw(gl);
					_achieve.draw(gl);
					if (getGameTime() < 4000) {
						_countdown.draw(gl);
					}
					_button.draw(gl);
				}
			}else{
				_gameover.draw(gl);
			}
		}
	}

	@Override
	public void pause() {
		super.pause();
		GameActivity._soundMng.stopBackground();
		// The target table is shown only during actual play, not while loading or choosing quick
		// play.
		if (!_isLoading && !Constants.IsQuickplaySelect) {
			showTargetTable();
		}
	}

	@Override
	public void resume() {
		super.resume();
		GameActivity._soundMng.playBackground();
		hideTargetTable();
	}

	public void gameOver() {
		long s = Constants.Score;
		_gameover.setTable(Constants.IsComplete);
		_handler.sendMessage(_handler.obtainMessage(R.id.msg_game_over, s));
	}
	
	/**
	 * Map changes happen at equal fractions of the course. With MapNum 3, _mapChFlag starts at 3,
	 * and the changes fire past 1/3 and 2/3 of _finalpoint. At _mapChFlag 1 the first test fails.
	 * _levelTransFlog keeps each map index from changing twice, and _mapFlag must stay below its
	 * length of 5.
	 */
	public void proContral() {
		if (_mapChFlag > 1
				&& _gamepoint > (_finalpoint * (getMission().MapNum - _mapChFlag + 1) / getMission().MapNum)
				&& _levelTransFlog[_mapFlag]) {
			_step.leveltrans(_mapFlag + 1);
			_background.leveltrans(_mapFlag + 1);
			_levelTransFlog[_mapFlag] = false;
			// In by-map mode, each map change also raises the speed scale by 0.05.
			if (getMission().speedChangeTime == Mission.SCM_ByMap) {
				_speedScale += 0.05f;
				speAdd(0, 0, Special.SPEEDUP);
			}
			_mapFlag++;
			_mapChFlag--;
		}
		// Timed speed-ups every _SCT seconds. Subtracting _SCT instead of zeroing keeps the
		// overshoot: with _SCT 20, a timer of 20.03 becomes 0.03.
		if (_SCT > 0f) {
			_speedChangeTimer = _speedChangeTimer + getLastSpanTime() / 1000f;
			if (_speedChangeTimer > _SCT) {
				_speedScale += 0.05f;
				_speedChangeTimer = _speedChangeTimer - _SCT;
				speAdd(0, 0, Special.SPEEDUP);
			}
		}
	}
	
	/**
	 * The effect is placed at x 0, level with the top of the boy's rectangle.
	 */
	public void speAdd(float x, float y, int id) {
		_specail.add(0, _boy.rect.top, id);
	}

	public void energyUp(int count) {
		_lifecontral.energyUp(count);
	}

	public void lifeLost() {
		_lifecontral.lifeLost();
	}

	public void showTargetTable() {
		_handler.sendMessage(_handler.obtainMessage(
				2, 0));
	}

	public void setLoadingDot(int DotNumber) {
		_handler.sendMessage(_handler.obtainMessage(
				4, DotNumber, 0));
	}
	
	public void hideTargetTable() {
		_handler.sendMessage(_handler.obtainMessage(
				3, 0));
	}
	
	/**
	 * Jump and slide are refused once the finish is passed. The cancel calls always pass through
	 * to the boy.
	 */
	public void jump() {
		if (_gamepoint < _finalpoint)
			_boy.jump();
	}

	public void jumpCancel() {
		_boy.jumpCancel();
	}

	public void slide() {
		if (_gamepoint < _finalpoint)
			_boy.slide();
	}

	public void slideCancel() {
		_boy.slideCancel();
	}

	public void reset() {
	}
	
	public void resetRocketX(){
		_rocket.resetX();
		_boy.resetRocketX();
	}

	public void updateBtns() {
		_button.updateBmps();
	}

	/**
	 * Records the chosen mission and arms the one-shot message sent from drawFrame.
	 */
	public void setTempQuickplay(int i){
		_QuickPlayMsgShowFlag = true;
		Constants.QuickplayMisMemo = i;
	}
}
