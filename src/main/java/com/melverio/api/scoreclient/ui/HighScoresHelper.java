/*
 * Static helpers that build the name-entry dialog and open HighScoresActivity, either to view
 * scores or after a score is submitted. submitHighScore stores mode, score and listener in static
 * fields. If no user name has been saved, it shows dialog DIALOG_INPUT_NAME, whose submit button
 * later reads those same fields. submitHighScore must therefore run before the dialog is
 * submitted, and a second call replaces any pending values.
 */
package com.melverio.api.scoreclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melverio.api.scoreclient.AdInScore;
import com.melverio.api.scoreclient.R;
import com.melverio.api.scoreclient.widget.InputNameDialog;
import com.melverio.api.scoreclient.widget.OnBackPressedListener;

public class HighScoresHelper {
	/**
	 * showDialog and dismissDialog use this id. The host activity's onCreateDialog is what links
	 * it to the dialog from createInputNameDialog.
	 */
	public static final int DIALOG_INPUT_NAME = 1111;

	private static int _mode;

	private static OnSubmitListener _listener;

	private static double _score;

	public static AdInScore AD;

	public static InputNameDialog createInputNameDialog(final Activity activity) {
		return createInputNameDialog(activity, null);
	}

	public static InputNameDialog createInputNameDialog(final Activity activity, OnBackPressedListener listener) {
		InputNameDialog dialog = new InputNameDialog(activity, listener);

		final EditText usernameET = (EditText) dialog.findViewById(R.id.username_edit);

		dialog.setOnSubmitBtnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed, so a name of only spaces counts as empty and keeps the
				// dialog open with a toast.
				String userName = usernameET.getText().toString().trim();

				if (userName.length() == 0) {
					Toast.makeText(activity, "Name can't be empty", Toast.LENGTH_LONG).show();
				} else {
					if (_listener != null) {
						_listener.OnSubmit(userName);
					} else {
						System.err.println("listener is null!!!!");
					}

					Intent intent = new Intent(activity, HighScoresActivity.class);
					intent.putExtra("mode", _mode);
					intent.putExtra("submit", true);
					intent.putExtra("score", _score);
					activity.startActivity(intent);
					// dismissDialog throws if no dialog with this id was shown through showDialog;
					// that exception is logged.
					try {
						activity.dismissDialog(DIALOG_INPUT_NAME);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		return dialog;
	}

	public static void showHighScores(Activity activity, AdInScore ad, int mode, boolean global) {
		// Stores the ad in the shared static field before opening the score screen for the mode.
		AD = ad;

		Intent intent = new Intent(activity, HighScoresActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra("global", true);
		activity.startActivity(intent);
	}

	public static void submitHighScore(Activity activity, AdInScore ad, int mode, double score,
			OnSubmitListener listener) {
		AD = ad;
		_listener = listener;

		_mode = mode;
		_score = score;
		ScoreClientManager scManager = ScoreClientManagerSingleton.get();
		// A user with no saved name goes through the dialog. Otherwise the listener gets null as
		// the name and the screen opens at once.
		if (scManager.isLocalUserNameDefault()) {
			try {
				// Any exception from showing the dialog is swallowed, leaving the stored values
				// pending.
				activity.showDialog(DIALOG_INPUT_NAME);
			} catch (Exception e) {
			}
		} else {
			if (_listener != null) {
				_listener.OnSubmit(null);
			} else {
				System.err.println("listener is null!!!!");
			}
			Intent intent = new Intent(activity, HighScoresActivity.class);
			intent.putExtra("mode", mode);
			intent.putExtra("submit", true);
			intent.putExtra("score", _score);
			activity.startActivity(intent);
		}

	}
}
