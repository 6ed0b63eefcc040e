/*
 * Hosts one run of the game. onCreate builds the layout, a Game drawn by a GL2DView and a touch
 * controller, then sets up the game-over panel, the mission panel and the fade animations. The
 * Game reports back through _handler messages: game over, target table, mission visibility,
 * loading dots, quick play choice and exit. The handler switches views to match. Static flags in
 * Constants (IsGameOver, GameMode, IsComplete, IsQuickplaySelect, Score) decide which buttons,
 * panels and input path are active. Retry, next and quick play all go through gameReset, which
 * replaces the Game and rebinds view and controller before missionFillup redraws the texts.
 */
package com.melverio.irunner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.melverio.api.promptclient.util.ShareFileUtil;
import com.melverio.api.promptclient.util.ShareUtil;
import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.api.scoreclient.ui.HighScoresHelper;
import com.melverio.api.scoreclient.ui.OnSubmitListener;
import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.control.AbstractControl;
import com.melverio.game.control.ControllerFactory;
import com.melverio.game.global.Constants;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.layout.GameLayout;
import com.melverio.game.opengl.GL2DView;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.sound.SoundManager.Type;
import com.melverio.game.sound.SoundManagerFactory;
import com.melverio.irunner.game.GLTextures;
import com.melverio.irunner.game.Game;
import com.melverio.irunner.game.Preference;
import com.melverio.irunner.game.QuickPlayChoose;
import com.dornelio.DorneLio;
import com.dornelio.R;

public class GameActivity extends Activity implements OnSubmitListener{

	/**
	 * Static, and set in onCreate only after GlobalSession.init succeeds. The click listener and
	 * the handler both use it, so they assume onCreate got that far.
	 */
	public static SoundManager _soundMng;

	boolean _isShowPromtDlg = false;

	Game _game;

	GL2DView _glView;
	GLTextures _textures;

	AbstractControl _control;

	private View _gameover, _mission, _tgtTable;
	private UsernameEdit _nameEdit;
	private TextView _nameview;

	private TextView _loadingBar;
	private TextView _quickDes;

	private TextView _scoreView;
	private TextView _missionTitle;
	private TextView _missionDes;
	private TextView _missionTar1;
	private TextView _missionTar2;
	private TextView _missionTar3;
	private AnimationSet tgtTableShow,tgtTableHide;

	private Chartboost chartboost;
	
	/**
	 * The show set fades from alpha 0 to 0.8 over 800 ms and keeps its end state through
	 * setFillAfter. The hide set runs the same fade in reverse.
	 */
	private void animationCreate(){
		tgtTableShow = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0,0.8f);
		alpha.setDuration(800);
		tgtTableShow.setFillAfter(true);
		tgtTableShow.addAnimation(alpha);

