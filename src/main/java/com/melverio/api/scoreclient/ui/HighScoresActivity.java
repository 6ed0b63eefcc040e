/*
 * Shows a leaderboard screen. It lists either the scores stored for each mode on the device, or
 * pages of daily or history global scores fetched through ScoresController, and it can submit a
 * score first. onCreate reads the mode, board, submit, global and score extras from the launching
 * Intent; saved state can override mode and board. It then builds mode buttons or a spinner and
 * picks the first list to show. Network work runs on at most one QueryScoreThread and one
 * SubmitScoreThread at a time. Each posts its result code to _handler, which hides the progress
 * bar and either redraws from the controller's cached global scores or falls back to the local
 * board.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melverio.api.scoreclient.AdInScore;
import com.melverio.api.scoreclient.R;
import com.melverio.api.scoreclient.controller.ScoresController;
import com.melverio.api.scoreclient.model.Mode;
import com.melverio.api.scoreclient.model.Score;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * High scores display activity
 * 
 * @note Requires the resources R.layout.highscores
 * 
 **/
public class HighScoresActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Index of the selected mode, used as a mode button index (0 to 5), as a spinner position and
	 * as the mode passed to the controller.
	 */
	private int _mode;

	/**
	 * Filled by findViewById in onCreate; a slot stays null when the layout has no button with
	 * that id, and every loop over it checks for null.
	 */
	private Button[] _modeBtns = new Button[MAX_MODE_BTNS];

	private int _modesCount = 0;

	/**
	 * Number of mode buttons usable before the spinner takes over; it drops from 6 to 3 when the
	 * layout has no fourth button (index 3).
	 */
	private int _modesBtnsCount = MAX_MODE_BTNS;

	private Button[] _boardBtns = new Button[BOARD_BTNS_COUNT];

	private ListView _leaderboardListView;

	/**
	 * Kept from the Intent so that the submit-failed dialog's retry button can send the same score
	 * again.
	 */
	private double _score;

	/**
	 * List bound to the list view; while it is null the adapter reports zero rows.
	 */
	private List<Score> _scores;

	private ScoresAdapter _adapter;

	private StandardScoreClientManager _manager;
	
	private Toast _toast;

	/**
	 * Read by QueryScoreThread at run time and passed to the controller's queryScore; set true by
	 * the show-me row and after a submit, and set false by paging, board changes and mode changes.
	 */
	private boolean _showme = false;

	/**
	 * True when the controller holds no global score for this user; the show-me row then ignores
	 * taps.
	 */
	private boolean _noScore = false;

	/**
	 * Index of the first global row shown; paging moves it by _count, and showGlobalList
	 * overwrites it with the controller's offset.
	 */
	private int _offset = 0;

	private int _count = 20;

	private int _globalScoresCount = 0;

	/**
	 * Compared with Score.TYPE_FLOAT when formatting; any other type truncates, so 1234.7 shows as
	 * 1234.
	 */
	private int _scoreType;

	private ScoresController _scoresController;

	private LinearLayout _showMeLayout;

	private LinearLayout _myScore;

	private ImageView _myScoreTip;

	private TextView _myNameNoScore;

	private TextView _noScoreTip;

	/**
	 * Keys for Intent extras; BOARD and MODE also key the saved instance state.
	 */
	public static final String BOARD = "board";
	public static final String MODE = "mode";
	public static final String SUBMIT = "submit";
	public static final String GLOBAL = "global";
	public static final String SCORE = "score";
	/**
	 * Board values double as indexes into _boardBtns, so BOARD_BTNS_COUNT must match the number of
	 * boards.
	 */
	public static final int BOARD_LOCAL = 0;
	public static final int BOARD_DAILY = 1;
	public static final int BOARD_HISTORY = 2;
	public static final int BOARD_BTNS_COUNT = 3;
	public static final int MAX_MODE_BTNS = 6;
	private static final int DIALOG_SUBMIT_FAILED = 1;

	/**
	 * Selected tab: LOCAL reads stored scores with no query, DAILY queries with type 0, HISTORY
	 * with type 1.
	 */
	private int _board;

	/**
	 * Handles taps on the page rows, keyed by the Integer tag set in ScoresAdapter: 0 is previous,
	 * 1 is next, 2 is top; views without a tag are ignored.
	 */
	private View.OnClickListener _listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Integer i = (Integer)v.getTag();
			if(i!=null){
				switch(i){
				//pre page
				case 0:
					_showme = false;
					_offset = _offset - _count;
					// With _offset 10 and _count 20, previous gives -10, which is clamped to 0 so
					// the first page is requested.
					if (_offset < 0)
						_offset = 0;
					if (_board == BOARD_HISTORY) {
						queryScore(_offset, _count, 1);
					} else {
						queryScore(_offset, _count, 0);
					}
					break;
				//next page
				case 1:
					_showme = false;
					// No upper bound is applied; the next row exists only when showGlobalList
					// found more scores past the current page.
					_offset = _offset + _count;
					if (_board == BOARD_HISTORY) {
						queryScore(_offset, _count, 1);
					} else {
						queryScore(_offset, _count, 0);
					}
					break;
				//top
				case 2:
					_showme = false;
					_offset = 0;
					if (_board == BOARD_HISTORY) {
						queryScore(_offset, _count, 1);
					} else {
						queryScore(_offset, _count, 0);
					}
					break;
				}
			}
		}
	};
	
	
	/**
	 * Wraps the scores in optional page rows: a previous row at position 0 when PRE_LINE_COUNT is
	 * 1, then the scores, then a next row when NEXT_LINE_COUNT is 1. Score positions are shifted
	 * down by PRE_LINE_COUNT.
	 */
	private class ScoresAdapter extends ArrayAdapter<Score> {

		/**
		 * Stripe colours, resolved once per adapter.
		 */
		private int colorGray;
		private int colorWhite;

		public ScoresAdapter(Context context, int textViewResourceId,
				List<Score> objects) {
			super(context, textViewResourceId, objects);
			Resources r = HighScoresActivity.this.getResources();
			colorGray = r.getColor(R.color.gray);
			colorWhite = r.getColor(R.color.white);
		}

		@Override
		public int getCount() {
			// With a previous row, 20 scores and a next row, this gives 22 rows.
			return _scores == null ? 0 : (PRE_LINE_COUNT + _scores.size() + NEXT_LINE_COUNT);
		}

		public View getView(int position, View view, ViewGroup parent) {
				
			// Page rows are inflated on every call from list_item_page; the previous and next rows
			// differ only in icon, label and tag, and both carry a top control tagged 2.
			if(position<PRE_LINE_COUNT){
				view = getLayoutInflater().inflate(R.layout.list_item_page,
						null);
				ImageView iv = (ImageView)view.findViewById(R.id.page_icon);
				iv.setImageResource(R.drawable.highscore_btn_prev_selector);
				iv.setTag(0);
				iv.setOnClickListener(_listener);
				TextView tv = (TextView)view.findViewById(R.id.page_tip);
				tv.setText(R.string.prev);
				tv.setTag(0);
				tv.setOnClickListener(_listener);
				iv = (ImageView)view.findViewById(R.id.top_icon);
				iv.setTag(2);
				iv.setOnClickListener(_listener);
				tv = (TextView)view.findViewById(R.id.top_tip);
				tv.setTag(2);
				tv.setOnClickListener(_listener);
			}else if(position >= PRE_LINE_COUNT + _scores.size()){
				view = getLayoutInflater().inflate(R.layout.list_item_page,
						null);
				ImageView iv = (ImageView)view.findViewById(R.id.page_icon);
				iv.setImageResource(R.drawable.highscore_btn_next_selector);
				iv.setTag(1);
				iv.setOnClickListener(_listener);
				TextView tv = (TextView)view.findViewById(R.id.page_tip);
				tv.setText(R.string.next);
				tv.setTag(1);
				tv.setOnClickListener(_listener);
				iv = (ImageView)view.findViewById(R.id.top_icon);
				iv.setTag(2);
				iv.setOnClickListener(_listener);
				tv = (TextView)view.findViewById(R.id.top_tip);
				tv.setTag(2);
				tv.setOnClickListener(_listener);
			}else{
			
				if (view == null || view.getId() != R.layout.list_item_score) {
					view = getLayoutInflater().inflate(R.layout.list_item_score,
							null);
				}
				// Maps the list position back to a score index; with a previous row present,
				// position 1 is score 0.
				Score item = getItem(position-PRE_LINE_COUNT);
				TextView scoreRankView = (TextView) view.findViewById(R.id.score_rank);
				TextView playerNameView = (TextView) view.findViewById(R.id.player_name);
				TextView scoreView = (TextView) view.findViewById(R.id.score_info);
				ImageView medal = (ImageView)view.findViewById(R.id.medal);
				
				scoreRankView.setText(String.valueOf(item.getRank()), null);
				playerNameView.setText(item.getUserName(), null);
				if(_scoreType == Score.TYPE_FLOAT){
					scoreView.setText(String.valueOf(item.getScore()), null);
				}else{
					scoreView.setText(String.valueOf((int)item.getScore()), null);
				}
				// Striping follows the score index, not the row position, so the colours do not
				// shift when a previous row is added.
				if((position-PRE_LINE_COUNT) % 2 == 0){
					view.setBackgroundColor(colorGray);
				}else{
					view.setBackgroundColor(colorWhite);
				}
				// Gold, silver and bronze mark the first three entries only on the local board or
				// on the first global page (offset 0); deeper global pages hide the medal.
				if(_board != BOARD_LOCAL && _offset !=0){
					medal.setVisibility(View.GONE);
				}else{
					switch(position-PRE_LINE_COUNT){
					case 0:
						medal.setImageResource(R.drawable.gold);
						medal.setVisibility(View.VISIBLE);
						break;
					case 1:
						medal.setImageResource(R.drawable.silver);
						medal.setVisibility(View.VISIBLE);
						break;
					case 2:
						medal.setImageResource(R.drawable.bronze);
						medal.setVisibility(View.VISIBLE);
						break;
					default:
						medal.setVisibility(View.GONE);
						break;
					}
					
				}
			}

			return view;
		}

	}

	/**
	 * The local board reloads the stored scores for the new mode at once; global boards restart at
	 * offset 0 with a new query, type 1 for history and 0 otherwise.
	 */
	private void onModeChanged() {
		if (_board == BOARD_LOCAL) {
			showList(_mode);
		} else {
			_showme = false;
			_offset = 0;
			if (_board == BOARD_HISTORY) {
				queryScore(_offset, _count, 1);
			} else {
				queryScore(_offset, _count, 0);
			}
		}
	}

	/**
	 * Non-null while that worker runs; queryScore, submitScore and onClick check these to drop new
	 * requests instead of queueing them.
	 */
	private QueryScoreThread _queryScoreThread = null;
	private SubmitScoreThread _submitScoreThread = null;

	/**
	 * Submits off the UI thread using its own copies of the score and mode. Clearing the reference
	 * before posting the result lets the handler's follow-ups, such as a retry from the dialog,
	 * start a new thread.
	 */
	private class SubmitScoreThread extends Thread {
		double _score;
		int _mode;

		SubmitScoreThread(double score, int mode) {
			_score = score;
			_mode = mode;
		}

		public void run() {
			int result = ScoreClientManagerSingleton.get().submitScore(_score,
					_mode, 0);
			_submitScoreThread = null;
			_handler.sendEmptyMessage(result);
		}
	}

	/**
	 * Its own _offset and _count fix the page when the thread is built, while _mode and _showme
	 * are read from the activity when run starts.
	 */
	private class QueryScoreThread extends Thread {
		int _offset;
		int _count;
		int _type;

		QueryScoreThread(int offset, int count, int type) {
			_offset = offset;
			_count = count;
			_type = type;
		}

		public void run() {
			int result = _scoresController.queryScore(_mode, _offset, _count,
					_showme, _type);
			_queryScoreThread = null;
			// The controller's result code becomes msg.what and picks the branch in _handler.
			_handler.sendEmptyMessage(result);
		}
	}

	/**
	 * Each is 0 or 1: showGlobalList sets them from the paging state and showList resets them, and
	 * getCount and getView read them.
	 */
	private int PRE_LINE_COUNT = 0;
	private int NEXT_LINE_COUNT = 0;

	
	/**
	 * Built as a field during construction, so it posts to the thread that created the activity.
	 * Every result hides the progress bar. A successful query or submit, including a submit that
	 * was not a best score, redraws from the controller's cached global list, while failures fall
	 * back to a dialog or to the local board.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
			showProgress(false);
			switch (msg.what) {
			case ScoresController.RESULT_SUBMIT_OK:
				showGlobalList();
				break;
			case ScoresController.RESULT_SUBMIT_FAILED:
				// Any exception from showDialog is swallowed, so the progress bar stays hidden and
				// the screen stays on its current list.
				try {
					showDialog(DIALOG_SUBMIT_FAILED);
				} catch (Exception e) {
					// ignore failures showing the dialog
				}
				break;
			case ScoresController.RESULT_QUERY_OK:
				showGlobalList();
				break;
			case ScoresController.RESULT_QUERY_FAILED:
				// One toast is created on the first failure and reused for later ones.
				if(_toast == null){
					_toast = Toast.makeText(getApplicationContext(),
							R.string.dialog_submit_failed_message, Toast.LENGTH_LONG);
					_toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				_toast.show();
				
				// A failed query switches to the local tab and shows the stored scores for the
				// current mode.
				_board = BOARD_LOCAL;
				selectBoard(_board);
				showList(_mode);
				break;
			case ScoresController.RESULT_SUBMIT_NOT_BEST:
				showGlobalList();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Does nothing while a query is running.
	 */
	private void queryScore(int offset, int count, int type) {
		if (_queryScoreThread == null) {
			showProgress(true);
			_queryScoreThread = new QueryScoreThread(offset, count, type);
			_queryScoreThread.start();
		}
	}

	private void showProgress(boolean show) {
		ProgressBar pb = (ProgressBar) findViewById(R.id.network_progress);
		if (show) {
			pb.setVisibility(View.VISIBLE);
		} else {
			pb.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing while a submit is running.
	 */
	private void submitScore(double score, int mode) {
		if (_submitScoreThread == null) {
			showProgress(true);
			_submitScoreThread = new SubmitScoreThread(score, mode);
			_submitScoreThread.start();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.highscores);
		
		_leaderboardListView = (ListView) findViewById(R.id.highscores_list);
		_modeBtns[0] = (Button) findViewById(R.id.mode_A_btn);
		_modeBtns[1] = (Button) findViewById(R.id.mode_B_btn);
		_modeBtns[2] = (Button) findViewById(R.id.mode_C_btn);
		_modeBtns[3] = (Button) findViewById(R.id.mode_D_btn);
		_modeBtns[4] = (Button) findViewById(R.id.mode_E_btn);
		_modeBtns[5] = (Button) findViewById(R.id.mode_F_btn);
		_boardBtns[BOARD_LOCAL] = (Button) findViewById(R.id.local_highscores);
		_boardBtns[BOARD_DAILY] = (Button) findViewById(R.id.daily_highscores);
		_boardBtns[BOARD_HISTORY] = (Button) findViewById(R.id.history_highscores);
		_showMeLayout = (LinearLayout)findViewById(R.id.showme);
		_showMeLayout.setOnClickListener(this);
		_myScoreTip = (ImageView)findViewById(R.id.my_score_tip);
		_myNameNoScore = (TextView)findViewById(R.id.my_name_no_score);
		_noScoreTip = (TextView)findViewById(R.id.no_score_tip);
		_myScore = (LinearLayout)findViewById(R.id.my_score_layout);
		
		// When there are modes more than the mode button number, change to
		// spinner automatically.
		if (_modeBtns[(MAX_MODE_BTNS / 2)] == null)
			_modesBtnsCount = MAX_MODE_BTNS / 2;

		// The controller, score type and theme come from the shared manager and must be set before
		// the mode list and the first list are built below.
		_manager = StandardScoreClientManager
				.from(ScoreClientManagerSingleton.get());
		_scoresController = _manager.getScoresController();
		_scoreType = _scoresController.getScoreType();

		Theme theme = _manager.getTheme();
		if (theme != null) {
			LinearLayout highscoresLayout = (LinearLayout) findViewById(R.id.highscores_layout);
			highscoresLayout.setBackgroundColor(theme.getBackgroundColor());
		}

		GameInfo gameInfo = _manager.getGameInfo();
		TextView gameTitle = (TextView) findViewById(R.id.game_title);
		ImageView gameIcon = (ImageView) findViewById(R.id.game_icon);
		// The title is set before the icon asset is opened, so a missing icon file only prints the
		// IOException and leaves the title shown.
		if (gameInfo != null) {
			try {
				gameTitle.setText(gameInfo.getGameTitle(), null);
				InputStream is = getAssets().open(gameInfo.getGameIconFileName());
				Bitmap img = BitmapFactory.decodeStream(is);
				is.close();
				gameIcon.setImageBitmap(img);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Without game info, the application's own label and icon are used.
			try {
				String packageName = this.getPackageName();
				PackageManager pm = this.getPackageManager();
				gameTitle.setText(pm
						.getApplicationLabel(this.getApplicationInfo()));
				gameIcon.setImageDrawable(pm.getApplicationIcon(packageName));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Defaults when extras are missing: mode 0, no submit, score 0, not global, local board.
		Intent intent = getIntent();
		_mode = intent.getIntExtra(MODE, 0);
		boolean submit = intent.getBooleanExtra(SUBMIT, false);
		_score = intent.getDoubleExtra(SCORE, 0);
		boolean global = intent.getBooleanExtra(GLOBAL, false);
		_board = intent.getIntExtra(BOARD, BOARD_LOCAL);

		// After a restart, the saved mode and board replace the ones from the Intent.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(MODE))
				_mode = savedInstanceState.getInt(MODE);
			if (savedInstanceState.containsKey(BOARD))
				_board = savedInstanceState.getInt(BOARD);
		}

		// A submit forces the daily board, even over saved state. The tabs appear only for submit
		// or global launches; otherwise the tab buttons never get listeners and the board cannot
		// change.
		if (submit)
			_board = BOARD_DAILY;
		if (submit || global) {
			findViewById(R.id.score_header).setVisibility(View.GONE);
			findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
			for (int btnIndex = 0; btnIndex < BOARD_BTNS_COUNT; btnIndex++) {
				_boardBtns[btnIndex].setOnClickListener(this);
			}
			selectBoard(_board);
		}

		List<Mode> modes = _scoresController.getModes();
		_modesCount = modes.size();

		LinearLayout btnsLayout = ((LinearLayout) findViewById(R.id.mode_btns_layout));
		Spinner modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		// The spinner is used only when the layout has one and there are more modes than buttons,
		// for example four modes with only three buttons.
		if (modeSpinner != null && _modesCount > _modesBtnsCount) {
			modeSpinner.setVisibility(View.VISIBLE);
			btnsLayout.setVisibility(View.GONE);
			List<String> items = new ArrayList<String>();
			for (int modeIndex = 0; modeIndex < _modesCount; modeIndex++) {
				items.add(modes.get(modeIndex).getTitle());
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			modeSpinner.setAdapter(adapter);
			modeSpinner.setSelection(_mode);
			modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(android.widget.AdapterView<?> parent,
						View view, int position, long id) {
					// The first selection callback reports the position already set by
					// setSelection, so this check stops a needless reload.
					if (_mode != position) {
						_mode = position;
						onModeChanged();
					}
				};

				public void onNothingSelected(
						android.widget.AdapterView<?> parent) {

				}
			});
		} else {
			// Hides the buttons beyond the mode count; with two modes and six buttons, indexes 2
			// to 5 are hidden.
			for (int buttonIndex = _modesCount; buttonIndex < _modesBtnsCount; buttonIndex++) {
				if (_modeBtns[buttonIndex] != null)
					_modeBtns[buttonIndex].setVisibility(View.GONE);
			}
			for (int buttonIndex = 0; buttonIndex < _modesCount; buttonIndex++) {
				if (_modeBtns[buttonIndex] != null) {
					_modeBtns[buttonIndex].setText(modes.get(buttonIndex)
							.getTitle());
					_modeBtns[buttonIndex].setOnClickListener(this);
				}

			}

			selectMode(_mode);
		}

		// A submit shows the cached global list while the submit runs. A non-global launch, or a
		// global one on the local board, shows the stored scores. Otherwise a query for the chosen
		// global board starts at offset 0.
		_offset = 0;
		if (submit) {
			showGlobalList();
			submitScore(_score, _mode);
			_showme = true;
		} else if (!global || _board == BOARD_LOCAL) {
			showList(_mode);
		} else {
			showGlobalList();
			if (_board == BOARD_HISTORY) {
				queryScore(_offset, _count, 1);
			} else {
				queryScore(_offset, _count, 0);
			}
			_showme = false;
		}

		LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
		// showAdInScore runs only when both this and ad_layout are non-null.
		AdInScore ad = HighScoresHelper.AD;
		if (ad != null && ad_layout != null)
			ad.showAdInScore(this, ad_layout);
	}

	/**
	 * Retry sends the same score and mode again; close falls back to the local board for the
	 * current mode.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SUBMIT_FAILED:
			dialog = new AlertDialog.Builder(this)
					.setMessage(R.string.dialog_submit_failed_message)
					.setPositiveButton(R.string.dialog_btn_retry,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									submitScore(_score, _mode);
								}
							})
					.setNegativeButton(R.string.dialog_btn_close,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									_board = BOARD_LOCAL;
									selectBoard(_board);
									showList(_mode);
								}
							}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Only the button at the given index gets the selected background, white text and white
	 * shadow; the others get the plain style. The spinner path never calls this.
	 */
	private void selectMode(int mode) {
		final Resources r = getResources();
		int colorWhite = r.getColor(R.color.white);
		int colorBlack = r.getColor(R.color.black);
		int colorWhiteShadow = r.getColor(R.color.white_text_shadow);
		int colorBlackShadow = r.getColor(R.color.black_text_shadow);
		// Only the first _modesCount buttons are restyled; those missing from the layout are
		// skipped.
		for (int btnIndex = 0; btnIndex < _modesCount; btnIndex++) {
			if (_modeBtns[btnIndex] == null) {
				continue;
			}
			if (btnIndex == mode) {
				_modeBtns[btnIndex]
						.setBackgroundResource(R.drawable.mode_btn_bg_selected);
				_modeBtns[btnIndex].setTextColor(colorWhite);
				_modeBtns[btnIndex].setShadowLayer(1f, 1f, 1f,
						colorWhiteShadow);
			} else {
				_modeBtns[btnIndex].setBackgroundResource(R.drawable.mode_btn_bg);
				_modeBtns[btnIndex].setTextColor(colorBlack);
				_modeBtns[btnIndex].setShadowLayer(1f, 1f, 1f,
						colorBlackShadow);
			}
		}

	}

	/**
	 * The first tab uses left drawables, the last uses right drawables and any between use middle
	 * drawables; the selected tab gets the fixed selected background and the rest get selector
	 * backgrounds.
	 */
	private void selectBoard(int board) {
		for (int btnIndex = 0; btnIndex < BOARD_BTNS_COUNT; btnIndex++) {
			if (btnIndex == board) {
				if (btnIndex == 0) {
					_boardBtns[btnIndex]
							.setBackgroundResource(R.drawable.tab_selected_left);
				} else if (btnIndex == (BOARD_BTNS_COUNT - 1)) {
					_boardBtns[btnIndex]
							.setBackgroundResource(R.drawable.tab_selected_right);
				} else {
					_boardBtns[btnIndex]
							.setBackgroundResource(R.drawable.tab_selected_middle);
				}
			} else {
				if (btnIndex == 0) {
					_boardBtns[btnIndex]
							.setBackgroundResource(R.drawable.tab_left_selector);
				} else if (btnIndex == (BOARD_BTNS_COUNT - 1)) {
					_boardBtns[btnIndex]
							.setBackgroundResource(R.drawable.tab_right_selector);
				} else {
					_boardBtns[btnIndex]
							.setBackgroundResource(R.drawable.tab_middle_selector);
				}
			}
		}
	}

	/**
	 * Rebinds the list to the controller's cached global scores and takes the offset and total
	 * from it. With offset 20, _count 20 and a total of 45, both page rows appear; at offset 40,
	 * 60 is not below 45, so there is no next row.
	 */
	private void showGlobalList() {
		_scores = _scoresController.getGlobalScores();
		_adapter = new ScoresAdapter(this, R.layout.highscores, _scores);
		_leaderboardListView.setAdapter(_adapter);
		_offset = _scoresController.getGlobalScoreOffset();
		_globalScoresCount = _scoresController.getGlobalScoresCount();
		if(_offset>0){
			PRE_LINE_COUNT = 1;
		}else{
			PRE_LINE_COUNT = 0;
		}
		if(_offset + _count<_globalScoresCount){
			NEXT_LINE_COUNT = 1;
		}else{
			NEXT_LINE_COUNT = 0;
		}
		
		// The show-me bar shows this user's rank, name and score, or, when there is none, the
		// local user name with a no-score tip.
		Score myScore = _scoresController.getMyGlobalScore();
		if(myScore != null){
			_noScore = false;
			_showMeLayout.setVisibility(View.VISIBLE);
			_myScoreTip.setVisibility(View.VISIBLE);
			_myScore.setVisibility(View.VISIBLE);
			_myNameNoScore.setVisibility(View.GONE);
			_noScoreTip.setVisibility(View.GONE);
			
			TextView scoreRankView = (TextView) findViewById(R.id.my_score_rank);
			TextView playerNameView = (TextView) findViewById(R.id.my_name);
			TextView scoreView = (TextView) findViewById(R.id.my_score);
			scoreRankView.setText(String.valueOf(myScore.getRank()), null);
			playerNameView.setText(myScore.getUserName(), null);
			
			if(_scoreType == Score.TYPE_FLOAT){
				scoreView.setText(String.valueOf(myScore.getScore()), null);
			}else{
				scoreView.setText(String.valueOf((int)myScore.getScore()), null);
			}
		}else{
			_noScore = true;
			_showMeLayout.setVisibility(View.VISIBLE);
			_myScoreTip.setVisibility(View.GONE);
			_myScore.setVisibility(View.GONE);
			_myNameNoScore.setVisibility(View.VISIBLE);
			_noScoreTip.setVisibility(View.VISIBLE);
			_myNameNoScore.setText(ScoreClientManagerSingleton.get().getLocalUserName());
		}
	}

	/**
	 * Page row counts are reset before the adapter is built because getCount reads them; the
	 * show-me bar is hidden for stored scores.
	 */
	private void showList(int mode) {
		PRE_LINE_COUNT = 0;
		NEXT_LINE_COUNT = 0;
		_showMeLayout.setVisibility(View.GONE);
		_scores = _scoresController.getScores(mode);
		_adapter = new ScoresAdapter(this, R.layout.highscores, _scores);
		_leaderboardListView.setAdapter(_adapter);
	}

	/**
	 * Taps are ignored while either worker runs, so the mode and board cannot change under a
	 * pending request.
	 */
	public void onClick(View view) {
		if (_submitScoreThread != null || _queryScoreThread != null)
			return;
		// Each mode button maps to a fixed index from 0 to 5, restyles the buttons and reloads
		// only when the mode actually changes.
		if (view.getId() == R.id.mode_A_btn) {
			if (_mode != 0) {
				_mode = 0;
				selectMode(_mode);
				onModeChanged();
			}
		} else if (view.getId() == R.id.mode_B_btn) {
			if (_mode != 1) {
				_mode = 1;
				selectMode(_mode);
				onModeChanged();
			}
		} else if (view.getId() == R.id.mode_C_btn) {
			if (_mode != 2) {
				_mode = 2;
				selectMode(_mode);
				onModeChanged();
			}
		} else if (view.getId() == R.id.mode_D_btn) {
			if (_mode != 3) {
				_mode = 3;
				selectMode(_mode);
				onModeChanged();
			}
		} else if (view.getId() == R.id.mode_E_btn) {
			if (_mode != 4) {
				_mode = 4;
				selectMode(_mode);
				onModeChanged();
			}
		} else if (view.getId() == R.id.mode_F_btn) {
			if (_mode != 5) {
				_mode = 5;
				selectMode(_mode);
				onModeChanged();
			}
		} else if (view.getId() == R.id.local_highscores) {
			if (_board != BOARD_LOCAL) {
				_board = BOARD_LOCAL;
				selectBoard(_board);
				showList(_mode);
			}
		} else if (view.getId() == R.id.daily_highscores) {
			if (_board != BOARD_DAILY) {
				_board = BOARD_DAILY;
				selectBoard(_board);
				_showme = false;
				_offset = 0;
				queryScore(_offset, _count, 0);
			}
		} else if (view.getId() == R.id.history_highscores) {
			if (_board != BOARD_HISTORY) {
				_board = BOARD_HISTORY;
				selectBoard(_board);
				_showme = false;
				_offset = 0;
				queryScore(_offset, _count, 1);
			}
		}else if (view.getId() == R.id.showme) {
			if(_noScore)
				return;
			_showme = true;
			if (_board == BOARD_HISTORY) {
				queryScore(0, _count, 1);
			} else {
				queryScore(0, _count, 0);
			}
		}
	}

	/**
	 * Menu and Search are consumed so they do nothing here; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyused;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			keyused = true;
			break;
		default:
			keyused = super.onKeyDown(keyCode, event);
		}
		return keyused;
	}
	
	/**
	 * Only the mode and board are saved; onCreate restores them and rebuilds everything else.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(MODE, _mode);
		outState.putInt(BOARD, _board);
		super.onSaveInstanceState(outState);
	}

}
