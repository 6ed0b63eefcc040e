/*
 * Builds the title screen from a cover background, an empty full-size linear container, six
 * buttons and an ad banner. The three 146x66 buttons are stacked down the far edge. A badge image
 * is laid over the other views. Each view is tagged with an id because fillup returns no
 * references to them.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dornelio.R;

public class CoverLayout extends LayoutFactory {
	

	
    /**
     * Fields are given as (screen, left, top, width, height) in the 480x320 design space; the
     * LayoutSize codes for left and top place a box by the screen edges.
     */
    LayoutSize playSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 35, 146, 66));
    /**
     * With playSize above and scoreSize below, the three large buttons sit 90 units apart (tops
     * 35, 125, 215), which leaves a 24-unit gap under each 66-unit-high button.
     */
    LayoutSize moreSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 125, 146, 66));
    /**
     * A plain image rather than a button; fillup adds it last, so it draws above any earlier child
     * it overlaps.
     */
    LayoutSize moreNewSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 325, 120, 58, 39));
    LayoutSize scoreSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 215, 146, 66));
    
    LayoutSize shareSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.NEAR_EDGE, LayoutSize.NEAR_EDGE, 75, 75));
    LayoutSize optionSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 8, 215, 45, 45));
    LayoutSize achieveSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 8, 160, 45, 45));
    
    public CoverLayout(Activity activity) {
        super(activity);        
    }
    
    @Override
    public void fillup(RelativeLayout parent) {
        parent.setBackgroundResource(R.drawable.cover);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        params.setMargins(0, 0, 0, 0);
        CustomLinearLayout contents = new CustomLinearLayout(_context);
        contents.setPadding(0, 0, 0, 0);
        contents.setLayoutParams(params);
        parent.addView(contents);
          
        View view;
        // addImageView2 gives these buttons a pressed-state background, while share and the badge
        // use single fixed images.
        view = addImageView2(R.drawable.play, R.drawable.play1, parent, playSize);
        view.setId(R.id.play_game);
        view = addImageView2(R.drawable.more, R.drawable.more1, parent, moreSize);
        view.setId(R.id.more_games);
        view = addImageView2(R.drawable.cover_score, R.drawable.cover_score1, parent, scoreSize);
        view.setId(R.id.score);
        
        view = addImageView(R.drawable.share, parent, shareSize);
        view.setId(R.id.share);
        view = addImageView2(R.drawable.achieve, R.drawable.achieve01, parent, achieveSize);
        view.setId(R.id.achievement);
        view = addImageView2(R.drawable.option, R.drawable.option1, parent, optionSize);
        view.setId(R.id.option_btn);
        
        // Placed by the parent's bottom-left alignment rules instead of a LayoutSize box, so its
        // position does not go through the design-space mapping.
        addAdView(parent, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        view = addImageView(R.drawable.i_new, parent, moreNewSize);
        view.setId(R.id.more_new);
    }
}
