/*
 * Gives a view rounded corners by drawing its content into an offscreen ARGB bitmap, erasing the
 * area outside a quarter-ellipse at each corner, then drawing that bitmap onto the view's own
 * canvas. The caller's callback draws the original content onto the offscreen canvas and returns
 * the corner width and height. Those radii are kept in fields, so they carry over to later calls.
 * With no callback the previous radii (initially 5 by 5) are used and nothing but the cut corners
 * is drawn.
 */
package com.norrevo.carsourcecompile.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * 说明： ：圆角样式控件构造类
 * 		:使用样式控件需要实现本类中的接口RoundAngleBuildSuperBackCall,在用户实现的接口方法中需要设置画笔属性和圆角大小
 * 		:用户需要在其他Vie调用本类的roundAngleBuildDraw方法
 */

public class RoundAngleBuild {
	
	private int roundWidth=5;
	
	private int roundHeight=5;
	
	private Paint paint;
	
	private Paint paint2;
	
	public interface RoundAngleBuildSuperBackCall{
		/**
		 * 在传入的canvas上绘制控件原本的内容
		 * 
		 * @param superCanavs 用于绘制的canvas
		 * @return:返回值：用户自定义圆角的宽度与高度
		 */
		public int[] buildSuperBackCall(Canvas superCanavs);
	}
	
	public RoundAngleBuild() {
		super();
		paint=new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		// DST_OUT clears destination pixels wherever this paint covers, so each corner path
		// punches transparency instead of painting white; only the paint's alpha matters.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		paint2=new Paint();
		// Plain paint with no transfer mode, used to composite the finished bitmap over the view
		// normally.
		paint2.setXfermode(null);
	}

	/**
	 * 功能实现需要在onDarw里面实现，在super.onDraw()后面调用即可
	 * @param canvas:用户默认的canvas
	 * @param view:用户控件本身
	 * @param buildSuperBackCall :接口控件
	 */
	public void roundAngleBuildDraw(Canvas canvas,View view,RoundAngleBuildSuperBackCall buildSuperBackCall) {
		// A new bitmap is made on every draw at the view's current size; a zero width or height
		// makes createBitmap throw.
		Bitmap bitmap=Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas canvas2=new Canvas(bitmap);
		if (buildSuperBackCall!=null) {
			// The returned array needs at least two entries: index 0 is the horizontal radius,
			// index 1 the vertical one.
			int[] arrayTemp=buildSuperBackCall.buildSuperBackCall(canvas2);
			roundWidth=arrayTemp[0];
			roundHeight=arrayTemp[1];
		}
		// Corners are cut after the content is drawn, because DST_OUT only erases pixels that
		// already exist.
		drawLiftUp(canvas2);
		drawLiftDown(canvas2,view.getHeight());
		drawRightDown(canvas2,view.getWidth(),view.getHeight());
		drawRightUp(canvas2,view.getWidth());
		canvas.drawBitmap(bitmap, 0, 0, paint2);
		// The bitmap is drawn once and then recycled, since the next call makes a fresh one.
		bitmap.recycle();
	}
	
	
	private void drawLiftUp(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0,roundHeight);
		path.lineTo(0,0);
		path.lineTo(roundWidth, 0);
		// With 5 by 5 radii the path runs (0,5) → (0,0) → (5,0), then arcs in the 10×10 oval from
		// -90° back by 90° to (0,5). Closing it leaves only the sliver between the square corner
		// and the curve.
		path.arcTo(new RectF(0,0, roundWidth*2, roundHeight*2), -90, -90);
		path.close();
		canvas.drawPath(path, paint);
	}

	private void drawLiftDown(Canvas canvas,int Height) {
		
		Path path = new Path();
		path.moveTo(0,Height-roundHeight);
		path.lineTo(0,Height);
		path.lineTo(0+roundWidth, Height);
		// The arc starts at the oval's bottom (90°) and sweeps to its left edge (180°), ending at
		// (0, Height-roundHeight) where the path began.
		path.arcTo(new RectF(0,Height-roundHeight*2, 0+roundWidth*2, Height), 90, 90);
		path.close();
		canvas.drawPath(path, paint);
		
	}
	
	private void drawRightDown(Canvas canvas,int Width,int Height) {
		
		Path path = new Path();
		path.moveTo(Width-roundWidth,Height);
		path.lineTo(Width,Height);
		path.lineTo(Width, Height-roundHeight);
		// The sweep runs from the oval's right edge (0°) down to its bottom (90°), meeting the
		// start point (Width-roundWidth, Height).
		path.arcTo(new RectF(Width-roundWidth*2,Height-roundHeight*2, Width, Height), 0, 90);
		path.close();
		canvas.drawPath(path, paint);
		
	}
	
	private void drawRightUp(Canvas canvas,int Width) {
		
		Path path = new Path();
		path.moveTo(Width,roundHeight);
		path.lineTo(Width,0);
		path.lineTo(Width-roundWidth, 0);
		// The sweep runs from the oval's top (-90°) clockwise to its right edge (0°), returning to
		// (Width, roundHeight).
		path.arcTo(new RectF(Width-roundWidth*2,0, Width, 0+roundHeight*2), -90, 90);
		path.close();
		canvas.drawPath(path, paint);
		
	}
	
}
