/*
 * Builds the options screen over an option_bg background. It adds four fixed images with ids and
 * one swap button with a pressed image. The sound and background images always start as their on
 * variants here, whatever the current setting.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dornelio.R;

public class OptionLayout extends LayoutFactory {
 
    
    LayoutSize soundSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 270, 56, 50, 50));
    LayoutSize swapSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 270, 207, 95, 60));
    LayoutSize bgSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 125, 128, 50, 50));
     /**
      * The two side boxes mirror each other: the left one starts 25 units in, and the right one
      * ends at 380 + 70 = 450, which is 30 units from the 480-wide edge.
      */
     LayoutSize leftBtnSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 25, 240,70, 50));
    LayoutSize rightBtnSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 380,240, 70, 50));
    
    public OptionLayout(Activity activity) {
        super(activity);        
    }
    
    @Override
    public void fillup(RelativeLayout parent) {
        parent.setBackgroundResource(R.drawable.option_bg);
        
        View v=addImageView(R.drawable.sound_on, parent, soundSize);
        v.setId(R.id.music_toggle);
        
        v=addImageView(R.drawable.bg_on, parent, bgSize);
        v.setId(R.id.bg_btn);
        v=addImageView(R.drawable.slide,parent, rightBtnSize);
        v.setId(R.id.right_btn);
        v=addImageView(R.drawable.jump,parent, leftBtnSize);
        v.setId(R.id.left_btn);
        v=addImageView2(R.drawable.swap, R.drawable.swap1, parent, swapSize);
        v.setId(R.id.swap_btn);
    }
}
