/*
 * Base class for the screen builders. The constructor loads three custom fonts and the display
 * density. gen wraps a new full-size RelativeLayout and lets the subclass's fillup populate it.
 * The protected helpers create views, style them and attach them through addChild. Each helper
 * positions its view from a LayoutSize box via getParams, as a fixed width and height plus left
 * and top margins; addAdView is the exception and uses parent-alignment rules instead.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.game.opengl.ScoreView;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.CustomizeFontMgr;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dornelio.R;

public abstract class LayoutFactory {

    protected Context _context;
    protected Activity _activity;
    protected Resources _res;
    protected CustomizeFontMgr _font;
    protected CustomizeFontMgr _mainFont;
    protected CustomizeFontMgr _desFont;    
    protected CustomizeFontMgr _titleFont;
    /**
     * Screen density from the default display's metrics, used to turn pixel box heights into text
     * sizes.
     */
    protected float _density;
    
    public LayoutFactory(Activity activity) {
        _context = activity;
        _activity = activity;
        _res = _context.getResources();
        // Each factory instance loads its own three font managers: _font styles plain labels,
        // _desFont the mission texts and _mainFont the short descriptions.
        _font = new CustomizeFontMgr();
        _font.init(activity,"nameStyle.ttf");
        _desFont=new CustomizeFontMgr();
        _desFont.init(activity,"hemihead.ttf");        
        _mainFont=new CustomizeFontMgr();
        _mainFont.init(activity,"text.ttf");
         
        Display display =activity.getWindowManager().getDefaultDisplay(); 
        DisplayMetrics metrics = new DisplayMetrics();  
        display.getMetrics(metrics);  
         
        _density=metrics.density;         
    }

    public View gen() {
        RelativeLayout c = new RelativeLayout(_context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        c.setLayoutParams(params);

        // fillup runs after the root's layout params are set and before the root is returned;
        // nothing here attaches the root to a window.
        fillup(c);
        return c;
    }

    /**
     * Only the top and left margins are set, with no alignment rules, so every child is placed
     * from the parent's top-left corner.
     */
    protected void addChild(RelativeLayout parent, View child, LayoutSize size) {
        RelativeLayout.LayoutParams params = getParams(size);
        child.setLayoutParams(params);
        parent.addView(child);
    }

    protected View addImageView(int resId, RelativeLayout parent, LayoutSize size) {
        // FIT_XY stretches the bitmap to the box on both axes, ignoring its aspect ratio.
        return addImageView(resId, parent, size, ImageView.ScaleType.FIT_XY);
    }
    
    protected View addImageView(RelativeLayout parent, LayoutSize size) {        
        ImageView v = new ImageView(_context);
      

        addChild(parent, v, size);
        return v;
    }

    protected View addImageView(int resId, RelativeLayout parent, LayoutSize size, ImageView.ScaleType scaleType) {
        Bitmap bmp = BitmapRes.load(_res, resId);

        ImageView v = new ImageView(_context);
        v.setImageBitmap(bmp);
        v.setScaleType(scaleType);

        addChild(parent, v, size);
        return v;
    }
    
    protected View addScoreView(int resId, RelativeLayout parent, LayoutSize size,long score) {
        Bitmap bmp = BitmapRes.load(_res, resId);

        ScoreView v = new ScoreView(_context,bmp);
        v.createBitmap(size.getWidth() , size.getHeight());
        v.setScore(score);
        addChild(parent, v, size);
        return v;
    }

    protected RelativeLayout addClickableRelativeLayout(int resId, int pressedResId,
            RelativeLayout parent, LayoutSize size) {
        RelativeLayout c = new RelativeLayout(_context);
        StateListDrawable d = getStateListDrawable(resId, pressedResId);
        // The state list is set as the background, so the pressed image shows behind any children
        // of this container.
        c.setBackgroundDrawable(d);

        addChild(parent, c, size);

        return c;
    }
    
    protected View addImageView2(int resId, int pressedResId, RelativeLayout parent,
                                    LayoutSize size) {
        ImageView v = new ImageView(_context);
        StateListDrawable d = getStateListDrawable(resId, pressedResId);
        // The images are set as the background rather than the image content, so they fill the
        // view's bounds and no scale type applies.
        v.setBackgroundDrawable(d);

        addChild(parent, v, size);
        return v;
    }

    protected void addTextViewToParent(RelativeLayout parent,TextView text,LayoutSize size,int id)
    {     
        addChild(parent, text, size);
        text.setId(id);        
        text.setBackgroundResource(R.color.transparent);
        text.setPadding(0, 0, 0, 0);
        text.setSingleLine();
        text.setTextColor(Color.argb(255, 255, 255, 255));
        text.setGravity(Gravity.CENTER_VERTICAL); 
        // setTextSize takes scaled pixels, so dividing the pixel box height by density turns it
        // back into density units. For example, a 28-pixel box at density 1.5 gives 28 / 1.5 /
        // 1.2, about 15.6.
        text.setTextSize(size.getHeight() / _density / 1.2f);
        _font.setFont(text);
    }
    
    protected void addShortDesToParent(RelativeLayout parent,TextView text,LayoutSize size,int id)
    {     
        addChild(parent, text, size);
        text.setId(id);        
        text.setPadding(0, 0, 0, 0);
        text.setTextColor(Color.argb(255, 255, 252, 167));
        text.setGravity(Gravity.CENTER| Gravity.CENTER_HORIZONTAL ); 
        // The 1.5 divisor makes the text a little smaller than the 1.2 used for labels, and with
        // no single-line limit the text can wrap within the centered box.
        text.setTextSize(size.getHeight() / _density / 1.5f);
        _mainFont.setFont(text);
    }
    /**
     * Same as addMissionTestToParent except that the text is white instead of dark purple.
     */
    protected void addMissionTarToParent(RelativeLayout parent,TextView text,LayoutSize size,int id)
    {     
        addChild(parent, text, size);
        text.setId(id);
        text.setBackgroundResource(R.color.transparent);        
        text.setPadding(0, 0, 0, 0);        
        text.setTextColor(Color.argb(255, 255, 255, 255));
        text.setGravity(Gravity.LEFT); 
        // The 4.2 divisor leaves room for several wrapped lines; an 80-pixel box at density 1.0
        // gets a size of about 19.
        text.setTextSize(size.getHeight() / _density / 4.2f);
        _desFont.setFont(text);
    }
    
    protected void addMissionTestToParent(RelativeLayout parent,TextView text,LayoutSize size,int id)
    {     
        addChild(parent, text, size);
        text.setId(id);
        text.setBackgroundResource(R.color.transparent);
        text.setPadding(0, 0, 0, 0);
        text.setTextColor(Color.argb(255, 70, 20, 88));
        text.setGravity(Gravity.LEFT); 
        text.setTextSize(size.getHeight() / _density / 4.2f);
       _desFont.setFont(text);
    }
    
    
    protected void addMissionTitleToParent(RelativeLayout parent,TextView text,LayoutSize size,int id)
    {     
        addChild(parent, text, size);
        text.setId(id);        
        text.setBackgroundResource(R.color.transparent);        
        text.setPadding(0, 0, 0, 0);
        text.setSingleLine();
        text.setTextColor(Color.argb(255, 70, 20, 88));
        text.setGravity(Gravity.CENTER); 
        // Single line at the 1.2 divisor, so the text nearly fills the box height.
        text.setTextSize(size.getHeight() / _density / 1.2f);
        _desFont.setFont(text);
    }
    
  
    
    protected void addAdView(RelativeLayout parent, int trule, int brule)
    {
        // SMART_BANNER with WRAP_CONTENT lets the banner take its own size. trule and brule are
        // RelativeLayout verbs added without an anchor, so callers pass parent-alignment rules
        // such as ALIGN_PARENT_BOTTOM.
        AdView adView = new AdView(_activity, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(trule);
        rllp.addRule(brule);
        adView.setLayoutParams(rllp);
        // The cover and game screens both use this id, once in each of their layout trees.
        adView.setId(R.id.ad_area);
        parent.addView(adView);
    } 

    protected StateListDrawable getStateListDrawable(int resId, int pressedResId) {
        StateListDrawable d = new StateListDrawable();
        Bitmap bmp = BitmapRes.load(_res, resId);
        Bitmap cbmp = BitmapRes.load(_res, pressedResId);

        // StateListDrawable uses the first state set that matches, and the empty set matches any
        // state, so the pressed entry must be added before the default one.
        d.addState(new int[] {
            android.R.attr.state_pressed
        }, new BitmapDrawable(cbmp));

        d.addState(new int[] {}, new BitmapDrawable(bmp));

        return d;
    }

  protected RelativeLayout.LayoutParams getParams(LayoutSize size) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                size.getWidth(), size.getHeight());

        params.setMargins(size.getLeft(), size.getTop(), 0, 0);

        return params;
    }

    public abstract void fillup(RelativeLayout parent);
}
