/*
 * Shows the name-entry layout in an untitled themed dialog, forwards back-key releases to an
 * optional listener, and lets callers attach a click handler to the layout's submit button. The
 * setter finds the button in the content view, so it relies on init having set the layout, which
 * both constructors do.
 */
package com.melverio.api.scoreclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.melverio.api.scoreclient.R;

/**
 * dialog for entering the player's name.
 */
public class InputNameDialog extends Dialog {

    /**
     * Null when the single-argument constructor is used, in which case back presses get only the
     * base dialog's handling.
     */
    private OnBackPressedListener _listener;

    public InputNameDialog(Context context, OnBackPressedListener listener){
        this(context);
        _listener = listener;
    }

    public InputNameDialog(Context context) {
        super(context, R.style.Theme_Dialog_NoTitle);
        init();

    }

    private void init(){
        setContentView(R.layout.dialog_input_name);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(_listener != null){
                    _listener.OnBackPressed();
                }
                break;
        }
        // The listener is notified first, and then the default back handling still runs.
        return super.onKeyUp(keyCode, event);
    }
    
    public void setOnSubmitBtnClickListener(View.OnClickListener listener){
    	
    	ImageButton btn = (ImageButton) findViewById(R.id.dialog_submit_btn);
    	btn.setOnClickListener(listener);
    }



}
