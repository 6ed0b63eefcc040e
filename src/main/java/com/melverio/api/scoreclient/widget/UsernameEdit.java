/*
 * An edit field that shows the local player's name from the shared score-client manager and writes
 * edits back to it. Typing is off until the field is tapped: startInput turns on the cursor and
 * soft keyboard, and Enter or loss of focus hides them again. In hint mode the placeholder name
 * "me" is shown as a tap-to-input prompt, which is turned back into "me" when saving. After
 * saveScore records a game result, any later name change also renames that stored score. Each text
 * change saves silently, while loss of focus saves and shows a toast if the name is blank.
 */
package com.melverio.api.scoreclient.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;

/**
 * the edit for player to change their name.
 *
 */
public class UsernameEdit extends EditText {
	
	//----------------------------setters
	public static void setEmptyNameHint(String hint) {
		// Static, so the new text applies to every instance.
		NAME_EMPTY = hint;
	}
	public static void setInputHint(String hint) {
		CHANGE_HINT = hint;
	}
	
	/**
	 * Shared by all instances and also used to recognise the prompt text when saving or starting
	 * input.
	 */
	private static String CHANGE_HINT = "Tap here to input";
	private static String NAME_EMPTY = "Name can't be empty";
	
	// -------------------------fields
	private int _scoreId = -1;
	/**
	 * When true and the stored name is "me", the field shows CHANGE_HINT instead of the name.
	 */
	private boolean _showHint = false;
	
	//-------------------------ctor
    public UsernameEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fields inflated from XML never start in hint mode.
        init(false);
    }

    public UsernameEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    public UsernameEdit(Context context) {
       this(context, null);
    }
    
    public UsernameEdit(Context context, boolean showHint){
    	super(context);
    	init(showHint);
    }
	// -----------------------methods
    private void init(boolean showHint){
    	_showHint = showHint;
    	ScoreClientManager manager = ScoreClientManagerSingleton.get();
        String currentName = manager.getLocalUserName();
        // Example: with hint mode on and a stored name of "me", the field shows "Tap here to
        // input"; a stored name "Runner" is shown as is.
        String username = _showHint && currentName.equals("me") ? CHANGE_HINT : currentName;
        // The text is set before the watcher is attached, so the initial text does not trigger a
        // save.
        setText(username);
        addTextChangedListener(_textWatcher);
        this.setOnFocusChangeListener(_onFocusChangeListener);
        this.setOnClickListener(_onClickListener);
        setCursorVisible(false);
        // Sets the input type to TYPE_NULL, so taps don't bring up the keyboard until startInput
        // runs.
        showIM(false);
    }

    private final OnFocusChangeListener _onFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus ends editing and saves, warning if the trimmed text is blank.
            if(!hasFocus){
            	setCursorVisible(false);
                showIM(false);
                storeUserName(true);
            }
        }
    };

    private final OnClickListener _onClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            startInput();
        }
    };
    
	private final TextWatcher _textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Saves on every keystroke without a toast. Blank text is skipped, so the last
			// non-empty name stays stored.
			storeUserName(false);
		}
	};
	private void showIM(boolean show) {

		InputMethodManager imm = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			this.setInputType(InputType.TYPE_CLASS_TEXT);
			if (imm != null) {
				imm.showSoftInput(this, 0);
			}
		} else {
			if (imm != null) {
				imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
			}
			// TYPE_NULL keeps the soft keyboard from appearing on its own while the field is not
			// being edited.
			this.setInputType(InputType.TYPE_NULL);
		}
	}
	
	/**
	 * stores the typed name as the local user name.
	 */
	private void storeUserName(boolean canShowWarning) {
		ScoreClientManager manager = ScoreClientManagerSingleton.get();
		String name = getText().toString().trim();
		// The untouched prompt text is stored as the placeholder name "me".
		if(_showHint && name.equals(CHANGE_HINT)){
			name = "me";
		}else if (name.length() == 0) {
			if(canShowWarning){
				Toast.makeText(getContext(), NAME_EMPTY, Toast.LENGTH_LONG).show();
			}
			return;
		}
		
		// Nothing is written if the name is unchanged. A score is renamed only after saveScore has
		// set a non-negative id.
		if (!name.equals(manager.getLocalUserName())) {
			manager.setLocalUserName(name);
			if (_scoreId >= 0) {
				manager.updateScoreUser(_scoreId, name);
			}
		}
	}
	/**
	 * this method is for changing player's name.
	 */
	public boolean changeUserName(String input) {
		// Returns false and shows the empty-name toast when the input is blank after trimming.
		// Otherwise it stores the name, renames the saved score if there is one, and displays the
		// name.
		boolean ret = true;
		String username = input.trim();
		if (username.length() == 0) {
			Toast.makeText(getContext(), NAME_EMPTY, Toast.LENGTH_LONG).show();
			ret = false;
		} else {
			ScoreClientManager manager = ScoreClientManagerSingleton.get();
			manager.setLocalUserName(username);
			if (_scoreId >= 0) {
				manager.updateScoreUser(_scoreId, username);
			}
			// setText fires the watcher, whose save finds the name unchanged and writes nothing.
			setText(username);
		}
		return ret;
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                flag = super.onKeyUp(keyCode, event);
                break;
            // Enter finishes editing and reports the key as handled. Clearing focus triggers the
            // focus listener's save.
            case KeyEvent.KEYCODE_ENTER:
                showIM(false);
                clearFocus();
                setCursorVisible(false);
                break;
            default:
                flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }
    /**
     * save the score and remember its id.
     */
	public void saveScore(double score, int level) {

		ScoreClientManager manager = ScoreClientManagerSingleton.get();
		// The returned id ties later name changes to this score.
		_scoreId = manager.onGamePlayEnded(score, level);
		
	}
	/**
	 * toggle the input hint.
	 */
	public void showHint(boolean show){
		// Only switching hint mode on rewrites the text, and only while the stored name is "me".
		if(_showHint != show){
			_showHint = show;
			ScoreClientManager manager = ScoreClientManagerSingleton.get();
			String currentName = manager.getLocalUserName();
			if(_showHint && currentName.equals("me")){
				setText(CHANGE_HINT);
			}
		}
        
	}
	
	public void startInput(){
		Editable text = UsernameEdit.this.getText();
		// Moves the caret to the end of the current text.
		this.setSelection(text.length());
		setCursorVisible(true);
        showIM(true);
		// Clears the prompt so the player types into an empty field. The watcher then sees empty
		// text and skips saving.
		if (_showHint && text.toString().equals(CHANGE_HINT)) {
			setText("");
		}
	}
}
