/*
 * Renders a score into an offscreen bitmap by copying glyphs from a strip of ten equal-width
 * digits, 0 through 9 left to right, and shows that bitmap in onDraw. createBitmap must run before
 * setScore, which draws through its bitmap and canvas.
 */
package com.melverio.game.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;

public class ScoreView extends ImageView {
	 private android.graphics.Bitmap _scoreBmp;
	 private Canvas _canvas;
	 private android.graphics.Bitmap _numBmpList;
	 private int _numSingleLength;
	 private int _realSingleLength;
	 private Rect numrect;
	 private Rect scorerect;
	
	 public ScoreView(Context context, android.graphics.Bitmap bmp) {
		 super(context);

		 _numBmpList = bmp;
		 _numSingleLength = bmp.getWidth() / 10;
		 numrect = new Rect();
		 scorerect = new Rect();
		 CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;

		 // Drawn digit width is the glyph width times the mapper's X length over its general
		 // length for one unit.
		 _realSingleLength = (int) (_numSingleLength * mapper.genGameLengthX(1.0f) / mapper.genGameLength(1.0f));
	 }
	 
	 public void createBitmap(int width, int height) {
		 _scoreBmp = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_4444);
		 _canvas = new Canvas(_scoreBmp);
	 }
	
	 @Override
	 protected void onDraw(Canvas canvas) {
		 if (_scoreBmp != null) {
			 canvas.drawBitmap(_scoreBmp, 0, 0, null);
		 }
	 }
	
	 public void setScore(long score) {
		_scoreBmp.eraseColor(Color.TRANSPARENT);
		// Fourteen slots, -1 marking empty, so at most 14 digits are held.
		int[] digits = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		numrect.top = 0;
		numrect.bottom = _numBmpList.getHeight();
		scorerect.top = 0;
		scorerect.bottom = _scoreBmp.getHeight();
		
		int temp = 0;
		// Each pass shifts digits right and puts the next lowest at slot 0, so the most
		// significant ends first: 305 gives [5], [0,5], then [3,0,5]. A score of 0 leaves every
		// slot -1 and draws nothing.
		while(score != 0) {
			temp = digits.length - 1;
			while(temp > 0) {
				digits[temp] = digits[temp - 1];
				temp--;
			}
			digits[0] = (int) (score % 10);
			score /= 10;
		}
		int left = 0;
		while (digits[0] != -1) {
			numrect.left = digits[0] * _numSingleLength;
			numrect.right = numrect.left + _numSingleLength;
			scorerect.left = left;
			scorerect.right = left + _realSingleLength;
			_canvas.drawBitmap(_numBmpList, numrect, scorerect, null);
			left += _realSingleLength;
			
			temp = 0;
			while (temp < digits.length - 1) {
				digits[temp] = digits[temp + 1];
				temp++;
			}
		 }
	 }
	 

}
