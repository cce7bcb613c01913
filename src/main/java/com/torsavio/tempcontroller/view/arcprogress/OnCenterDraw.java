/*
 * Callback for painting the center of an arc progress view for a given value.
 */
package com.torsavio.tempcontroller.view.arcprogress;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnCenterDraw {
	public void draw(Canvas canvas,RectF rect,float x, float y,float borderWidth,int value);
}
