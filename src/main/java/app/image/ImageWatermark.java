/*
 * Turns arbitrary image bytes into a 480x640 JPEG and, when a mark id is given, a watermarked
 * version of it. buildWatermarkResult first resizes the input with resizeToJpeg, then passes that
 * JPEG to watermarkJpeg, which decodes it, unpacks its pixels with toArgbBytes and hands them to a
 * caller-supplied WatermarkFilter. The filter's output is repacked by argbToBitmap and compressed
 * again by toJpegBytes. Any failure along this path is thrown, and buildWatermarkResult catches it
 * and falls back to the plain resized JPEG. encryptImage is a separate helper that delegates to
 * ImageEncryptor.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import crypto.ImageEncryptor;

import callback.MarkCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageWatermark {

	/**
	 * Allocates an output buffer the same length as the input pixel bytes and returns it only when
	 * the filter reports 1; any other return gives null, which watermarkJpeg turns into an
	 * exception.
	 */
	public static byte[] applyWatermark(WatermarkFilter filter, byte[] jpegImage, int width, int height, int markID) {
		byte[] nargb = new byte[jpegImage.length];
		if (1 == filter.blend(jpegImage, width, height, nargb, markID)) {
			return nargb;
		}
		return null;
	}

	/**
	 * applyWatermark treats nargb as the result only when blend returns 1.
	 */
	public interface WatermarkFilter {
		int blend(byte[] jpegImage, int width, int height, byte[] nargb, int watermarkID);
	}

	/**
	 * Each group of four bytes is read as B, G, R, A and packed into one ARGB int, the reverse of
	 * toArgbBytes; e.g. bytes 0x10, 0x20, 0x30, 0xFF become 0xFF302010.
	 */
	public static Bitmap argbToBitmap(byte[] argbData, final int width, final int height) {
		final int len = argbData.length / 4;
		int i = 0;
		int j = 0;
		int[] argb = new int[len];
		for (i = 0; i < len; i++) {
			int b = (0xff & argbData[j++]);
			int g = (0xff & argbData[j++]);
			int r = (0xff & argbData[j++]);
			int a = (0xff & argbData[j++]);
			argb[i] = (r << 16) | (g << 8) | (b << 0) | (a << 24);
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(argb, 0, width, /* x */0, /* y */0, width, height);
		return bitmap;
	}

	/**
	 * 对图片加密
	 */
	public static byte[] encryptImage(Context ctx, byte[] data, String key) {
		// Null or empty input is returned unchanged, and any failure during encryption yields
		// null.
		if (null == data || 0 >= data.length) {
			return data;
		}

		try {
			return ImageEncryptor.encrypt(ctx, data, key);
		} catch (Throwable e) {
		}

		return null;
	}

	/**
	 * 根据给定图片内容在给定的宽度和高度压缩成自己指定的宽度和高度
	 */
	public static byte[] resizeToJpeg(byte[] data, final int w, final int h) throws IOException {
		// 获取图片
		final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0 , data.length);
		// Bytes that do not decode as an image are reported as an exception rather than a null
		// result.
		if (null == bitmap) {
			throw new NullPointerException("BitmapFactory.decodeFile(" + data + ") return null");
		}
		// 按照要求的宽度和高度缩放图片
		Bitmap nb;
		// Each axis is stretched on its own, so the aspect ratio is not kept.
		if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
			if (null == (nb = scaleBitmap(bitmap, w, h))) {
				throw new NullPointerException("compress(bm, " + w + " ," + h + ") return null");
			}
		} else {
			nb = bitmap;
		}
		
		// 转换成压缩的JPEG图像数据
		return toJpegBytes(nb);
	}
	
	/**
	 * Always returns a result: with wmid 3 and success, markJpg holds the watermarked JPEG and
	 * mark is 3; with a negative wmid, markJpg holds the resized JPEG and mark keeps that wmid;
	 * with null or empty input, mark stays -1.
	 */
	@NonNull
	public static MarkCallback.MarkResult buildWatermarkResult(Context ctx, int wmid, byte[] imgBytes, WatermarkFilter filter) {
		MarkCallback.MarkResult result = new MarkCallback.MarkResult();
		int out = -1;

		if (null == ctx || null == imgBytes || 0 >= imgBytes.length) {
			return result;
		}

		byte[] resImgBytes = null;
		byte[] wmImgBytes = null;

		try {
			// 压缩成自己输出的尺寸的JPEG
			resImgBytes = resizeToJpeg(imgBytes, 480, 640);

			// A negative id skips watermarking and leaves only the resized JPEG.
			if (0 <= wmid) {
				if (resImgBytes != null && resImgBytes.length > 0) {
					// 根据压缩的JPEG生成水印
					wmImgBytes = watermarkJpeg(filter, resImgBytes, 480,
						640, wmid);
				}
			}
		} catch (Throwable e) {
			result.message = e.getMessage();
			// Setting -1 discards any watermark, so if resizing succeeded the resized JPEG is
			// still returned with mark -1 and this message.
			wmid = -1;
		}

		if (-1 != wmid && wmImgBytes != null && wmImgBytes.length > 0) {
			result.markJpg = wmImgBytes;
			out = wmid;
		} else if (resImgBytes != null && resImgBytes.length > 0) {
			result.markJpg = resImgBytes;
			out = wmid;
		} else {
			// Overwrites any exception message stored above.
			result.message = "no mark picture";
		}

		result.mark = out;
		return result;
	}
	
	/**
	 * width and height are the size the filter works on, and the decoded input is rescaled to them
	 * first.
	 */
	public static byte[] watermarkJpeg(WatermarkFilter filter, byte[] input, int width, int height, final int mark) throws IOException {
		// 解码JPEG并且压缩成尺寸
		final Bitmap bitmap = BitmapFactory.decodeByteArray(input, 0, input.length);
		if (null == bitmap) {
			throw new NullPointerException("BitmapFactory.decodeFile(" + input + ") return null");
		}
		Bitmap bm = null;

		if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
			if (null == (bm = scaleBitmap(bitmap, width, height))) {
				throw new NullPointerException("compress(bm, " + width + " ," + height + ") return null");
			}
		} else {
			bm = bitmap;
		}

		// 获取像素
		byte[] argb = toArgbBytes(bm);
		if (null == argb) {
			throw new NullPointerException("getARGB(bm) return null");
		}

		// 添加水印
		argb = applyWatermark(filter, argb, width, height, mark);
		if (null == argb) {
			throw new NullPointerException("addWaterMark(argb, " + width + ", " + height + ") return null");
		}

		// 转换成JPEG
		return toJpegBytes(argbToBitmap(argb, width, height));
	}

	/**
	 * Works like toJpegBytes but with a caller-chosen quality, returning null when compression
	 * reports failure.
	 */
	public static byte[] compressJpeg(Bitmap bitmap, int quality) throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)) {
				baos.flush();
				return baos.toByteArray();
			}
		} finally {
			try {
				baos.close();
			} catch (Throwable e) {
			}
		}

		return null;
	}

	public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
		if (null == bm) {
			return null;
		}
		// 1. 获取原始图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();

		// 2. 创建操作图片过的matrix对象
		Matrix matrix = new Matrix();

		// 3. 执行图片的缩放
		matrix.postScale((float) newWidth / width, (float) newHeight / height);

		// 4. 将缩放后的图片生成新的对象
		Bitmap nbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

		return nbm;
	}

	public static byte[] toJpegBytes(Bitmap bitmap) throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos)) {
				baos.flush();
				return baos.toByteArray();
			}
		} finally {
			try {
				baos.close();
			} catch (Throwable e) {
			}
		}

		return null;
	}

	/**
	 * Copying to a mutable ARGB_8888 bitmap makes getPixels yield 32-bit ARGB whatever the source
	 * format. Each pixel is written low byte first as B, G, R, A, so 480x640 gives 1,228,800
	 * bytes.
	 */
	public static byte[] toArgbBytes(Bitmap bm_source) {
		Bitmap bitmap = bm_source.copy(Bitmap.Config.ARGB_8888, true);
		if (bitmap == null)
			return null;
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		byte[] argb = new byte[pixels.length * 4];

		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int i = 0, j = 0; i < pixels.length; i++) {
			argb[j++] = (byte) (pixels[i] & 0xff);
			argb[j++] = (byte) ((pixels[i] >> 8) & 0xff);
			argb[j++] = (byte) ((pixels[i] >> 16) & 0xff);
			argb[j++] = (byte) ((pixels[i] >> 24) & 0xff);
		}

		return argb;
	}
}
