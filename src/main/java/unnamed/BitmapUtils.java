/*
 * Converts a bitmap into JPEG bytes wrapped in an input stream for upload. Also draws a bitmap as
 * a circular image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	/** JPEG 数据，用于上传；没有图片时为 null */
	public static ByteArrayInputStream toInputStream(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Compresses at quality 90 into memory; the whole image is held as a byte array.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	/** 裁成圆形的头像 */
	public static Bitmap toDisplayBitmap(Bitmap bitmap) {
		// The circle's diameter is the shorter side, so a 400×300 bitmap gives a 300×300 result
		// with radius 150.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The shader has no matrix, so the circle samples the top-left size×size region of the
		// source rather than its centre.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return round;
	}
}
