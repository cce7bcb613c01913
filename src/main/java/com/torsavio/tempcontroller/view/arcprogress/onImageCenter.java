/*
 * Draws a resource image scaled to fit inside the border and centered on the given point. It draws
 * a filled circle first and then the image with SRC_IN blending. The decoded bitmap is loaded once
 * in the constructor and its scaled copy is cached on the first draw.
 */
package com.torsavio.tempcontroller.view.arcprogress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class onImageCenter implements OnCenterDraw{
	private Bitmap mBmp;
	private Bitmap mTarget;
	private int rid;
	private Context context;
	public onImageCenter(Context context,int rid){
		this.context=context;
		this.rid=rid;
		mBmp = BitmapFactory.decodeResource(context.getResources(),rid);
	}
	@SuppressLint("NewApi")
	@Override
	public void draw(Canvas canvas, RectF rect, float x, float y, float borderWidth,int value) {
		
		if(mTarget == null){
			// The scaled copy is made once and reused, so later changes to rect or borderWidth do
			// not resize it; its side is rect.right minus both borders.
			mTarget = Bitmap.createScaledBitmap(mBmp, (int)(rect.right-borderWidth*2), (int)(rect.right-borderWidth*2), false);
		}
		
		Bitmap bitmap = Bitmap.createBitmap(mTarget,0,0,mTarget.getWidth(),mTarget.getHeight());
		  //中心坐标，减图片的半径为了让图片居中
		float startX = x-bitmap.getWidth()/2;
		float startY = y-bitmap.getHeight()/2;
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The radius is half the scaled image side, so the circle matches the image footprint
		// around the same center.
		canvas.drawCircle(x, y, (rect.right-borderWidth*2)/2, p);
		/**图片绘制规则*/
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, startX, startY, p);
	}

}
