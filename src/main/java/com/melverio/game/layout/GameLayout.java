/*
 * Builds the in-game screen as a stack inside one RelativeLayout. At the bottom is an OpenGL view
 * filling the parent. Above it come three overlay panels for game over, the mission briefing and a
 * small target table, then a quick description text on top. Only the mission panel starts visible;
 * the game-over and target panels start GONE. Each panel is filled by its own helper after being
 * attached, and every child worth reaching later gets an id, since fillup hands back no
 * references.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.api.scoreclient.widget.UsernameEdit;
import com.melverio.game.opengl.GL2DView;
import com.dornelio.R;

public class GameLayout extends LayoutFactory {

	LayoutSize glSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.CENTER, LayoutSize.CENTER,480,320));
	//Mission  
	LayoutSize screenSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.CENTER, 0,480,320));
	/**
	 * Box for the target table panel. The Table boxes below are placed inside it, and their last
	 * two arguments, 300 and 100, match this box's width and height.
	 */
	LayoutSize TgtTableSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.CENTER, 120,300,100));
	
	
	/**
	 * retry and next share one box, as do menu and score. gameoverFillup adds next after retry and
	 * score after menu, so those two draw on top wherever both are visible.
	 */
	LayoutSize retrySize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 20, 146, 66));
    LayoutSize nextSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 20, 146, 66));
    
    LayoutSize menuSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 100, 146, 66));
    LayoutSize scoreSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 100, 146, 66));
 	LayoutSize moreSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.FAR_EDGE, 180, 146, 66));
    LayoutSize yourNameSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 132, 34,150,28));
    LayoutSize nameViewSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 50, 32,100,31));    
    LayoutSize yourScoreSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 135, 76,180,28));
    
    LayoutSize shareSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.NEAR_EDGE, LayoutSize.FAR_EDGE, 75, 75));
    LayoutSize achieveSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, LayoutSize.NEAR_EDGE, 160, 45, 45));
    

    LayoutSize submitSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 265, 155, 70, 70));
  //quick play
    LayoutSize MissionTitleSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 50, 40,380,50,480,320));
    /**
     * This and the other mission boxes pass 480 and 320 as extra arguments, matching the 480x320
     * mission panel they sit in.
     */
    LayoutSize MissionDesSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 40, 100,410,80,480,320));
    /**
     * The three target rows step down 30 units each (tops 170, 200, 230), and each flag box shares
     * its row's top 30 units further left.
     */
    LayoutSize MissionTarget1Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 70, 170,350,80,480,320));
    LayoutSize TgtFlag1Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 40, 170,24,20,480,320));
    LayoutSize MissionTarget2Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 70, 200,350,80,480,320));
    LayoutSize TgtFlag2Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 40, 200,24,20,480,320));
    LayoutSize MissionTarget3Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 70, 230,350,80,480,320));
    LayoutSize TgtFlag3Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 40, 230,24,20,480,320));
    /**
     * Despite its name, this box is used for a text view, which missionFillup adds with the
     * loading_bar id.
     */
    LayoutSize LoadingBar = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 310, 265,200,80,480,320));
    
    LayoutSize TableTgt1Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 50, 15,250,60,300,100));
    LayoutSize TableTgtFlag1Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 20, 12,24,20,300,100));
    LayoutSize TableTgt2Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 50, 40,250,60,300,100));
    LayoutSize TableTgtFlag2Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 20, 37,24,20,300,100));
    LayoutSize TableTgt3Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 50, 65,250,60,300,100));
    LayoutSize TableTgtFlag3Size = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 20, 62,24,20,300,100));
    /**
     * Uses the short form with no extra size, and its text view is added straight to the root
     * rather than into a panel.
     */
    LayoutSize QuickDesSize = new LayoutSize(new LayoutSize.Data(Screen.HVGA, 80, 30,300,60));
    
    public GameLayout(Activity activity) {
        super(activity);        
    }
    /**
     * Fills the mission panel with a centered single-line title, a description, and three target
     * lines each paired with a target_no flag image. The title takes its id from the score
     * client's R class rather than the game's.
     */
    private void missionFillup(RelativeLayout layout){
            //mission TITLE
       	 	addMissionTitleToParent(layout, new TextView(_context),MissionTitleSize,com.melverio.api.scoreclient.R.id.title);       	 	 
       	 	//mission describe   
            addMissionTestToParent(layout, new TextView(_context),MissionDesSize,R.id.describe);            
            //mission target
            addMissionTestToParent(layout, new TextView(_context),MissionTarget1Size,R.id.target1);            
            View v=addImageView(R.drawable.target_no,layout, TgtFlag1Size);
            v.setId(R.id.tgtflag1);
            addMissionTestToParent(layout, new TextView(_context),MissionTarget2Size,R.id.target2);            
            v=addImageView(R.drawable.target_no,layout, TgtFlag2Size);
            v.setId(R.id.tgtflag2);
            addMissionTestToParent(layout, new TextView(_context),MissionTarget3Size,R.id.target3);            
            v=addImageView(R.drawable.target_no,layout, TgtFlag3Size);
            v.setId(R.id.tgtflag3);
       	    addMissionTestToParent(layout, new TextView(_context),LoadingBar,R.id.loading_bar);
    }
    /**
     * Fills the game-over panel with the score and name fields, the navigation, submit, more,
     * achievement and share buttons, and an ad banner pinned to the bottom-right corner.
     */
    private void gameoverFillup(RelativeLayout layout){
        layout.setBackgroundResource(R.color.transparent);  
        View view;
        
       	 //your score   
            addTextViewToParent(layout, new TextView(_context),yourScoreSize,R.id.your_score);
            TextView tVi= new TextView(_context);
            addTextViewToParent(layout,tVi,nameViewSize,R.id.name_view);       
            // The text is set after addTextViewToParent, which fixes size, color and font but
            // leaves the text empty. The UsernameEdit below goes through the same helper, so it
            // must be a TextView and gets the same single-line white styling.
            tVi.setText("Name :");
            //your name  
            addTextViewToParent(layout, new UsernameEdit(_context),yourNameSize,R.id.your_name);       	      
            view = addImageView2(R.drawable.menu,  R.drawable.menu1, layout, menuSize);
            view.setId(R.id.menu);    
            view= addImageView2(R.drawable.retry, R.drawable.retry1, layout, retrySize);
            view.setId(R.id.retry);    
            view= addImageView2(R.drawable.score, R.drawable.score1, layout, scoreSize);
            view.setId(R.id.end_score);
            view= addImageView2(R.drawable.next, R.drawable.next1, layout, nextSize);
            view.setId(R.id.next);
            //submit
            view=addImageView2(R.drawable.submit, R.drawable.submit1, layout,  submitSize);
            view.setId(R.id.submit);
            
            view=addImageView2(R.drawable.end_more, R.drawable.end_more1, layout, moreSize);
            view.setId(R.id.end_more);
            
            view=addImageView2(R.drawable.achieve, R.drawable.achieve01, layout,achieveSize);
            view.setId(R.id.achievement);
            view = addImageView(R.drawable.end_share, layout, shareSize);
            view.setId(R.id.share);
            addAdView(layout, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
            }   
    private void tgtTableFillup(RelativeLayout layout){
        addMissionTarToParent(layout, new TextView(_context),TableTgt1Size,R.id.tabletgt1);            
        View v=addImageView(R.drawable.target_no,layout, TableTgtFlag1Size);
        v.setId(R.id.tabletgtflag1);
        addMissionTarToParent(layout, new TextView(_context),TableTgt2Size,R.id.tabletgt2);            
        v=addImageView(R.drawable.target_no,layout, TableTgtFlag2Size);
        v.setId(R.id.tabletgtflag2);
        addMissionTarToParent(layout, new TextView(_context),TableTgt3Size,R.id.tabletgt3);            
        v=addImageView(R.drawable.target_no,layout, TableTgtFlag3Size);
        v.setId(R.id.tabletgtflag3);
    	
    	
    }
    @Override
    public void fillup(RelativeLayout parent) {
    	// Added first with FILL_PARENT, so it sits under every overlay that follows.
    	GL2DView glView=new GL2DView(_context);
        glView.setId(R.id.game_view);
        parent.addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        RelativeLayout overLayout=new RelativeLayout(_context);
        overLayout.setBackgroundResource(R.drawable.gameover);
        overLayout.setId(R.id.game_over);       
        overLayout.setVisibility(View.GONE);
        // The panels are added in this order, game over then mission then target table, which sets
        // their stacking: later ones draw over earlier ones.
        addChild(parent,overLayout,LayoutSize.getFullSize());
        RelativeLayout misLayout=new RelativeLayout(_context);
        misLayout.setId(R.id.mission);       
        misLayout.setVisibility(View.VISIBLE);
        addChild(parent,misLayout,screenSize);
        RelativeLayout tgtTableLayout=new RelativeLayout(_context);
        tgtTableLayout.setId(R.id.target_table);       
        tgtTableLayout.setVisibility(View.GONE);
        addChild(parent,tgtTableLayout,TgtTableSize);
        // Added to the root after the panels, so this text draws above all of them.
        addMissionTestToParent(parent,new TextView(_context),QuickDesSize,R.id.quick_des);
        missionFillup(misLayout) ;
        
        gameoverFillup(overLayout);
        tgtTableFillup(tgtTableLayout);
    }
}
