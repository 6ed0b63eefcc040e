/*
 * A LinearLayout subclass that adds nothing beyond the single-context constructor.
 */
package com.melverio.game.layout;

import android.content.Context;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }
}
