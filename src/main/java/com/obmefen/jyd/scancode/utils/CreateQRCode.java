/*
 * Turns text into black-and-white Bitmaps with ZXing, either QR codes or CODE_128 barcodes with an
 * optional line of text under the bars. Both public builders go through encode. encode asks
 * MultiFormatWriter for a BitMatrix using UTF-8 and a one-module margin, then copies it pixel by
 * pixel into an ARGB_8888 bitmap. The labelled barcode is drawn onto a white canvas of the full
 * requested size, with the number written underneath.
 */
package com.obmefen.jyd.scancode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码和条形码图片
 */
public class CreateQRCode {

	/**
	 * 生成边长为size的二维码
	 */
	public static Bitmap createQRCode(String contents, int size) throws WriterException {
		return encode(contents, BarcodeFormat.QR_CODE, size, size);
	}

	/**
	 * 生成条形码(CODE_128)，displayCode为true时在下方显示号码
	 */
	public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode) throws WriterException {
		if (!displayCode) {
			return encode(contents, BarcodeFormat.CODE_128, width, height);
		}
		int textSize = getPx(context, 14);
		// The bars leave one and a half text heights free at the bottom. At density 2, textSize is
		// 28 px, so a 200 px tall image gets 158 px of bars.
		Bitmap code = encode(contents, BarcodeFormat.CODE_128, width, height - textSize * 3 / 2);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(code, 0, 0, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// The baseline sits a quarter text height above the bottom edge and is centred
		// horizontally.
		canvas.drawText(contents, width / 2f, height - textSize / 4f, paint);
		return bitmap;
	}

	/**
	 * dp转px
	 */
	public static int getPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 14 dp at density
		// 2.75 is 38.5, which becomes 39.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static Bitmap encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
		// ZXing can return a matrix larger than requested when the code needs more modules, so the
		// bitmap takes the matrix size rather than width and height.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
