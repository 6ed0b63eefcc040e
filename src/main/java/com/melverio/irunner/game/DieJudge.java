/*
 * Queues start/end/status entries in 30-slot ring arrays; add appends, getters read the entry
 * being judged, and nextJudge clears it and moves on.
 */
package com.melverio.irunner.game;

public class DieJudge {
	
	// ring buffers of 30 entries: _addpoint is the last written slot, _judgepoint the slot being judged
	private float _start[];
	private float _end[];
	private int _status[];
	
	private int _addpoint = 0;
	private int _judgepoint = 1;
	
	public DieJudge(Game game){
		_start = new float[30];
		_end = new float[30];
		_status = new int[30];
		for(int i = 0; i < 30; i++){
			 _status[i]= 0;
		}
		_end[0] = 0;
	}
	
	
	/**
	 * Advances before writing, so the first add after construction or reset fills slot 1, the
	 * judged slot.
	 */
	public void add(float start, float end, int status){
		_addpoint ++;
		_addpoint %= 30;
		_start[_addpoint] = start;
		_end[_addpoint] = end;
		_status[_addpoint] = status;
	}

	public float getEnd(){
		return _end[_judgepoint];
	}
	
	public float getJudgeEnd(){
		return _end[_addpoint];
	}
	
	public float getStart(){
		return _start[_judgepoint];
	}
	
	public int getStatus(){
		return _status[_judgepoint];
	}
	
	public void nextJudge(){
		_status[_judgepoint] = 0;
		// Stops at the newest entry, so getters repeat it until another add.
		if(_addpoint != _judgepoint){
			_judgepoint ++;
			_judgepoint %= 30;
		}
	}
	
	public void reset(){
		for(int i = 0; i < 30; i++){
			 _status[i]= 0;
		}
		_end[0] = 0;
		_addpoint = 0;
		_judgepoint = 1;
	}
}