		tgtTableHide = new AnimationSet(true);
		alpha = new AlphaAnimation(0.8f,0);
		alpha.setDuration(800);
		tgtTableHide.addAnimation(alpha);
	}
	/**
	 * Each array has three slots, one per possible mission target. missionFillup and handler case
	 * 2 index them up to targetNum, so targetNum must not exceed 3.
	 */
	private TextView[] _tgtTableTar = new TextView[3];
	private ImageView[] _tarFlag = new ImageView[3];
	private ImageView[] _tgtTableFlag = new ImageView[3];

	/**
	 * Set when GlobalSession.init fails in onCreate. onPause then only pauses the GL view.
	 */
	private boolean _isExitForced = false;

	/**
	 * Every game-over button shares _listener, which tells them apart by view id. The panel is
	 * then shown or hidden to match Constants.IsGameOver.
	 */
	private void gameoverCreate(){
		_gameover = findViewById(R.id.game_over);

		findViewById(R.id.menu).setOnClickListener(_listener);
		findViewById(R.id.retry).setOnClickListener(_listener);
		findViewById(R.id.submit).setOnClickListener(_listener);
		findViewById(R.id.end_score).setOnClickListener(_listener);
		findViewById(R.id.share).setOnClickListener(_listener);
		findViewById(R.id.achievement).setOnClickListener(_listener);
		findViewById(R.id.end_more).setOnClickListener(_listener);
		findViewById(R.id.next).setOnClickListener(_listener);

		_nameEdit = (UsernameEdit)findViewById(R.id.your_name);
		_scoreView = (TextView)findViewById(R.id.your_score);
		_nameview = (TextView)findViewById(R.id.name_view);

		if(Constants.IsGameOver){
			showGameOver();
		}else
			hideGameOver();
	}

	/**
	 * The chosen progress is not read from the argument; missionFillup reads it back from
	 * Preference.
	 */
	public void quickplayFillup(int _curPro){
		missionFillup();
	}

	/**
	 * Copies the current mission's title, description and target texts into both the mission panel
	 * and the target table, and resets the loading text to "Loading".
	 */
	private void missionFillup(){
		_missionTitle.setText(_game.getMission().title,null);
		_missionDes.setText(_game.getMission().describer,null);
		_missionTar1.setText(_game.getMission().target1Des,null);
		_missionTar2.setText(_game.getMission().target2Des,null);
		_missionTar3.setText(_game.getMission().target3Des,null);
		_loadingBar.setText("Loading",null);
		_tgtTableTar[0].setText(_game.getMission().target1Des,null);
		_tgtTableTar[1].setText(_game.getMission().target2Des,null);
		_tgtTableTar[2].setText(_game.getMission().target3Des,null);
		// DES is indexed by the stored quick-play progress, so that stored value must be a valid
		// index into DES.
		_quickDes.setText(QuickPlayChoose.DES[Preference.getQuickplayPro(this)]);
		// Outside mode 2, each used slot shows target_yes or target_no from isTgtFin, and the rest
		// are blanked. For example, targetNum 2 flags slots 0 and 1 and clears slot 2. In mode 2,
		// energy missions show no flags and other missions show copper, silver and gold stars.
		if(Constants.GameMode != 2){
			for(int i = 0;i<_game.getMission().targetNum;i++){
				if(_game.getMission().isTgtFin[i])
					_tarFlag[i].setBackgroundResource(R.drawable.target_yes);
				else
					_tarFlag[i].setBackgroundResource(R.drawable.target_no);
			}
			for(int i = _game.getMission().targetNum;i<3;i++){
				_tarFlag[i].setBackgroundResource(0);
				_tarFlag[i].setImageBitmap(null);
			}
		}else{
			if(_game.getMission().isEnergyMode){
				_tarFlag[0].setImageBitmap(null);
				_tarFlag[0].setBackgroundResource(0);
				_tarFlag[1].setImageBitmap(null);
				_tarFlag[1].setBackgroundResource(0);
				_tarFlag[2].setImageBitmap(null);
				_tarFlag[2].setBackgroundResource(0);
			}else{
				_tarFlag[0].setImageBitmap(null);
				_tarFlag[0].setBackgroundResource(R.drawable.star_copper);
				_tarFlag[1].setImageBitmap(null);
				_tarFlag[1].setBackgroundResource(R.drawable.star_silver);
				_tarFlag[2].setImageBitmap(null);
				_tarFlag[2].setBackgroundResource(R.drawable.star_gold);
			}
		}
		// After game over or during quick-play selection, the quick-play description replaces the
		// mission panel.
		if(Constants.IsGameOver||Constants.IsQuickplaySelect){
			_mission.setVisibility(View.GONE);
			_quickDes.setVisibility(View.VISIBLE);
		}else{
			_mission.setVisibility(View.VISIBLE);
			_quickDes.setVisibility(View.GONE);
		}

	}

	/**
	 * Must run after setContentView and after _game is set, because it finishes with
	 * missionFillup. The title id comes from the score client's resources, not the app's own.
	 */
	private void missionViewCreate(){
		_mission = findViewById(R.id.mission);
		_tgtTable = findViewById(R.id.target_table);

		_missionTitle = (TextView)findViewById(com.melverio.api.scoreclient.R.id.title);
		_missionDes = (TextView)findViewById(R.id.describe);
		_missionTar1 = (TextView)findViewById(R.id.target1);
		_missionTar2 = (TextView)findViewById(R.id.target2);
		_missionTar3 = (TextView)findViewById(R.id.target3);
		_tgtTableTar[0] = (TextView)findViewById(R.id.tabletgt1);
		_tgtTableTar[1] = (TextView)findViewById(R.id.tabletgt2);
		_tgtTableTar[2] = (TextView)findViewById(R.id.tabletgt3);

		_loadingBar = (TextView)findViewById(R.id.loading_bar);

		_tarFlag[0] = (ImageView)findViewById(R.id.tgtflag1);
		_tarFlag[1] = (ImageView)findViewById(R.id.tgtflag2);
		_tarFlag[2] = (ImageView)findViewById(R.id.tgtflag3);

		_tgtTableFlag[0] = (ImageView)findViewById(R.id.tabletgtflag1);
		_tgtTableFlag[1] = (ImageView)findViewById(R.id.tabletgtflag2);
		_tgtTableFlag[2] = (ImageView)findViewById(R.id.tabletgtflag3);

		_quickDes = (TextView)findViewById(R.id.quick_des);

		missionFillup();
	}

	private View.OnClickListener _listener = new View.OnClickListener() {
		private void shareGame(){
			ShareUtil.share(GameActivity.this, Long.toString(Constants.Score),
					ShareFileUtil.getShareFileFromAsset(GameActivity.this, "sharePic.jpg"));
		}

		@Override
		public void onClick(View v) {
			Intent myIntent; 
			switch (v.getId()){
			// The flag is cleared first so dispatchTouchEvent sends touches to the controller
			// again once the new game starts.
			case R.id.retry:
				Constants.IsGameOver = false;
				_soundMng.playSoundEffect(Type.ClickButton);
				retry();
				hideGameOver();
				break;
			case R.id.menu:
				_soundMng.playSoundEffect(Type.ClickButton);
				myIntent = new Intent(GameActivity.this, SelectActivity.class);
				startActivity(myIntent);
				finish(); 
				break;
			// Builds a fresh Game through gameReset and refills the panels from it before showing
			// the mission panel.
			case R.id.next:
				Constants.IsGameOver = false;
				_soundMng.playSoundEffect(Type.ClickButton);
				gameReset();
				missionFillup();
				_mission.setVisibility(View.VISIBLE);
				hideGameOver();
				break;
			// The score table index is 1 for energy-mode missions and 0 otherwise. end_score and
			// gameoverInit's saveScore make the same choice.
			case R.id.submit:
				if(_game.getMission().isEnergyMode)
					HighScoresHelper.submitHighScore(GameActivity.this, null, 1, Constants.Score,GameActivity.this);
				else
					HighScoresHelper.submitHighScore(GameActivity.this, null, 0, Constants.Score,GameActivity.this);
				break;
			case R.id.end_score:
				if(_game.getMission().isEnergyMode)
					HighScoresHelper.showHighScores(GameActivity.this, null, 1, true);
				else
					HighScoresHelper.showHighScores(GameActivity.this, null, 0, true);
				break;
			case R.id.end_more:
				DorneLio.showCatalog(GameActivity.this);
				break;
			case R.id.share:
				shareGame();
				break;
			case R.id.achievement:
				myIntent = new Intent(GameActivity.this, AchievementListActivity.class);
				startActivity(myIntent);
			default:
				break;
			}
		}
	};

	/**
	 * During play, every touch goes to the controller and is consumed by returning true, so views
	 * under the game never see it. After game over, normal dispatch resumes so the panel buttons
	 * work.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {

		if(Constants.IsGameOver)
			return super.dispatchTouchEvent(event);

		if(_control != null)
			_control.control(event);

		return true;
	};

	/**
	 * Besides resetting, this hides the target table left over from the previous run.
	 */
	public void retry(){
		gameReset();
		_mission.setVisibility(View.VISIBLE);
		missionFillup();
		_tgtTable.setVisibility(View.GONE);
	}
	
	/**
	 * The view and the controller are rebound so that drawing and input follow the new Game
	 * instance.
	 */
	private void gameReset(){
		_game = new Game(this, _textures, _handler);
		_glView.reBindGame(_game, _textures);
		_control = ControllerFactory.get(_game, this);
	}
	
	/**
	 * Created as a field initializer, so it runs on the thread that builds the activity. The Game
	 * posts its messages here.
	 */
	private Handler _handler = new Handler(){

		private void showRate(){
			DorneLio.showInterstitial(GameActivity.this);
		}

		public void handleMessage(Message msg){
			switch(msg.what){
			// Achievements are saved and music stopped. The flag is set before the panel is built
			// so touch and key handling switch to the game-over path.
			case R.id.msg_game_over:
				_game._achieve.saveData();
				_soundMng.stopBackground();
				Constants.IsGameOver = true;
				gameoverInit();
				showGameOver();showRate();
				break;
			// Fills the table from the short target descriptions and marks each used target done
			// or not. Unused slots are blanked.
			case 2:
				// show the target table
				for(int i = 0;i<_game.getMission().targetNum;i++){
					_tgtTableTar[i].setText(_game._mission.getShortTargetDes(i), null);
					if(_game.getMission().isTgtFin[i])
						_tgtTableFlag[i].setBackgroundResource(R.drawable.target_yes);
					else
						_tgtTableFlag[i].setBackgroundResource(R.drawable.target_no);
				}
				for(int i = _game.getMission().targetNum;i<3;i++){
					_tgtTableFlag[i].setBackgroundResource(0);
					_tgtTableFlag[i].setImageBitmap(null);
				}
				_tgtTable.setVisibility(View.VISIBLE);
				break;
			case 3:
				// hide the target table
				_tgtTable.setVisibility(View.GONE);
				break;
			case 11:
				// show mission
				_mission.setVisibility(View.VISIBLE);
				break;
			case 10:
				// hide mission
				_mission.setVisibility(View.GONE);
				break;
			// For example, arg1 = 3 gives "Loading...", and -1 gives "Touch to start".
			case 4:
				// loading progress; arg1 is the dot count, -1 when done
				String loading = "Loading"; 
				if(msg.arg1 != -1){
					for(int i = 0;i<msg.arg1;i++)
						loading += ".";
				}else
					loading = "Touch to start";

				_loadingBar.setText(loading,null);
				break;
			// Starts a fresh Game for the chosen quick-play progress, then refills the texts.
			case 5:
				// quick play progress chosen
				gameReset();
				quickplayFillup(msg.arg1);
				break;
			case 20:
				// back to menu
				finish();
				break;
			}
		}

	};


	/**
	 * Plays the completion sound or the game-over sound. The next button replaces retry only after
	 * a completed mission in mode 1. Name entry, submit and leaderboard appear in mode 3 or energy
	 * missions, where the score is stored under index 1 or 0. Otherwise only the menu button is
	 * offered.
	 */
	private void gameoverInit(){
		if(Constants.IsComplete)
			_soundMng.playSoundEffect(Type.GameComplete);
		else
			_soundMng.playSoundEffect(Type.GameOver);

		if(Constants.IsComplete && Constants.GameMode == 1){
			findViewById(R.id.next).setVisibility(View.VISIBLE);
			findViewById(R.id.retry).setVisibility(View.GONE);
		}else{
			findViewById(R.id.retry).setVisibility(View.VISIBLE);
			findViewById(R.id.next).setVisibility(View.GONE);
		}

		if(Constants.GameMode != 3 && !_game.getMission().isEnergyMode){
			_nameEdit.setVisibility(View.GONE);
			_nameview.setVisibility(View.GONE);
			findViewById(R.id.end_score).setVisibility(View.GONE);
			findViewById(R.id.submit).setVisibility(View.GONE);
			findViewById(R.id.menu).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.submit).setVisibility(View.VISIBLE);
			findViewById(R.id.end_score).setVisibility(View.VISIBLE);
			findViewById(R.id.menu).setVisibility(View.GONE);
			_nameEdit.setVisibility(View.VISIBLE);
			_nameview.setVisibility(View.VISIBLE);
			if(_game.getMission().isEnergyMode)
				_nameEdit.saveScore(Constants.Score,1);
			else
				_nameEdit.saveScore(Constants.Score,0);
		}
	}

	/**
	 * Writes the final score, then shows the panel, the ad area and two interstitials. The
	 * Chartboost "BP" location is cached in onCreate.
	 */
	private void showGameOver(){
		String score = String.valueOf(Constants.Score);

		_scoreView.setText(score,null);
		_gameover.setVisibility(View.VISIBLE);
		showAd(true);
		chartboost.showInterstitial("BP");
	}

	private void hideGameOver(){
		_gameover.setVisibility(View.GONE);
		showAd(false);
	}

	/**
	 * Toggles the ad area. An interstitial is requested only when showing, not when hiding.
	 */
	private void showAd(boolean show){
		findViewById(R.id.ad_area).setVisibility(show ? View.VISIBLE : View.GONE);
		if(show){
			AdController.INSTANCE.showInterstitial();
		}
	}

	private Dialog createDialog() {
		return HighScoresHelper.createInputNameDialog(this,null);
	}
	/**
	 * Id 1111 yields the score client's name-entry dialog. Other ids go to the default handling.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 1111:
			dialog = createDialog();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Order matters. If GlobalSession.init fails, the method returns before any view or Game
	 * exists, which is why the lifecycle methods check for null. The Game must exist before the
	 * view is bound, the controller is created and the mission panel is filled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		AdController.INSTANCE.loadInterstitial(this);

		// On recreation, only the game mode is restored and the game-over state is cleared, so a
		// new run starts.
		if(savedInstanceState != null){
			Constants.GameMode = savedInstanceState.getInt("mode");
			Constants.IsGameOver = false;
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if(!GlobalSession.init(this)){
			_isExitForced = true;
			return;
		}

		_isExitForced = false;

		_soundMng = SoundManagerFactory.getInstance(this);

		GameLayout layout = new GameLayout(this);
		setContentView(layout.gen()); 

		_glView = (GL2DView) findViewById(R.id.game_view);
		_textures = new GLTextures();  

		_game = new Game(this, _textures,_handler);

		_glView.bindGame(_game, _textures);
		_control = ControllerFactory.get(_game,this);

		AdController.loadAd(this);
		gameoverCreate();
		missionViewCreate();

		animationCreate();

		DorneLio.register(GameActivity.this);

		chartboost = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSig = "YOUR_CHARTBOOST_APP_SIGNATURE";
		chartboost.onCreate(this, appId, appSig, null);
		chartboost.startSession();
		chartboost.onStart(this);
		chartboost.cacheInterstitial("BP");

		// API level 14 is the first that supports View.setSystemUiVisibility and this flag.
		if(Build.VERSION.SDK_INT >= 14){
			// The low-profile flag dims the system bars while the game view is shown.
			_glView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	/**
	 * Finishes the activity when no name is given or changeUserName returns true. Otherwise the
	 * activity stays open.
	 */
	public void OnSubmit(String newName) {
		if(newName == null || _nameEdit.changeUserName(newName)){
			finish();
			return;
		}
	}


	@Override
	protected void onDestroy() {
		AdController.INSTANCE.stoplInterstitial();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if(_glView != null)
			_glView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause(){
		super.onPause();

		if(_isExitForced || Constants.IsGameOver){
			if(_glView != null)
				_glView.onPause();
			return;
		}

		if(_soundMng != null)
			_soundMng.stopBackground();

		if(_game != null){
			_game._achieve.saveData();
			if(_game._live >= 0 && !Constants.IsComplete)
				_game.pause();
		}
		if(_glView != null)
			_glView.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(Constants.IsGameOver || _game == null)
			return super.onKeyDown(keyCode, event);

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(_game._isLoading){
				Constants.IsQuickplaySelect = false;
				finish();
				return true;
			}
			if(Constants.IsQuickplaySelect){
				Constants.IsQuickplaySelect = false;
				finish();
				return true;
			}
			if(!_game.isPaused())
				_game.pause();
			return true;
		}
		if( keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("mode", Constants.GameMode);
	}
	@Override
	public void onStart() {
		super.onStart();
		if(_soundMng != null){
			_soundMng.resetTitleBG();
		}
	}
}
