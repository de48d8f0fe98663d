/*
 * Crops a bitmap to its centred square and masks it to a circle on a new ARGB_8888 bitmap, leaving
 * the source unchanged.
 */
package com.obmefen.jyd.comcon.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片工具
 */
public class ImageUtil {

	/**
	 * 取图片中间的正方形，裁成圆形
	 */
	public static Bitmap createCircleImage(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap only where the circle was drawn, so corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Negative offsets centre the source; e.g. 200x100 gives size 100 and x offset -50.
		canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, paint);
		return target;
	}
}
