package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class EnergyTable {

	private Game _game;
	private GLTextures _textures;
	
	private Bitmap _table;
	private Bitmap _energy;
	private float _tX;
	private float _tY;
	private float _eX;
	private float _eY;

	private float _en = 0;
	private float _ep = 0;
	
	public EnergyTable(Game game, GLTextures textures){
		_game = game;
		_textures = textures;
		_table = new Bitmap(_textures, 25, ScaleType.KeepRatio);
		_energy= new Bitmap(_textures, 24, ScaleType.KeepRatio);

		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
		_tX = mapper.genGameLengthX(Constants.ENERGY_TABLE_LEFT);
		_tY = mapper.genGameLength(Constants.ENERGY_TABLE_BOTTOM);
		_eX = mapper.genGameLength(58);
		_eY = mapper.genGameLength(2.5f);
	}
	
	public void draw(GL10 gl10){
		gl10.glPushMatrix();
		// Blinks at half to full alpha when energy mode has under 200; a later call restores opaque
		// colour.
		if(_game.getMission().isEnergyMode && _en < 200){
			gl10.glColor4f(1, 1, 1, 0.5f + Math.abs(_game.getGameTime() % 1000 - 500f) / 1000f );
		}
		gl10.glTranslatef(_tX, _tY, 0);
		_table.draw(gl10);
		gl10.glTranslatef(_eX, _eY, 0);
		
		// smoothly move the displayed energy toward the actual value
		_ep += (_en - _ep) * _game.getLastSpanTime() / 200;
		
		// Mask width factor goes from 5 at 0 energy to 0 at 1000, so the mask shrinks as energy
		// rises.
		gl10.glScalef(5 - (_ep * 5 / Constants.ENERGY_FULL_NUM), 1, 1);
		// Shift left by full width so scaling grows the bar leftward from the anchor.
		gl10.glTranslatef(-_energy.getWidth(), 0, 0);
		_energy.draw(gl10);
		gl10.glColor4f(1, 1, 1, 1);
		
		gl10.glPopMatrix();
	}
	
	public void update(){
		_en = _game._energy;
		// Negative energy is clamped to 0 so the bar factor never exceeds 5.
		if( _en < 0)
			_en = 0;
	}
}
