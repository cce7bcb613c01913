/*
 * Draws the value as text centered on the given point, using the color and size passed at
 * construction.
 */
package com.torsavio.tempcontroller.view.arcprogress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class OnTextCenter implements OnCenterDraw {
	private int textColor=Color.GRAY;
	private int textSize=50;
	public OnTextCenter(int color,int size){
		this.textColor=color;
		this.textSize = size;
	}
	@Override
	public void draw(Canvas canvas, RectF rect, float x, float y, float borderWidth,int value) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStrokeWidth(35);
		p.setTextSize(textSize);
		p.setColor(textColor);
		String text = String.valueOf(value);
		float startX = x- p.measureText(text)/2;
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// far enough to center the glyphs vertically on y.
		float startY = y-(p.descent()+p.ascent())/2;
		canvas.drawText(text, startX,startY, p);
	}
}
