/*
 * Applies pickups and hits to the Game's shared counters. In energy mode both change _energy.
 * Otherwise they change _live, the score and achievements, and a hit can set the game-over flag.
 */
package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.sound.SoundManager;
import com.melverio.irunner.GameActivity;

public class LifeContral {
	public Game _game;
    public LifeContral(Game game)
    {
      _game=game;
    }
    public void energyUp(int count) {
    		_game._energy = _game._energy + count;
    		if (_game.getMission().isEnergyMode) {
    			// In energy mode, pickups only refill, up to the full value.
    			if (_game._energy > Constants.ENERGY_FULL_NUM) {
    				_game._energy = Constants.ENERGY_FULL_NUM;
    			}
    		} else {
    			// Outside energy mode, going past full empties the bar and grants a life. Past 2
    			// lives, that life is traded for 2000 points, or 4000 for a superboy.
    			if (_game._energy > Constants.ENERGY_FULL_NUM) {
    				_game._energy = 0;
    				_game._live = _game._live + 1;
    				_game._achieve.addCollect(Achievement.Type.Bonus);
    				GameActivity._soundMng.playSoundEffect(SoundManager.Type.Bonus);
    				if (_game._live > 2) {
    					_game._live = _game._live - 1;
    					_game._gamescore = _game._gamescore + 2000;
    					if (_game._issuperboy){
    						_game._gamescore = _game._gamescore + 2000;
    					}
    					_game.speAdd(0, 0, Special.SCORE2k);
    				} else {
    					_game.speAdd(0, 0, Special.LIFEUP);
    				}
    			}
    		}

    }

    public void lifeLost()
    {
    	if (_game.getMission().isEnergyMode) {
    		// In energy mode a hit costs 200 energy, floored at 0.
    		_game._energy = _game._energy - 200;
    		if (_game._energy < 0) {
    			_game._energy = 0;
    		}
    	} else {
    		_game._live=_game._live-1;
    		_game._achieve.setAchieveFailed(Achievement.Type.NoDieComplete);
    		_game._mission.lifeLost();
        	// Only the drop to -1 ends the game. Setting -3 then keeps any later hits from raising
        	// the flag again.
        	if(_game._live<0 && _game._live>-2){
        		_game._isgameover = true;
        		_game._live = -3;
        	}
    	}
    }
}
