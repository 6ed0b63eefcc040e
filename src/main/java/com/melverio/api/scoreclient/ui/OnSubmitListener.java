package com.melverio.api.scoreclient.ui;

/**
 * Told when a score is about to be submitted; newName is the name just typed, or null when the
 * stored name is used.
 */
public interface OnSubmitListener {

	void OnSubmit(String newName);
}
