/*
 * Static helpers that decode images from file paths, app-private files, assets, resources, content
 * URIs, streams and byte arrays, transform the bitmaps, write them out as JPEG or PNG, register
 * JPEGs in the media store, draw QR codes and put bitmaps on ImageViews. Most decoders first run a
 * bounds-only pass (getSampleOptions and its siblings) and then decode with inSampleSize set to
 * the long side divided by a maximum, 1280 px by default. processBitmapFull is the shared
 * pipeline: it picks scaleBitmap, cropCenter or centerCropBitmap from the flags and ends with
 * roundCorners, either inline or on a worker thread. Many steps catch OutOfMemoryError and hand
 * back null or their input instead. recycleBitmap is empty, so every recycle flag and call here
 * leaves bitmaps to the garbage collector.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

public final class ImageUtil {

	public static final String LOG_TAG = "ImageUtil";
	// 黑色的颜色值，用来做二维码
	public static final int BLACK_PIXEL = 0xff000000;
	// 白色的颜色值,用来做二维码
	public static final int WHITE_PIXEL = 0xffffffff;

	/**
	 * Opaque black used for the drop shadow drawn behind the image in addReflection.
	 */
	public static final int SHADOW_COLOR = 0xff000000;
	/**
	 * Black at one-quarter alpha (0x40 of 0xff), the top color of the gradient laid over the
	 * reflection in addReflection.
	 */
	public static final int HALF_ALPHA_COLOR = 0x40000000;

	/**
	 * 图片的最大宽高
	 */
	public final static int DEFAULT_MAX_SIZE = 1280;
	/**
	 * 默认画笔填充色
	 */
	public static final int DEFAULT_PAINT_COLOR = 0xff424242;

	// 默认JPEG压缩质量
	public static final int DEFAULT_QUALITY = 90;
	public static final int MAX_QUALITY = 100;

	/**
	 * Pause, in milliseconds, between the two System.gc() calls after loadBitmapDrawable runs out
	 * of memory.
	 */
	public static final int DEFAULT_DELAY_MS = 1000;

	/**
	 * Receives the result of processBitmapAsync and ImageProcessThread; the bitmap may be null
	 * when the source was null or processing ran out of memory.
	 */
	public static interface OnBitmapReadyListener {
		public void onBitmapReady(Bitmap bitmap);
	}

	/**
	 * 在子线程中处理图片, 完成后回调listener
	 */
	public static void processBitmapAsync(final Bitmap source, final int width, final int height,
			final int roundRadius, final boolean isCenterCrop, final boolean isCenterInside,
			final OnBitmapReadyListener listener) {
		// The listener is called on this new thread, not the caller's, and the source is processed
		// with recycleSource false so it stays intact; the recycleBitmap call afterwards does
		// nothing. A null listener makes the thread throw once processing is done.
		new Thread() {
			@Override
			public void run() {
				Bitmap target = processBitmapFull(source, width, height, roundRadius, isCenterCrop,
						isCenterInside, false);
				listener.onBitmapReady(target);
				recycleBitmap(source);
			}
		}.start();
	}

	/**
	 * Delegates to saveJpegToPath, so it returns the absolute path on success and null only for a
	 * null bitmap or a FileNotFoundException.
	 */
	public static String saveJpegToFile(Bitmap bitmap, File file, int quality, boolean recycle) {
		return saveJpegToPath(bitmap, file.getAbsolutePath(), quality, recycle);
	}

	/**
	 * Resolves the Uri to a file path through UriUtil and writes a quality-100 JPEG there;
	 * failures are only printed.
	 */
	public static void saveJpegToUri(Bitmap bitmap, Uri uri) {
		saveBitmapJpeg(bitmap, UriUtil.getFilePath(uri));
	}

	/**
	 * Note the argument order differs from saveJpegToUri, Uri first. The whole bitmap is encoded
	 * to PNG bytes in memory before UriUtil writes them.
	 */
	public static void savePngToUri(Uri uri, Bitmap bitmap) {
		UriUtil.writeBytes(uri, compressToPng(bitmap));
	}

	/**
	 * Samples so the long side is near DEFAULT_MAX_SIZE; returns null for an empty or non-existent
	 * path.
	 */
	public static Bitmap loadBitmapFromPath(String path) {
		return decodeFileScaled(path, DEFAULT_MAX_SIZE);
	}

	/**
	 * 从Uri加载原图
	 */
	public static Bitmap decodeUriFull(Uri uri) {
		// Decodes at full resolution with default options, so the whole image is held in memory;
		// the stream is closed even when decoding throws.
		Bitmap bmp;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		InputStream in = UriUtil.openInputStream(uri);
		try {
			bmp = BitmapFactory.decodeStream(in, null, opts);
		} finally {
			IOUtil.closeQuietly(in);
		}
		return bmp;
	}

	/**
	 * 从Uri按指定采样率加载图片
	 */
	public static Bitmap decodeUriSampled(Uri uri, int sampleSize) {
		Bitmap bmp;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inSampleSize 2 yields half the width and height, 4 a quarter; values of 1 or less decode
		// at full size.
		opts.inSampleSize = sampleSize;
		InputStream in = UriUtil.openInputStream(uri);
		try {
			bmp = BitmapFactory.decodeStream(in, null, opts);
		} finally {
			IOUtil.closeQuietly(in);
		}
		return bmp;
	}

	public static BitmapFactory.Options getSampleOptionsForUri(Context context, Uri uri,
			int maxSize) {
		if ((context == null) || (uri == null)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		FileDescriptor fileDescriptor = getFileDescriptorFromUri(context, uri);
		// This pass only fills outWidth and outHeight without allocating pixels. It opens its own
		// descriptor, so decodeScaledUri decodes from a second, unread one.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts);
		// 原尺寸的长边/目标尺寸
		opts.inSampleSize = Math.max(opts.outWidth, opts.outHeight) / maxSize;
		opts.inJustDecodeBounds = false;
		return opts;
	}

	/**
	 * 打开Uri对应的文件描述符
	 */
	public static FileDescriptor getFileDescriptorFromUri(Context context, Uri uri) {
		FileDescriptor fileDescriptor = null;
		if ((context == null) || (uri == null)) {
			return fileDescriptor;
		}
		ContentResolver contentResolver = context.getContentResolver();
		ParcelFileDescriptor parcelFileDescriptor = null;
		try {
			// Opens the content read-only; a missing file lands in the catch and the method
			// returns null.
			parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
			fileDescriptor = parcelFileDescriptor.getFileDescriptor();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} finally {
			// Closing the parcel closes the descriptor too, so it stays open while the descriptor
			// is handed out.
			if (parcelFileDescriptor != null && fileDescriptor == null) {
				try {
					parcelFileDescriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileDescriptor;
	}

	/**
	 * 从应用私有文件加载图片， 并处理(缩放裁剪圆角)
	 */
	public static Bitmap loadProcessedAppFile(String fileName, Context context, int reqWidth,
			int reqHeight, int roundRadius, boolean isCenterCrop, boolean isCenterInside) {
		// The long side of the requested box is the sampling target, e.g. 300×200 samples toward
		// 300 px before processBitmap does the exact sizing. A null bitmap passes through
		// processBitmapFull as null.
		Bitmap bitmap = loadAppFileScaled(context, fileName, Math.max(reqWidth, reqHeight));
		// 简单处理下
		return processBitmap(bitmap, reqWidth, reqHeight, roundRadius, isCenterCrop,
				isCenterInside);
	}

	public static Bitmap loadProcessedPath(String path, int reqWidth, int reqHeight,
			int roundRadius, boolean isCenterCrop, boolean isCenterInside) {
		// Same as loadProcessedAppFile but for an absolute path; the null check returns before any
		// processing.
		Bitmap bitmap = decodeFileScaled(path, Math.max(reqWidth, reqHeight));
		if (null == bitmap) {
			return null;
		}
		// 简单处理下
		return processBitmap(bitmap, reqWidth, reqHeight, roundRadius, isCenterCrop,
				isCenterInside);
	}

	/**
	 * 对图片区域做矩阵变换, createBitmap失败时返回原图
	 */
	public static Bitmap transformBitmap(Bitmap source, int x, int y, int width, int height,
			Matrix transformMatrix, boolean filter) {
		if (source == null) {
			return null;
		}
		try {
			// On bad region bounds or out-of-memory the untouched source is returned, so a result
			// equal to the input can also mean failure.
			source = Bitmap.createBitmap(source, x, y, width, height, transformMatrix, filter);
		} catch (IllegalArgumentException e) {
		} catch (OutOfMemoryError oom) {
		}
		return source;
	}

	/**
	 * 安全版本的decode, 捕获OOM
	 */
	public static Bitmap decodeStreamSafe(InputStream is, Rect outPadding,
			BitmapFactory.Options opts) {
		// Only OutOfMemoryError is absorbed; the stream is neither reset nor closed, which stays
		// the caller's job.
		if (is == null) {
			return null;
		}
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeStream(is, outPadding, opts);
		} catch (OutOfMemoryError oom) {
		}
		return bmp;
	}

	public static void saveBitmapJpeg(Bitmap bm, String path) {
		FileOutputStream out = null;
		try {
			// createNewFile's result is not checked: an existing file is simply truncated by the
			// FileOutputStream. The parent directory must already exist, otherwise the IOException
			// is printed and nothing is written.
			File file = new File(path);
			file.createNewFile();
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, MAX_QUALITY, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeQuietly(out);
		}
	}

	public static byte[] compressToPng(Bitmap bm) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, MAX_QUALITY, stream);
		return stream.toByteArray();
	}

	public static String saveJpegToPath(Bitmap bitmap, String path, int quality, boolean recycle) {
		if (bitmap == null) {
			return null;
		}
		FileOutputStream out = null;
		try {
			// mkdirs on the full path creates the missing parents and also a directory with the
			// file's own name; the delete below removes that empty directory (or an old file) so
			// createNewFile can create the real file.
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			// If createNewFile returns false, e.g. a non-empty directory sits at the path, nothing
			// is written, yet the path is still returned.
			if (file.createNewFile()) {
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Only FileNotFoundException turns into a null result; other IOExceptions still return
			// the path.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (recycle) {
			recycleBitmap(bitmap);
		}
		return path;
	}

	public static String generateFileName() {
		// Fields are joined as plain numbers with no padding, so hour 9, minute 5, second 7
		// becomes "957".
		Calendar now = Calendar.getInstance();
		return "IMG_" + now.get(Calendar.YEAR) + now.get(Calendar.MONTH) + now.get(Calendar.DATE)
				+ "_" + now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE)
				+ now.get(Calendar.SECOND) + ".jpg";
	}

	public static Drawable loadDrawable(int resId) {
		// Resolves through the application held by ApplicationContextHolder, so no Context
		// parameter is needed.
		return ApplicationContextHolder.INSTANCE.getApplication().getResources()
				.getDrawable(resId);
	}

	public static Bitmap decodeBytes(byte[] data, Camera.Size size) {
		// Decodes the encoded bytes at full size with default options; an empty array gives null.
		if (data.length != 0) {
			return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
		}
		return null;
	}

	public static Bitmap bytesToBitmap(byte[] data) {
		// Null or empty input yields null; otherwise a full-size decode with default options.
		if (data != null && data.length > 0) {
			return BitmapFactory.decodeStream(new ByteArrayInputStream(data, 0, data.length));
		}
		return null;
	}

	/**
	 * 从应用内部文件加载图片
	 */
	public static Bitmap loadAppFileBitmap(Context context, String imagePath) {
		Bitmap bitmap = null;
		if (context == null || StringUtil.isEmpty(imagePath)) {
			return null;
		}
		InputStream inputStream = null;
		try {
			// openFileInput reads from the app's private files directory, so imagePath must be a
			// plain file name; decodeInputStream then samples toward DEFAULT_MAX_SIZE.
			inputStream = context.openFileInput(imagePath);
			bitmap = decodeInputStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 加载应用程序目录的图片，并缩放到指定大小以内防止OOM
	 * 
	 * @param context
	 * @param appFileName
	 * @param maxSize
	 *            单位PX
	 */
	public static Bitmap loadAppFileScaled(Context context, String appFileName, int maxSize) {
		if (context == null || StringUtil.isEmpty(appFileName)) {
			return null;
		}
		// Builds the same location openFileInput would read, so decodeFileScaled can run its own
		// bounds pass on the path.
		String fullPath = context.getFilesDir() + File.separator + appFileName;
		return decodeFileScaled(fullPath, maxSize);
	}

	/**
	 * 加载应用程序目录的图片，按默认最大尺寸缩放
	 */
	public static Bitmap loadAppFileDefault(Context context, String appFileName) {
		return loadAppFileScaled(context, appFileName, DEFAULT_MAX_SIZE);
	}

	/**
	 * Every recycle call in this class ends here, so ImageUtil never recycles a bitmap and inputs
	 * stay usable even after being passed with recycleSource true.
	 */
	public static void recycleBitmap(final Bitmap bm) {
		// 不主动回收
	}

	public static int[] getBitmapPixels(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int[] pixels = null;
		try {
			// Allocates width×height ints in row-major order with stride width, e.g. 1000×800
			// needs 800,000 ints, about 3.2 MB; an OOM or other failure leaves the result null.
			pixels = new int[bitmapWidth * bitmapHeight];
			bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return pixels;
	}

	public static Bitmap setBitmapPixels(Bitmap source, int[] pixels) {
		if ((source == null) || (pixels == null)) {
			return null;
		}
		int bitmapWidth = source.getWidth();
		int bitmapHeight = source.getHeight();
		Bitmap target = null;
		try {
			if (pixels.length != bitmapWidth * bitmapHeight) {// 该方法要求定义的像素数组大小和图片要保持吻合
				return null;
			}
			// setPixels writes in place and throws on an immutable bitmap; that exception is
			// caught and null is returned. A zero-length array, which only matches a zero-sized
			// bitmap, also gives null.
			if (pixels.length > 0) {
				source.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
				target = source;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return target;
	}

	/**
	 * 旋转图片, 内存不足时按采样率缩小后重试
	 */
	public static Bitmap rotateBitmap(Bitmap source, int degree, int sampleSize) {
		Matrix matrix = new Matrix();
		matrix.setRotate(degree);
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap target;
		try {
			target = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
		} catch (OutOfMemoryError e) {
			// The retry scales the rotated result by 1/sampleSize, e.g. sampleSize 2 turns a
			// 4000×3000 image rotated 90 degrees into 1500×2000. A second OutOfMemoryError is not
			// caught.
			float scale = 1.0f / sampleSize;
			matrix.postScale(scale, scale);
			target = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
		}
		return target;
	}

	/**
	 * 裁剪缩放并处理圆角, 处理过程中回收原图
	 */
	public static Bitmap processBitmap(Bitmap source, int reqWidth, int reqHeight, int roundRadius,
			boolean isCenterCrop, boolean isCenterInside) {
		// Same pipeline as processBitmapFull with recycleSource true; because recycleBitmap is
		// empty, the source remains usable either way.
		return processBitmapFull(source, reqWidth, reqHeight, roundRadius, isCenterCrop,
				isCenterInside, true);
	}

	/**
	 * 处理Bitmap
	 * 
	 * @param source
	 * @param reqWidth
	 * @param reqHeight
	 * @param roundRadius
	 * @param isCenterCrop
	 * @param isCenterInside
	 * @param recycleSource
	 *            原始资源是否需要在处理过程中回收
	 */
	public static Bitmap processBitmapFull(Bitmap source, int reqWidth, int reqHeight,
			int roundRadius, boolean isCenterCrop, boolean isCenterInside, boolean recycleSource) {
		if (source == null) {
			return source;
		}
		Bitmap mid = source;
		// Both flags together mean crop-to-fill: scale so the box is fully covered, then cut out
		// the centre.
		if (isCenterCrop && isCenterInside) {
			mid = centerCropBitmap(mid, reqWidth, reqHeight, recycleSource);
		} else if ((roundRadius > 0) && (reqWidth > 0 || reqHeight > 0)) {
			// 凑齐几个属性，不需要重复计算
			mid = centerCropBitmap(mid, reqWidth, reqHeight, recycleSource);
		} else if (isCenterInside) {
			// CENTER_INSIDE only scales, keeping the whole image inside the box, so one side can
			// come out smaller than requested.
			mid = scaleBitmap(mid, reqWidth, reqHeight, ImageView.ScaleType.CENTER_INSIDE,
					recycleSource);
		} else if (isCenterCrop) {
			// Plain centre crop without scaling; the source must be at least reqWidth×reqHeight or
			// createBitmap throws.
			mid = cropCenter(mid, reqWidth, reqHeight, recycleSource);
		}
		// roundCorners uses the requested size as its canvas and copies the top-left
		// reqWidth×reqHeight region of mid, which is why a rounded result is first brought to
		// exactly that size above; a zero width or height returns mid untouched.
		if (roundRadius > 0) {
			mid = roundCorners(mid, reqWidth, reqHeight, roundRadius, recycleSource);
		}
		return mid;
	}

	public static Bitmap centerCropBitmap(Bitmap source, int width, int height,
			boolean recycleSource) {
		// Example: 400×200 into 100×100 scales by 0.5 to 200×100, then cropCenter takes x 50..150
		// at y 0. The intermediate scaled bitmap is always handed to cropCenter with recycle true;
		// only the source's handling depends on recycleSource.
		if (recycleSource && source != null) {
			return cropCenter(
					scaleBitmap(source, width, height, ImageView.ScaleType.CENTER_CROP, true),
					width, height, true);
		} else {
			return cropCenter(
					scaleBitmap(source, width, height, ImageView.ScaleType.CENTER_CROP, false),
					width, height, true);
		}

	}

	/**
	 * 裁剪中央区域
	 */
	public static Bitmap cropCenter(Bitmap source, int width, int height, boolean recycleSource) {
		if (source == null) {
			return null;
		}
		Bitmap target = null;
		// Offsets centre the window: a 200×100 source cropped to 100×100 starts at x (200 - 100) /
		// 2 = 50, y 0. Math.max keeps offsets at 0 when the source is smaller, but createBitmap
		// then throws IllegalArgumentException, which is not caught.
		int availableWidth = Math.max(0, source.getWidth() - width);
		int availableHeight = Math.max(0, source.getHeight() - height);
		int xLoc = availableWidth / 2;
		int yLoc = availableHeight / 2;
		try {
			target = Bitmap.createBitmap(source, xLoc, yLoc, width, height);
		} catch (OutOfMemoryError e) {
		}
		// On OOM target is null and null is returned; the source goes to recycleBitmap only when a
		// different bitmap came back.
		if (recycleSource && target != source) {
			recycleBitmap(source);
		}
		return target;
	}

	/**
	 * 按ScaleType等比缩放图片, 比例不变时返回原图
	 */
	public static Bitmap scaleBitmap(Bitmap source, float targetWidth, float targetHeight,
			ImageView.ScaleType scaleType, boolean recycleSource) {
		if (source == null || source.isRecycled()) {
			return null;
		}
		Bitmap target = null;
		float originalWidth = source.getWidth();
		float originalHeight = source.getHeight();
		float scaleX = targetWidth / originalWidth;
		float scaleY = targetHeight / originalHeight;
		// CENTER_CROP scales by whichever axis needs the larger factor so the box is fully
		// covered; any other type uses the smaller factor so the image fits inside. Example:
		// 400×200 into 100×100 gives scaleX 0.25, scaleY 0.5; CENTER_CROP picks 0.5 (200×100),
		// otherwise 0.25 (100×50).
		float scale;
		// 计算放大比例
		if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			if (originalWidth / originalHeight > targetWidth / targetHeight) {
				scale = scaleY;
			} else {
				scale = scaleX;
			}
		} else {
			if (originalWidth / originalHeight < targetWidth / targetHeight) {
				scale = scaleY;
			} else {
				scale = scaleX;
			}
		}
		// 如果比率没变化， 则啥也不用调了
		if (scale == 1.0f) {
			// The caller then gets the same object back, and recycleSource is not applied.
			return source;
		}
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);// 等比例压缩
		try {
			// Factors above 1 enlarge the image. A failure leaves target null, and that null is
			// returned.
			target = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
					matrix, true);
		} catch (IllegalArgumentException e) {
		} catch (OutOfMemoryError oom) {
		}
		if (recycleSource && source != target) {
			recycleBitmap(source);
		}
		return target;
	}

	/**
	 * 当指定的值<1时, 使用默认最大尺寸
	 * 
	 * @param pathName
	 * @param maxSize
	 */
	public static BitmapFactory.Options getSampleOptions(String pathName, int maxSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Bounds-only pass; an unreadable file leaves outWidth and outHeight at -1, so the sample
		// size below becomes 0 or negative, which decodes like 1.
		BitmapFactory.decodeFile(pathName, opts);
		int destMaxSize = maxSize >= 1 ? maxSize : DEFAULT_MAX_SIZE;
		// 原尺寸的长边/目标尺寸
		opts.inSampleSize = Math.max(opts.outWidth, opts.outHeight) / destMaxSize;
		opts.inJustDecodeBounds = false;
		return opts;
	}

	/**
	 * 根据流中图片的尺寸计算采样率
	 * 
	 * @param in
	 * @param maxSize
	 */
	public static BitmapFactory.Options getSampleOptionsForStream(InputStream in, int maxSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This pass reads from the stream, so the same stream cannot be decoded again afterwards;
		// decodeInputStream feeds it a separate copy of the bytes. maxSize must be non-zero.
		BitmapFactory.decodeStream(in, null, opts);
		opts.inSampleSize = Math.max(opts.outWidth, opts.outHeight) / maxSize;
		opts.inJustDecodeBounds = false;
		return opts;
	}

	/**
	 * 根据资源图片的尺寸计算采样率
	 * 
	 * @param resources
	 * @param res
	 * @param maxSize
	 */
	public static BitmapFactory.Options getSampleOptionsForResource(Resources resources, int res,
			int maxSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, res, opts);
		// Same long-side rule as getSampleOptions but without the fallback, so maxSize must be
		// non-zero.
		opts.inSampleSize = Math.max(opts.outWidth, opts.outHeight) / maxSize;
		opts.inJustDecodeBounds = false;
		return opts;
	}

	/**
	 * 从文件系统路径加载图片，并缩放处理，防止OOM
	 * 
	 * @param pathName
	 */
	public static Bitmap decodeFileScaled(String pathName, int maxLength) {
		if (StringUtil.isEmpty(pathName)) {
			return null;
		}
		File file = new File(pathName);
		// Rejects directories as well as missing files, so the bounds pass below always gets a
		// regular file.
		if (!file.exists() || !file.isFile()) {
			return null;
		}

		Bitmap bitmap = null;
		// 首先获取可用的options
		BitmapFactory.Options options = getSampleOptions(pathName, maxLength);
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(pathName));
			// An OutOfMemoryError triggers System.gc() but no retry, so the result is null.
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (OutOfMemoryError oom) {
			// OOM时尝试回收内存
			System.gc();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 安全地从流加载图片，会根据内容计算图片合适的缩放比例 防止OOM
	 * 
	 * @param in
	 */
	public static Bitmap decodeInputStream(InputStream in) {
		if (in == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			// Reads the whole stream into memory because the bounds pass consumes its input; two
			// ByteArrayInputStreams over the same array give each pass a fresh start. The caller
			// still owns and closes in.
			byte[] data = IoUtils.readBytes(in);
			BitmapFactory.Options options = getSampleOptionsForStream(
					new ByteArrayInputStream(data), DEFAULT_MAX_SIZE);
			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
		} catch (OutOfMemoryError oom) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 加载assets内的图片
	 * 
	 * @param context
	 * @param assetsPngName
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetsPngName) {
		Bitmap bitmap = null;
		if (context == null || StringUtil.isEmpty(assetsPngName)) {
			return null;
		}
		InputStream inputStream = null;
		try {
			AssetManager assetManager = context.getAssets();
			// The name is a path relative to the assets folder; the stream is closed here once
			// decodeInputStream has buffered it.
			inputStream = assetManager.open(assetsPngName);
			bitmap = decodeInputStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 给图片加上阴影和倒影
	 */
	public static Bitmap addReflection(Bitmap originalImage, float reflectionFraction,
			int dropShadowRadius, int shadowColor) {
		// Zero fraction and zero radius would only copy the image, so the input object itself is
		// returned.
		if (0.0f == reflectionFraction && dropShadowRadius == 0) {
			return originalImage;
		}
		// Create a new bitmap with same width but taller to fit reflection
		Bitmap bitmapWithReflection = Bitmap.createBitmap(
				originalImage.getWidth() + (dropShadowRadius * 2), (dropShadowRadius * 2)
						+ (int) (originalImage.getHeight() * (reflectionFraction + 1.0f)),
				Bitmap.Config.ARGB_8888);

		// Create a new Canvas with the bitmap that's big enough for
		// the image plus reflection
		Canvas canvas = new Canvas(bitmapWithReflection);
		// Draw in the original image
		Paint paint = new Paint();

		// Canvas is width + 2r by 2r + height×(1 + fraction), e.g. 100×100 with fraction 0.5 and
		// radius 5 gives 110×160. The shadowed rectangle spans image and reflection, so the shadow
		// surrounds both.
		paint.setShadowLayer(dropShadowRadius, 0, 0, SHADOW_COLOR);
		float originX = dropShadowRadius;
		float originY = dropShadowRadius;
		canvas.drawRect(originX, originY, originalImage.getWidth() + dropShadowRadius,
				bitmapWithReflection.getHeight() - dropShadowRadius, paint);
		// The original is drawn unscaled at (r, r) on top of the shadowed rectangle.
		canvas.drawBitmap(originalImage, originX, originY, null);

		// Draw in the reflection
		Matrix reflectionMatrix = new Matrix();
		// preScale(1, -1) flips the y axis, so the destination below is given in negative y
		// values.
		reflectionMatrix.preScale(1, -1);
		canvas.setMatrix(reflectionMatrix);

		// Rows from the bottom of the original to mirror, e.g. height 100 × 0.5 = 50.
		int newReflectHeight = Math.round((originalImage.getHeight() * reflectionFraction));
		// Source is the bottom newReflectHeight rows; the destination y range -(h·f + r + h) to
		// -(r + h) maps under the flip to r + h .. r + h + h·f, directly below the image. With h
		// 100, f 0.5, r 5: -155..-105 becomes 105..155.
		canvas.drawBitmap(originalImage, new Rect(0, originalImage.getHeight() - newReflectHeight,
				originalImage.getWidth(), originalImage.getHeight()), new Rect(dropShadowRadius,
				-newReflectHeight - dropShadowRadius - originalImage.getHeight(),
				originalImage.getWidth() + dropShadowRadius, -dropShadowRadius
						- originalImage.getHeight()), null);

		// Resets the flip so the gradient is drawn in normal coordinates.
		canvas.setMatrix(new Matrix());
		// Create a shader that is a linear gradient that covers the reflection
		Shader shader = new LinearGradient(0, originalImage.getHeight(), 0,
				bitmapWithReflection.getHeight(), HALF_ALPHA_COLOR, shadowColor,
				Shader.TileMode.CLAMP);
		// Set the paint to use this shader (linear gradient)
		Paint shaderPaint = new Paint();
		// The gradient runs from HALF_ALPHA_COLOR at the image's bottom edge to shadowColor at the
		// canvas bottom; with DARKEN it darkens the reflection progressively toward the bottom.
		shaderPaint.setShader(shader);
		// Set the Transfer mode to be porter duff darken
		shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		// Draw a rectangle using the paint with our linear gradient
		canvas.drawRect(originX, originalImage.getHeight() + dropShadowRadius,
				dropShadowRadius + originalImage.getWidth(), originY + originalImage.getHeight()
						* (reflectionFraction + 1.0f), shaderPaint);
		return bitmapWithReflection;
	}

	/**
	 * 获得圆角图片
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @param roundRadius
	 * @param recycleSource
	 */
	public static Bitmap roundCorners(Bitmap bitmap, int width, int height, int roundRadius,
			boolean recycleSource) {
		// Zero size, non-positive radius or null input returns the input unchanged, whereas
		// running out of memory below returns null.
		if (width == 0 || height == 0 || roundRadius <= 0 || bitmap == null) {
			return bitmap;
		}
		Bitmap roundBitmap = null;// 用于存储转换后的图片
		try {
			roundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 创建底下的图层
		} catch (OutOfMemoryError oom) {
		}
		if (null == roundBitmap) {
			return null;
		}
		Canvas canvas = new Canvas(roundBitmap);// 创建Canvas
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clears to transparent, then paints an opaque rounded rectangle; only its alpha matters
		// for SRC_IN.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(DEFAULT_PAINT_COLOR);
		canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
		// SRC_IN keeps bitmap pixels only where the rounded rectangle was painted, leaving the
		// corners transparent. Source and destination are the same rect, so the bitmap's top-left
		// width×height region is copied unscaled rather than the whole bitmap being fitted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		if (recycleSource) {
			recycleBitmap(bitmap);
		}
		return roundBitmap;
	}

	/**
	 * Uses the bitmap's own size, so the whole image is rounded; a radius of 0 or less returns the
	 * input.
	 */
	public static Bitmap applyRoundCorners(Bitmap bitmap, int roundRadius, boolean recycleSource) {
		if (roundRadius > 0 && bitmap != null) {
			return roundCorners(bitmap, bitmap.getWidth(), bitmap.getHeight(), roundRadius,
					recycleSource);
		}
		return bitmap;
	}

	public static byte[] toPngBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect; the bytes were already copied by
			// toByteArray.
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArray;
	}

	/**
	 * Without a prefix, every non-empty url is reduced to its name.
	 */
	public static String extractNameFromUrl(String url, String separator) {
		return extractNameFromUrl(url, separator, null);
	}

	/**
	 * 从url中提取文件名, 以指定前缀开头的url原样返回
	 * 
	 * @param url
	 * @param separator
	 * @param removedStringPrefix
	 */
	public static String extractNameFromUrl(String url, String separator,
			String removedStringPrefix) {
		// A null or empty url, or one starting with a non-empty removedStringPrefix, is returned
		// unchanged.
		if (!StringUtil.isEmpty(url)
				&& (StringUtil.isEmpty(removedStringPrefix) || !url
						.startsWith(removedStringPrefix))) {
			// 此处一定要用lastIndexOf
			int endIndex = url.lastIndexOf(separator);
			// Without the separator the last character is dropped, e.g. "a/b/name" with "." gives
			// endIndex 7 and the result "nam".
			if (endIndex < 0) {
				// 如果指定的separator不存在, 截到最后一个字符之前
				endIndex = url.length() - 1;
			}
			// 此处也要使用lastIndexOf
			int beginIndex = Math.max(
					Math.max(url.lastIndexOf("/") + 1, url.lastIndexOf("%2F") + 3),
					url.lastIndexOf("%252F") + 5);
			if (beginIndex >= endIndex) {
				return null;
			}
			url = url.substring(beginIndex, endIndex);
		}
		return url;
	}

	/**
	 * 按x、y、z轴角度旋转bitmap
	 * 
	 * @param input
	 * @param rotateX
	 * @param rotateY
	 * @param rotateZ
	 */
	public static Bitmap rotateBitmap3D(Bitmap input, int rotateX, int rotateY, int rotateZ) {

		if (input == null) {
			return null;
		}
		Bitmap transformBitmap = null;
		Matrix matrix = new Matrix();
		android.graphics.Camera mcamera = new android.graphics.Camera();
		// The graphics Camera projects the three rotations into a 2D Matrix; save and restore keep
		// its state balanced, and getMatrix copies the result out before the restore.
		mcamera.save();
		mcamera.rotateX(rotateX);
		mcamera.rotateY(rotateY);
		mcamera.rotateZ(rotateZ);
		mcamera.getMatrix(matrix);
		mcamera.restore();
		// createBitmap sizes the result to the bounds of the transformed image; there is no OOM
		// handling here.
		transformBitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(),
				matrix, true);
		return transformBitmap;
	}

	/**
	 * 把图片插入系统媒体库
	 * 
	 * @param cr
	 * @param label
	 * @param location
	 * @param orientation
	 * @param jpegData
	 * @param path
	 */
	public static Uri insertImage(ContentResolver cr, String label, Location location,
			int orientation, byte[] jpegData, String path) {
		// Capacity 9 matches the most columns put below: 7 always, latitude and longitude only
		// with a location.
		ContentValues values = new ContentValues(9);

		values.put(ImageColumns.TITLE, label);
		values.put(ImageColumns.DISPLAY_NAME, label + ".jpg");
		values.put(ImageColumns.DATE_TAKEN, new Date().getTime());
		values.put(ImageColumns.MIME_TYPE, "image/jpeg");
		values.put(ImageColumns.ORIENTATION, orientation);
		// Only the byte count of jpegData is stored; nothing is written here, so the row points at
		// whatever file path names.
		values.put(ImageColumns.DATA, path);
		values.put(ImageColumns.SIZE, jpegData.length);
		if (location != null) {
			values.put(ImageColumns.LATITUDE, location.getLatitude());
			values.put(ImageColumns.LONGITUDE, location.getLongitude());
		}
		// Returns the new row's Uri, or null if the provider rejected the insert.
		return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * 加载Uri指示的图片, 并缩放到指定尺寸以内
	 * 
	 * @param context
	 * @param uri
	 * @param maxSizeProvided
	 *            单位像素
	 */
	public static Bitmap decodeScaledUri(Context context, Uri uri, int maxSizeProvided) {
		if ((context == null) || (uri == null)) {
			return null;
		}
		// Two descriptors are opened, this one for the decode and another inside
		// getSampleOptionsForUri for the bounds pass, so neither pass reads from a descriptor the
		// other has advanced.
		FileDescriptor fd = getFileDescriptorFromUri(context, uri);
		BitmapFactory.Options opts = ImageUtil.getSampleOptionsForUri(context, uri,
				maxSizeProvided);
		if ((null == fd) || (null == opts)) {
			return null;
		}
		Bitmap dest = BitmapFactory.decodeFileDescriptor(fd, null, opts);
		// Rescales only if the decoded bitmap is larger than the outWidth/outHeight left in opts;
		// if createScaledBitmap gives null, the decoded bitmap is kept.
		if (dest != null && (dest.getWidth() > opts.outWidth || dest.getHeight() > opts.outHeight)) {
			Bitmap bitmap = Bitmap.createScaledBitmap(dest, opts.outWidth, opts.outHeight, true);
			if (bitmap != null && bitmap != dest) {
				ImageUtil.recycleBitmap(dest);
			}
			if (bitmap != null) {
				dest = bitmap;
			}
		}
		return dest;
	}

	public static Bitmap decodeResourceSafe(Context context, int resId) {
		if (context == null) {
			return null;
		}
		Bitmap dest = null;
		try {
			// Bounds pass then real decode with the same options; an OutOfMemoryError in either
			// yields null.
			BitmapFactory.Options opts = ImageUtil.getSampleOptionsForResource(
					context.getResources(), resId, DEFAULT_MAX_SIZE);
			dest = BitmapFactory.decodeResource(context.getResources(), resId, opts);
		} catch (OutOfMemoryError oom) {
		}
		return dest;
	}

	/**
	 * 安全地设置图片
	 * 
	 * @param iv
	 * @param tagId
	 * @param bitmap
	 * @param defaultBitmap
	 *            bitmap为空时使用的默认图
	 */
	public static void setImageBitmapWithRecycle(ImageView iv, int tagId, Bitmap bitmap,
			Bitmap defaultBitmap) {
		if (iv == null) {
			return;
		}
		// The tag under tagId must hold a Bitmap or null, or the cast throws. The previous bitmap
		// is passed to recycleBitmap only when it differs, so setting the same bitmap again keeps
		// it.
		Bitmap taggedBitmap = (Bitmap) iv.getTag(tagId);
		if (taggedBitmap != bitmap) {
			recycleBitmap(taggedBitmap);
		}
		if (null != bitmap) {
			iv.setImageBitmap(bitmap);
		} else {
			iv.setImageBitmap(defaultBitmap);
		}
		// The requested bitmap is stored even when it is null, so the fallback defaultBitmap is never
		// tracked in the tag.
		iv.setTag(tagId, bitmap);
	}

	public static int setImageBitmapOrResource(ImageView iv, int tagId, Bitmap bitmap, int resId) {
		if (iv == null) {
			return 0;
		}
		Bitmap taggedBitmap = (Bitmap) iv.getTag(tagId);
		int dirtyHashCode = 0;
		// Returns the replaced bitmap's hashCode, or 0 when no different bitmap was tagged;
		// otherwise mirrors setImageBitmapWithRecycle with a resource fallback.
		if (taggedBitmap != null && taggedBitmap != bitmap) {
			dirtyHashCode = taggedBitmap.hashCode();
			recycleBitmap(taggedBitmap);
		}
		if (null != bitmap) {
			iv.setImageBitmap(bitmap);
		} else {
			iv.setImageResource(resId);
		}
		// The tag holds the requested bitmap, null when the resource was shown.
		iv.setTag(tagId, bitmap);
		return dirtyHashCode;
	}

	public static Bitmap createEmptyBitmap(int width, int height, Bitmap.Config config) {
		Bitmap target = null;
		// Non-positive sizes and out-of-memory both give null instead of an exception.
		if (width > 0 && height > 0) {
			try {
				target = Bitmap.createBitmap(width, height, config);
			} catch (OutOfMemoryError oom) {
			}
		}
		return target;
	}

	/**
	 * 产生二维码
	 * 
	 * @param content
	 * @param size
	 * @throws WriterException
	 */
	public static Bitmap createQrCode(String content, int size) throws WriterException {
		MultiFormatWriter writer = new MultiFormatWriter();
		// The writer draws the code with its quiet-zone margin in a size×size matrix; trimming
		// removes that margin, so the bitmap is usually smaller than size.
		BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size);
		matrix = trimBitMatrix(matrix);
		final int matrixWidth = matrix.getWidth();
		final int matrixHeight = matrix.getHeight();
		int[] pixels = new int[matrixWidth * matrixHeight];
		for (int y = 0; y < matrixHeight; y++) {
			// Row-major fill: pixel (x, y) lives at y·width + x, the same layout setPixels reads
			// with stride matrixWidth.
			final int yOffset = y * matrixWidth;
			for (int x = 0; x < matrixWidth; x++) {
				pixels[yOffset + x] = matrix.get(x, y) ? BLACK_PIXEL : WHITE_PIXEL;
			}
		}
		Bitmap bm = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
		bm.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
		return bm;
	}

	/**
	 * 去掉多余的白边
	 * 
	 * @param matrix
	 */
	public static BitMatrix trimBitMatrix(BitMatrix matrix) {
		// getEnclosingRectangle gives {left, top, width, height} of the set bits; each bit in that
		// box is copied to the origin of a new matrix.
		int[] rec = matrix.getEnclosingRectangle();
		int resWidth = rec[2];
		int resHeight = rec[3];
		BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
		resMatrix.clear();
		for (int i = 0; i < resWidth; i++) {
			for (int j = 0; j < resHeight; j++) {
				if (matrix.get(i + rec[0], j + rec[1])) {
					resMatrix.set(i, j);
				}
			}
		}
		return resMatrix;
	}

	/**
	 * 获取copy的bitmap
	 * 
	 * @param srcBitma
	 */
	public static Bitmap copyBitmap(Bitmap srcBitma) {
		if (srcBitma == null || srcBitma.isRecycled()) {
			return null;
		}
		// The copy keeps the source's config and mutability; a recycled source gives null.
		return srcBitma.copy(srcBitma.getConfig(), srcBitma.isMutable());
	}

	/**
	 * 较为安全的创建BitmapDrawable
	 * 
	 * @param res
	 * @param imagePath
	 */
	public static BitmapDrawable loadBitmapDrawable(Resources res, String imagePath) {
		if (StringUtil.isEmpty(imagePath)) {
			return null;
		}
		BitmapDrawable drawable = null;
		try {
			// BitmapDrawable decodes the file at full size. After an OutOfMemoryError the calling
			// thread sleeps DEFAULT_DELAY_MS between two GC requests and null is returned, with no
			// retry.
			drawable = new BitmapDrawable(res, imagePath);
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
			// 提前GC
			System.gc();
			SystemClock.sleep(DEFAULT_DELAY_MS);
			// 又有GC
			System.gc();
		}
		return drawable;
	}

	/**
	 * Processes on its own thread with recycleSource true, then posts a ResultRunnable through
	 * MainHandler so the listener is called from there rather than on this thread.
	 */
	private static class ImageProcessThread extends Thread {
		private final Bitmap bitmap;
		private final int radius;
		private final int width;
		private final int height;
		private final boolean needCrop;
		private final boolean needScale;
		private final OnBitmapReadyListener listener;
		/**
		 * Written by run before the post and read by ResultRunnable.
		 */
		private Bitmap result;

		public ImageProcessThread(final Bitmap bitmap, final int width,
								  final int height, final int radius,
								  final boolean needCrop, final boolean needScale,
								  final OnBitmapReadyListener listener) {
			this.bitmap = bitmap;
			this.width = width;
			this.height = height;
			this.radius = radius;
			this.needCrop = needCrop;
			this.needScale = needScale;
			this.listener = listener;
		}

		@Override
		public void run() {
			result = processBitmapFull(bitmap, width,
					height, radius, needCrop, needScale, true);
			MainHandler.post(new ResultRunnable(this));
		}

		/**
		 * Holds the owning thread to read its listener and result; a null listener drops the
		 * result.
		 */
		static class ResultRunnable implements Runnable {
			final ImageProcessThread owner;

			public ResultRunnable(ImageProcessThread owner) {
				this.owner = owner;
			}

			@Override
			public void run() {
				if (owner.listener == null) {
					return;
				}
				owner.listener.onBitmapReady(owner.result);
			}

		}
	}
}
