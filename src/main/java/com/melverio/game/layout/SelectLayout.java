package com.melverio.game.layout;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornelio.R;
import com.melverio.irunner.game.Preference;

/**
 * Builds the mode select screen: training, normal and challenge buttons, and the short text that
 * names the current mission. A mode that is still locked is drawn locked, without a pressed state.
 */
public class SelectLayout extends LayoutFactory {

    /**
     * Boxes in HVGA design units. The three mode buttons differ only in the third value, which
     * steps by 90 (35, 125, 215).
     */
    LayoutSize trainingSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 35, 146, 66));
    LayoutSize normalSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 125, 146, 66));
    LayoutSize challengeSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 215, 146, 66));
    LayoutSize shortDesSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 40, 130, 240, 60));

    public SelectLayout(Activity activity) {
        super(activity);
    }

    @Override
    public void fillup(RelativeLayout parent) {
        parent.setBackgroundResource(R.drawable.select_bg);

        View view;
        // Training is never locked, so it always gets the two-image view.
        view = addImageView2(R.drawable.training, R.drawable.training1, parent, trainingSize);
        // Each id is set on whichever view was added, locked or not, so a button is found by the
        // same id in both states.
        view.setId(R.id.training);
        // Same thresholds as SelectActivity's listener: normal opens above 0, challenge above 1.
        int process = Preference.getProcess(_activity);
        if (process > 0) {
            view = addImageView2(R.drawable.normal, R.drawable.normal1, parent, normalSize);
        } else {
            view = addImageView(R.drawable.normal_locked, parent, normalSize);
        }
        view.setId(R.id.normal);
        if (process > 1) {
            view = addImageView2(R.drawable.challenge, R.drawable.challenge1, parent, challengeSize);
        } else {
            view = addImageView(R.drawable.challenge_locked, parent, challengeSize);
        }
        view.setId(R.id.challenge);

        // A fresh description view is made on every fillup and carries the id short_des.
        addShortDesToParent(parent, new TextView(_context), shortDesSize, R.id.short_des);
    }
}
