/*
 * Builds and draws the running track ahead of the player: ground steps, raised sky roads, animated
 * blocks and walls. update() keeps appending track patterns at _readypoint until it is 1.2 screen
 * widths past _game._gamepoint. Each pattern is written by mapAdd, which stores x positions in
 * fixed-size ring buffers, registers hazard ranges with DieJudge and places items through Food.
 * draw() renders every buffered position that falls on screen, and fades the textures out and back
 * in when leveltrans() requests another level theme.
 */
package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.util.AlignType;
import com.melverio.irunner.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class Step {
	/**
	 * Texture id lists for the block of each of the five level themes; only the first holds more
	 * than one frame for nextFrame to cycle through.
	 */
	private static final int BLOCK1_IDS[] = new int[]{132, 133, 134, 135};
	private static final int BLOCK2_IDS[] = new int[]{136};
	private static final int BLOCK3_IDS[] = new int[]{137};
	private static final int BLOCK4_IDS[] = new int[]{138};
	private static final int BLOCK5_IDS[] = new int[]{139};
	
	/**
	 * Pattern tags for mapAdd; Basic also indexes mapRate[0], which is the percent chance of a
	 * plain filler pattern.
	 */
	private static final int Basic = 0;
	private static final int Safe = 1;
	
	private static final int SafeLength = 4;
	
	/**
	 * Number of pattern variants in each difficulty group; update picks a tag with MapLvN +
	 * random2 % MapNLength, so group 1 covers tags 10 to 14.
	 */
	private static final int Map1Length = 5;
	private static final int Map2Length = 3;
	private static final int Map3Length = 5;
	private static final int Map4Length = 4;
	private static final int Map5Length = 5;
	private static final int Map6Length = 2;
	
	//Lv1
	private static final int MapLv1 = 10;
	//Lv2
	private static final int MapLv2 = 20;
	//Lv3
	private static final int MapLv3 = 30;
	//Lv4
	private static final int MapLv4 = 40;
	//Lv5
	private static final int MapLv5 = 50;
	//Lv6
	private static final int MapLv6 = 60;
	
    /**
     * One bitmap per level theme, indexed by _curlevel, so level values must stay within 0 to 4.
     */
    private BitmapSeriesDiff[] _block=new BitmapSeriesDiff[5];
    private Bitmap[] _step=new Bitmap[5];
    private Bitmap[] _wall=new Bitmap[5];
    private Bitmap[] _skyroad=new Bitmap[5];
    private Game _game;
	private DieJudge _diejudge;
	private Food _food;
	/**
	 * Scratch screen x reused by every loop in draw.
	 */
	private float _x;
	private float _screenLength;
	private float _wallWidth;
	private float _blockWidth;
	private float _width;
	private float _blockY;
	private float _wallY;
	private float _skyroadY;
	/**
	 * Countdown for the theme change: it starts at 400, textures switch once it drops below 200,
	 * and it stops at 0.
	 */
	private long _lctime=0;
	/**
	 * Accumulates frame time so the block animation advances one frame per 100 units.
	 */
	private long _blockFrameTime=0;
	private BitmapSeriesDiff _curblock;
	private Bitmap _curstep;
	private Bitmap _curwall;
	private Bitmap _curskyroad;
	/**
	 * _tranlevel holds the requested theme and _curlevel the one in use; draw starts a fade
	 * whenever the two differ.
	 */
	private int _curlevel;
	private int _tranlevel;
	/**
	 * World x where the next pattern will start; only mapAdd moves it, and always forward.
	 */
	private float _readypoint=0;
	/**
	 * How far ahead of the view track is generated, and also the unit for the start and finish
	 * zones in update.
	 */
	private float _predistance;
	/**
	 * Ring buffers of world x positions; a new entry overwrites the oldest, so at most 15 steps or
	 * sky roads and 10 blocks or walls exist at once.
	 */
	private float[] _stepX= new float[15];
	private float[] _skyroadX= new float[15];
	private float[] _BlockX=new float[10];
	private float[] _WallX=new float[10];
	/**
	 * Next write index for each ring buffer, wrapped by the matching *Add method.
	 */
	private int _stepPoint=0;
	private int _blockPoint=0;
	private int _wallPoint=0;
	private int _skyroadPoint=0;
	/**
	 * Cleared by hazard patterns so the next generated pattern is a single plain step; that step
	 * sets it back to true.
	 */
	private boolean _judge=true;
	/**
	 * Ensures the goal effects in update fire once.
	 */
	private boolean _goal=false;
	/**
	 * Per-minute drift applied to the difficulty weights in update, read from the mission in
	 * stepInit.
	 */
	private int mapCPMRate = 0;
    public Step(Game game,GLTextures TEX, 
    		DieJudge diejudge, Food food){
    	_game=game;
    	_diejudge=diejudge;
    	_food=food;
    	// Unused slots start far to the left of the world origin so the visibility tests in draw
    	// skip them until they are written.
    	for(int i=0;i<_stepX.length;i++){
    		_stepX[i]=-1000;
    	}
    	for(int i=0;i<_skyroadX.length;i++){
    		_skyroadX[i]=-1000;
    	}
    	for(int i=0;i<_BlockX.length;i++){
    		_BlockX[i]=-1000;
    	}
    	for(int i=0;i<_WallX.length;i++){
    		_WallX[i]=-1000;
    	}
    	CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
    	// 1.2 times the designed screen width in game units.
    	_predistance=1.2f*mapper.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH);
        // Blocks are centered horizontally and bottom aligned, so the y set in draw marks their
        // base.
        _block[0]=new BitmapSeriesDiff(TEX,
                BLOCK1_IDS,ScaleType.KeepRatio,AlignType.CENTER,AlignType.Bottom);
        _block[1]=new BitmapSeriesDiff(TEX,
                BLOCK2_IDS,ScaleType.KeepRatio,AlignType.CENTER,AlignType.Bottom);
        _block[2]=new BitmapSeriesDiff(TEX,
                BLOCK3_IDS,ScaleType.KeepRatio,AlignType.CENTER,AlignType.Bottom);
        _block[3]=new BitmapSeriesDiff(TEX,
                BLOCK4_IDS,ScaleType.KeepRatio,AlignType.CENTER,AlignType.Bottom);
        _block[4]=new BitmapSeriesDiff(TEX,
                BLOCK5_IDS,ScaleType.KeepRatio,AlignType.CENTER,AlignType.Bottom);

        _step[0]=new Bitmap(TEX,56,ScaleType.KeepRatio);
        _wall[0]=new Bitmap(TEX,58,ScaleType.KeepRatio);
        _skyroad[0]=new Bitmap(TEX,140,ScaleType.KeepRatio);
        
        _step[1]=new Bitmap(TEX,59,ScaleType.KeepRatio);
        _wall[1]=new Bitmap(TEX,60,ScaleType.KeepRatio);
        _skyroad[1]=new Bitmap(TEX,141,ScaleType.KeepRatio);
        
        _step[2]=new Bitmap(TEX,61,ScaleType.KeepRatio);
        _wall[2]=new Bitmap(TEX,62,ScaleType.KeepRatio);
        _skyroad[2]=new Bitmap(TEX,142,ScaleType.KeepRatio);
        
        _step[3]=new Bitmap(TEX,63,ScaleType.KeepRatio);
        _wall[3]=new Bitmap(TEX,64,ScaleType.KeepRatio);
        _skyroad[3]=new Bitmap(TEX,143,ScaleType.KeepRatio);
        
        _step[4]=new Bitmap(TEX,65,ScaleType.KeepRatio);
        _wall[4]=new Bitmap(TEX,66,ScaleType.KeepRatio);
        _skyroad[4]=new Bitmap(TEX,144,ScaleType.KeepRatio);
        
        // Sizes are measured from the level 0 bitmaps and used for every theme.
        _screenLength=mapper.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH);
	    _width=_step[0].getWidth();
	    _blockWidth=_block[0].getWidth();
	    _wallWidth=_wall[0].getWidth();
	    // Blocks rest at 98% of the step height, slightly into the step's top edge.
	    _blockY=0.98f*_step[0].getHeight();
	    _wallY=mapper.genGameLength(Constants.WALL_Y_FIX);
	    _skyroadY=mapper.genGameLength(Constants.SKYROAD_Y_FIX);
	    // Must run after the bitmap arrays are filled, because it picks the current bitmaps from
	    // them.
	    stepInit();
    }
	/**
	 * Appends one track pattern at _readypoint and advances it by the pattern's length in step
	 * widths. Pieces land in the ring buffers, hazard ranges go to DieJudge and each slot may get
	 * a Food entry; an unmatched tag adds nothing and leaves _readypoint unchanged.
	 */
	private void mapAdd(int tag){
    	switch(tag){    	
    	// One step with a food entry; tag 2 does the same.
    	case Safe:
    		stepAdd(_readypoint);   		
    		_food.add(_readypoint,10);
    		_readypoint+=_width;
    		break;    		
    	// One bare step, used at the start, while the boy is not live and near the finish.
    	case Basic:   				
    		stepAdd(_readypoint);
    		_readypoint+=_width;
    		break;
    	case 2:
    		stepAdd(_readypoint);
    		_food.add(_readypoint,10);
    		_readypoint+=_width;
    		break;
    	// Three plain steps; clearing _judge forces a filler step next.
    	case 3:    			
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);  		
    		_food.add(_readypoint,11);
    		_food.add(_readypoint+_width,12);
    		_food.add(_readypoint+_width*2,13);
    		_readypoint+=_width*3;
    		_judge=false;
    		break;
    	case 4:   			
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);  		
    		_food.add(_readypoint,14);
    		_food.add(_readypoint+_width,16);
    		_food.add(_readypoint+_width*2,15);
    		_readypoint+=_width*3;
    		break;
    	// Three steps with a block centered on the middle one; with a step width of 100 and a
    	// block width of 40 the block starts at _readypoint + 130.
    	case 10:    			
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2); 
    		blockAdd(_readypoint+_width+(_curstep.getWidth()-_curblock.getWidth())/2);
    		_food.add(_readypoint,14);
    		_food.add(_readypoint+_width,16);
    		_food.add(_readypoint+_width*2,15);
    		_readypoint+=_width*3;
    		break;
    	// Steps at slots 0 and 2 with a one-width Fall range over the missing slot 1.
    	case 11:  			
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width*2);
    		_diejudge.add(_readypoint+_width,_readypoint+_width*2,   				
    				BoyStatus.Fall);
    		_food.add(_readypoint,14);
    		_food.add(_readypoint+_width,16);
    		_food.add(_readypoint+_width*2,15);
    		_readypoint+=_width*3;
    		break;
    	// Two steps with a wall centered on the first; for a step width 100 and wall width 20 the
    	// wall spans _readypoint + 40 to + 60.
    	case 12: 
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		wallAdd(_readypoint+(_width-_curwall.getWidth())/2);   		
    		_food.add(_readypoint,34);
    		_food.add(_readypoint+_width,10);
    		_readypoint+=_width*2;
    		break;
    	case 13: 			
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		wallAdd(_readypoint+(_width-_curwall.getWidth())/2);
    		wallAdd(_readypoint+(_width-_curwall.getWidth())/2+_width);
    		_food.add(_readypoint,34);
    		_food.add(_readypoint+_width,34);
    		_food.add(_readypoint+_width*2,10);
    		_readypoint+=_width*3;
    		break;
    	// No steps at all: a three-width Fall gap.
    	case 14:  			
    		_diejudge.add(_readypoint,
    				_readypoint+_width*3,BoyStatus.Fall);
    		// One chance in three of the first food set, otherwise the second.
    		switch(_game.getRandom().nextInt(3)){
    		case 0:
    			_food.add(_readypoint,30);
        		_food.add(_readypoint+_width,31);
        		_food.add(_readypoint+_width*2,32);
    			break;
    		default:
    			_food.add(_readypoint,11);
        		_food.add(_readypoint+_width,12);
        		_food.add(_readypoint+_width*2,13);
    		}
    		
    		_readypoint+=_width*3;
    		_judge=false;
    		break;    		
    	// Five steps under a three-slot sky road over slots 1 to 3, with a SkyRoad range from
    	// _readypoint + width to + 4 widths.
    	case 20:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		stepAdd(_readypoint+_width*3);
    		stepAdd(_readypoint+_width*4);
    		skyroadAdd(_readypoint+_width);
    		skyroadAdd(_readypoint+_width+_width);
    		skyroadAdd(_readypoint+_width+_width*2);
    		_diejudge.add(_readypoint+_width,_readypoint+_width*3+_width,   				
    				BoyStatus.SkyRoad);
    		_food.add(_readypoint, 37);
    		_food.add(_readypoint + _width, 35);
    		_food.add(_readypoint + _width*2, 35);
    		_food.add(_readypoint + _width*3, 35);
    		_food.add(_readypoint + _width*4, 36);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;
    	// Same layout as tag 20 with different food ids.
    	case 21:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		stepAdd(_readypoint+_width*3);
    		stepAdd(_readypoint+_width*4);
    		skyroadAdd(_readypoint+_width);
    		skyroadAdd(_readypoint+_width+_width);
    		skyroadAdd(_readypoint+_width+_width*2);
    		_diejudge.add(_readypoint+_width,_readypoint+_width*3+_width,   				
    				BoyStatus.SkyRoad);
    		_food.add(_readypoint, 38);
    		_food.add(_readypoint + _width, 34);
    		_food.add(_readypoint + _width*2, 34);
    		_food.add(_readypoint + _width*3, 34);
    		_food.add(_readypoint + _width*4, 39);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;
    	// Steps at slots 0, 1 and 3 with a wall centered on slot 0; slot 2 is decided below.
    	case 22:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*3);
    		wallAdd(_readypoint+(_width-_curwall.getWidth())/2);
    		// Even odds between a step carrying a block and an empty Fall gap at slot 2.
    		if(_game.getRandom().nextInt(2)==0){
    			stepAdd(_readypoint+_width*2);
    			blockAdd(_readypoint+_width*2+(_curstep.getWidth()-_curblock.getWidth())/2);
    		}else{
    			_diejudge.add(_readypoint+_width*2,_readypoint+_width*2+_width,
        				BoyStatus.Fall);
    		}
    		
    		_food.add(_readypoint,34);
    		_food.add(_readypoint+_width, 14);
    		_food.add(_readypoint+_width*2, 16);
    		_food.add(_readypoint+_width*3, 15);
    		_readypoint+=_width*4;
    		break;
    	// Three steps with a block centered on the last one.
    	case 30:    			
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2); 
    		blockAdd(_readypoint+_width*2+(_width-_curblock.getWidth())/2);
    		_food.add(_readypoint,11);
    		_food.add(_readypoint+_width,12);
    		_food.add(_readypoint+_width*2,13);
    		_readypoint+=_width*3;
    		_judge=false;
    		break;
    	// Steps only at slots 0 and 4, so the whole sky road span from slot 1 to 4 is a
    	// SkyRoadFall range.
    	case 31:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width*4);
    		skyroadAdd(_readypoint+_width);
    		skyroadAdd(_readypoint+_width+_width);
    		skyroadAdd(_readypoint+_width+_width*2);
    		_diejudge.add(_readypoint+_width,_readypoint+_width*3+_width,   				
    				BoyStatus.SkyRoadFall);
    		_food.add(_readypoint, 37);
    		_food.add(_readypoint + _width, 35);
    		_food.add(_readypoint + _width*2, 35);
    		_food.add(_readypoint + _width*3, 35);
    		_food.add(_readypoint + _width*4, 36);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;
    	// Ground under slots 1 and 2 only: the sky road span splits into a SkyRoad range over
    	// those slots and a SkyRoadFall range over slot 3, which has no step.
    	case 32:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		stepAdd(_readypoint+_width*4);
    		skyroadAdd(_readypoint+_width);
    		skyroadAdd(_readypoint+_width+_width);
    		skyroadAdd(_readypoint+_width+_width*2);
    		_diejudge.add(_readypoint+_width,_readypoint+_width+_width*2,BoyStatus.SkyRoad);
    		_diejudge.add(_readypoint+_width+_width*2,_readypoint+_width+_width*3,   				
    				BoyStatus.SkyRoadFall);
    		_food.add(_readypoint, 37);
    		_food.add(_readypoint + _width, 35);
    		_food.add(_readypoint + _width*2, 35);
    		_food.add(_readypoint + _width*3, 35);
    		_food.add(_readypoint + _width*4, 36);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;
    	// Full ground under the sky road, a SkyRoadWall range over slots 1 to 3, and a wall placed
    	// at the start of slot 4 rather than centered.
    	case 33:
    	case 34:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		stepAdd(_readypoint+_width*3);
    		stepAdd(_readypoint+_width*4);
    		skyroadAdd(_readypoint+_width);
    		skyroadAdd(_readypoint+_width+_width);
    		skyroadAdd(_readypoint+_width+_width*2);
    		_diejudge.add(_readypoint+_width,_readypoint+_width*3+_width,   				
    				BoyStatus.SkyRoadWall);
    		wallAdd(_readypoint+_width*3+_width);
    		_food.add(_readypoint, 38);
    		_food.add(_readypoint + _width, 34);
    		_food.add(_readypoint + _width*2, 34);
    		_food.add(_readypoint + _width*3, 34);
    		_food.add(_readypoint + _width*4, 34);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;
    	// Steps at 0, 1 and 3, a block on slot 1 and a Fall gap at slot 2, so the block is
    	// followed directly by a gap.
    	case 40:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*3);
    		blockAdd(_readypoint+_width+(_width-_curblock.getWidth())/2);
    		_diejudge.add(_readypoint+_width*2,_readypoint+_width*2+_width,
    				BoyStatus.Fall);
    		_food.add(_readypoint,14);
    		_food.add(_readypoint+_width*1,16);
    		_food.add(_readypoint+_width*2,15);
    		_food.add(_readypoint+_width*3,33);
    		_readypoint+=_width*4;
    		_judge=false;
    		break;
    	// Walls centered on both steps, then a two-width Fall gap over slots 2 and 3.
    	case 41:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		wallAdd(_readypoint+(_width-_curwall.getWidth())/2);
    		wallAdd(_readypoint+_width+(_width-_curwall.getWidth())/2);
    		_diejudge.add(_readypoint+_width*2,_readypoint+_width*2+_width*2,
    				BoyStatus.Fall);
    		_food.add(_readypoint,34);
    		_food.add(_readypoint+_width*1,34);
    		_food.add(_readypoint+_width*2,10);
    		_food.add(_readypoint+_width*3,10);
    		_readypoint+=_width*4;
    		_judge=false;
    		break;
    	// A single step with a wall, then a two-width Fall gap.
    	case 42:
    		stepAdd(_readypoint);
    		wallAdd(_readypoint+(_width-_curwall.getWidth())/2);
    		_diejudge.add(_readypoint+_width,
    				_readypoint+_width+_width*2,BoyStatus.Fall);
			_food.add(_readypoint,34);
    		_food.add(_readypoint+_width*1,10);
    		_food.add(_readypoint+_width*2,10);   		
    		_readypoint+=_width*3;
    		_judge=false;
    		break;
    	// Three steps with blocks on the first and last.
    	case 43:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		blockAdd(_readypoint+(_width-_curblock.getWidth())/2);
    		blockAdd(_readypoint+_width*2+(_width-_curblock.getWidth())/2);
    		_food.add(_readypoint,11);
    		_food.add(_readypoint+_width,12);
    		_food.add(_readypoint+_width*2,13);				
    		_readypoint+=_width*3;
    		_judge=false;
    		break; 
    	// Two steps then a three-width Fall gap; the pattern is 5 widths long.
    	case 50:
    	case 51:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		_diejudge.add(_readypoint+_width*2,_readypoint+_width*2+_width*3,
    				BoyStatus.Fall);
			_food.add(_readypoint,11);
    		_food.add(_readypoint+_width*1,12);
    		_food.add(_readypoint+_width*2,13);
    		_food.add(_readypoint+_width*3,10);
    		_food.add(_readypoint+_width*4,10);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;
    	// Five steps with a block centered on slot 3.
    	case 52:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		stepAdd(_readypoint+_width*3);
    		stepAdd(_readypoint+_width*4);
    		blockAdd(_readypoint+_width*3+(_width-_curblock.getWidth())/2);
    		_food.add(_readypoint,11);
    		_food.add(_readypoint+_width,12);
    		_food.add(_readypoint+_width*2,13);
    		_food.add(_readypoint+_width*3,16);
    		_food.add(_readypoint+_width*4,15);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;    	
    	// Four steps with a block centered on slot 2.
    	case 53:  
    	case 54:  
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		stepAdd(_readypoint+_width*3);
    		blockAdd(_readypoint+_width*2+(_width-_curblock.getWidth())/2);
    		_food.add(_readypoint,14);
    		_food.add(_readypoint+_width,16);
    		_food.add(_readypoint+_width*2,16);
    		_food.add(_readypoint+_width*3,15);
    		_readypoint+=_width*4;
    		_judge=false;
    		break;     		
    	// Same layout as tag 32 with different food ids.
    	case 60:
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		stepAdd(_readypoint+_width*4);
    		skyroadAdd(_readypoint+_width);
    		skyroadAdd(_readypoint+_width+_width);
    		skyroadAdd(_readypoint+_width+_width*2);
    		_diejudge.add(_readypoint+_width,_readypoint+_width+_width*2,BoyStatus.SkyRoad);
    		_diejudge.add(_readypoint+_width+_width*2,_readypoint+_width+_width*3,   				
    				BoyStatus.SkyRoadFall);
    		_food.add(_readypoint, 38);
    		_food.add(_readypoint + _width, 34);
    		_food.add(_readypoint + _width*2, 34);
    		_food.add(_readypoint + _width*3, 34);
    		_food.add(_readypoint + _width*4, 39);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;
    	// Same layout as tags 33 and 34 with different food ids.
    	case 61: 
    		stepAdd(_readypoint);
    		stepAdd(_readypoint+_width);
    		stepAdd(_readypoint+_width*2);
    		stepAdd(_readypoint+_width*3);
    		stepAdd(_readypoint+_width*4);
    		skyroadAdd(_readypoint+_width);
    		skyroadAdd(_readypoint+_width+_width);
    		skyroadAdd(_readypoint+_width+_width*2);
    		_diejudge.add(_readypoint+_width,_readypoint+_width*3+_width,   				
    				BoyStatus.SkyRoadWall);
    		wallAdd(_readypoint+_width*3+_width);
    		_food.add(_readypoint, 37);
    		_food.add(_readypoint + _width, 35);
    		_food.add(_readypoint + _width*2, 35);
    		_food.add(_readypoint + _width*3, 35);
    		_food.add(_readypoint + _width*4, 34);
    		_readypoint+=_width*5;
    		_judge=false;
    		break;
    	}
    }
	/**
	 * Ring buffer write; the eleventh to fifteenth writes reuse nothing yet, and the sixteenth
	 * overwrites slot 0.
	 */
	private void skyroadAdd(float f) {
		_skyroadX[_skyroadPoint]=f;
		_skyroadPoint=(_skyroadPoint+1)%_skyroadX.length;
	}
	private void stepAdd(float f){
		_stepX[_stepPoint]=f;
		_stepPoint=(_stepPoint+1)%_stepX.length;
	}
	/**
	 * Besides storing the position, registers the block's full width as a BlockHit range using the
	 * current theme's block size.
	 */
	private void blockAdd(float f){
		_BlockX[_blockPoint]=f;
		_blockPoint=(_blockPoint+1)%_BlockX.length;
		_diejudge.add(f,f+_curblock.getWidth(), BoyStatus.BlockHit);
	}
	/**
	 * Registers the wall's width as a WallHit range.
	 */
	private void wallAdd(float f){
		_WallX[_wallPoint]=f;
		_wallPoint=(_wallPoint+1)%_WallX.length;
		_diejudge.add(f,f+_curwall.getWidth(), BoyStatus.WallHit);
	}
	//绘制函数
	public void draw(GL10 gl){
		// A new level request restarts the fade at 400 and marks it as handled.
		if(_tranlevel!=_curlevel){
			_lctime=400;
			_curlevel=_tranlevel;
		}
		// Counts the fade down by the last frame's span, clamped at 0.
		if(_lctime!=0){
			_lctime-=_game.getLastSpanTime();
			if(_lctime<0){
				_lctime=0;
			}
			// Textures switch only in the second half, while alpha is near 0, so the swap is
			// hidden.
			if(_lctime<200){
				_curstep=_step[_curlevel];
				_curwall=_wall[_curlevel];
				_curblock=_block[_curlevel];
				_curskyroad=_skyroad[_curlevel];
			}					
		}

		// Draws each buffered step whose left edge lies between one width left of the screen and
		// its right edge.
		for(int i=0;i<_stepX.length;i++){	
			_x=_stepX[i]-_game._gamepoint;		
			if(_x>-_width&&_x<_screenLength){
				gl.glPushMatrix();
				gl.glTranslatef(_x,0,0);				
				// Alpha is |1 - _lctime/200|: 400 gives 1, 300 gives 0.5, 200 gives 0 and 0 gives
				// 1 again, a fade out then in.
				gl.glColor4f(1,1,1,Math.abs(1-_lctime/200f));
				_curstep.draw(gl);										
				// Resets the color so later drawing is not tinted.
				gl.glColor4f(1,1,1,1);
				gl.glPopMatrix();
			}
		}
		for(int i=0;i<_skyroadX.length;i++){	
			_x=_skyroadX[i]-_game._gamepoint;
			if(_x>-_width&&_x<_screenLength){
				gl.glPushMatrix();
				gl.glTranslatef(_x,_skyroadY,0);
				gl.glColor4f(1,1,1,Math.abs(1-_lctime/200f));
				_curskyroad.draw(gl);
				gl.glColor4f(1,1,1,1);
				gl.glPopMatrix();
			}
		}
		// Blocks use their own width for culling and are drawn without the fade alpha.
		for(int i=0;i<_BlockX.length;i++){	
			_x=_BlockX[i]-_game._gamepoint;
			if(_x>-_blockWidth&&_x<_screenLength){
				gl.glPushMatrix();
				gl.glTranslatef(_x,_blockY,0);				
				_curblock.draw(gl);							
				gl.glPopMatrix();
			}
		}
		for(int i=0;i<_WallX.length;i++){	
			_x=_WallX[i]-_game._gamepoint;
			if(_x>-_wallWidth&&_x<_screenLength){
				gl.glPushMatrix();
				gl.glTranslatef(_x,_wallY,0);				
				gl.glColor4f(1,1,1,Math.abs(1-_lctime/200f));
				_curwall.draw(gl);							
				gl.glColor4f(1,1,1,1);
				gl.glPopMatrix();
			}
		}
	}
	/**
	 * Only records the request; draw applies it on the next frame with a fade.
	 */
	public void leveltrans(int curlevel) {
		_tranlevel=curlevel;
	}
	/**
	 * Sets the theme straight from the mission's first map with no fade, and equal _curlevel and
	 * _tranlevel so draw does not start one.
	 */
	public void stepInit(){
		int curlevel = _game.getMission().firstMap;
		_curstep=_step[curlevel];
		_curwall=_wall[curlevel];
		_curblock=_block[curlevel];
		_curskyroad=_skyroad[curlevel];
		_curlevel=curlevel;
		_tranlevel=curlevel;
		mapCPMRate = _game.getMission().mapRateChangePerMin;
	}
	/**
	 * Called each frame: advances the block animation, then adds at most one pattern when
	 * _readypoint is closer than _predistance ahead of the view. Calls that add nothing retry on
	 * the next frame.
	 */
	public void update() {
		_blockFrameTime+=_game.getLastSpanTime();
		// Subtracting 100 keeps the remainder, but a long frame still advances only one animation
		// frame.
		if(_blockFrameTime>100){
			_blockFrameTime-=100;
			_curblock.nextFrame();
		}
		if(_readypoint<_game._gamepoint+_predistance){
			//终点测试
			if(_readypoint>_game._finalpoint-3*_predistance){
				//保护期
				if(_readypoint<_game._finalpoint-_predistance*1.5f){
					// From 3 to 1.5 look-ahead distances before the finish only food steps are
					// added, then bare steps up to the end.
					mapAdd(Safe);
				}else{
					mapAdd(Basic);
				}
				// Triggers once when the view passes 1.5 look-ahead distances before the finish:
				// spawns the goal special, plays a sound and runs the achievement and mission
				// checks. It is only checked on calls that add track.
				if(!_goal&&_game._gamepoint>_game._finalpoint-_predistance*1.5f){
					_game.speAdd(0, 0, Special.GOAL);
					GameActivity._soundMng.playSoundEffect(SoundManager.Type.FireCrackers);
					_game._achieve.perfectCompleteAchieveCheck(Constants.GameMode);
					_game._mission.goalCheck();
					_goal=true;
				}
			}else{
				// Filler instead of a random pattern when the boy is not live, during the first
				// look-ahead distance, or after a hazard pattern.
				if(_game._boystatus!=BoyStatus.Live||_readypoint<_predistance||!_judge){
					// Food steps only while the boy is live and past the start zone; otherwise
					// bare steps.
					if(_game._boystatus==BoyStatus.Live&&_readypoint>_predistance){
						mapAdd(Safe);
					}else{
						mapAdd(Basic);
					}
					_judge=true;	
				}else{						
					// Percent chance mapRate[0] / _speedScale of a filler tag from 1 to 4.
					if(_game.getRandom().nextInt(100)<(0+_game.getMission().mapRate[Step.Basic]/_game._speedScale)){
						mapAdd(_game.getRandom().nextInt(4)+1);//随机加入前后的安全道路
					}else{
						// Weighted pick out of 1000 with cumulative thresholds from mapRate[1] to
						// mapRate[5]. timeShift grows with game time: at a rate of 10 and 120000
						// game time it is 20, taking 20 from groups 1 and 2 and giving 20 to
						// groups 4 and 5, so the total stays the same.
						int level=0;
						int random=_game.getRandom().nextInt(1000);
						int random2 = _game.getRandom().nextInt(100);
						float timeShift = mapCPMRate * _game.getGameTime() / 60000f;
						
						// level is an int, so each compound addition truncates the float sum.
						level+=(_game.getMission().mapRate[1] - timeShift);
						if(random<level){
							mapAdd(MapLv1+random2%Map1Length);
						}else{
							level+=(_game.getMission().mapRate[2] - timeShift);
							if(random<level){
								mapAdd(MapLv2+random2%Map2Length);
							}else{
								level+=_game.getMission().mapRate[3];
								if(random<level){
									mapAdd(MapLv3+random2%Map3Length);
								}else{
									level+=(_game.getMission().mapRate[4] + timeShift);
									if(random<level){
										mapAdd(MapLv4+random2%Map4Length);
									}else{
										level+=(_game.getMission().mapRate[5] + timeShift);
										if(random<level){
											mapAdd(MapLv5+random2%Map5Length);
										}else if(_game.getMission().mapRate[6] != 0){
											mapAdd(MapLv6+random2%Map6Length);
										}
									}
								}
							}
						}  
					}
				}
			}	
		}		
	}
}
