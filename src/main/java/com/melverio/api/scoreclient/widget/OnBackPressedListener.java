package com.melverio.api.scoreclient.widget;

/**
 * Told when the back key is released in the name dialog.
 */
public interface OnBackPressedListener {

	void OnBackPressed();
}
