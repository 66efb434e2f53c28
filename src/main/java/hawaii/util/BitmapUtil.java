/*
 * Turns images into JPEG byte arrays for sharing, either as a fixed 300x240 thumbnail or as a
 * centre crop limited to MAX_SIZE_BYTES. compressImageBytes picks the path. The thumbnail path
 * scales and encodes at quality 100 with no size check. The other path decodes, crops through
 * cropToAspect and calcTargetSize, then searches JPEG quality in compressToSize. Each step
 * recycles the bitmap it no longer needs, so a bitmap handed to a recycling step must not be used
 * afterwards. Null is returned for empty or undecodable input and when quality 0 still exceeds the
 * cap.
 */
package hawaii.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.sdk.logging.LoggerFactory;

import java.io.ByteArrayOutputStream;

import logging.Logger;

public final class BitmapUtil {

    public static final String TAG = "m_share_wechat_bitmaputil";
    public static Logger LOGGER ;

    /**
     * Cap in decimal thousands: 126000 bytes, not 126 * 1024.
     */
    public static final long MAX_SIZE_BYTES = 126 * 1000;

    /**
     * cropToAspect passes these swapped, so crops come out 5 wide by 4 high.
     */
    public static final int ASPECT_WIDTH = 4;
    public static final int ASPECT_HEIGHT = 5;
    /**
     * Thumbnails are forced to exactly this size, so the source aspect ratio is not kept.
     */
    public static final int THUMB_WIDTH = 300;
    public static final int THUMB_HEIGHT = 240;

    static {
        LOGGER = LoggerFactory.getLogger("m_share_wechat_bitmaputil");
    }

    /**
     * Encodes at falling qualities 100, 90, ... 0 until the output fits. If quality 0 is still
     * larger than maxSize, options drops to -10, the loop ends, and that oversized quality-0
     * output is returned.
     */
    public static byte[] compressToMaxBytes(Bitmap b, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        b.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.size() > maxSize && options >= 0) {
            baos.reset();
            b.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }


    public static byte[] compressToSize(Bitmap bitmap, long maxSize, boolean shouldRecycle) {
        byte[] bytes = null;
        // An invalid bitmap or a non-positive cap returns null at once and leaves the bitmap
        // unrecycled, even if shouldRecycle is set.
        if (!isInvalidBitmap(bitmap) && maxSize > 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            LOGGER.debug(
                    "clip bitmap width = " + bitmap.getWidth() + " ,height = " + bitmap.getHeight() + " ,size = " + (baos.toByteArray().length / 1024) + "kb");
            if (baos.size() <= maxSize) {
                bytes = baos.toByteArray();
                LOGGER.debug("图片质量本身满足条件，无需压缩");
            } else {
                baos.reset();
                // Quality 0 gives the smallest output, so this probe decides whether any quality
                // can fit.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
                if (baos.size() == maxSize) {
                    bytes = baos.toByteArray();
                    LOGGER.debug("图片质量压缩为0刚好满足条件，请尽量修改原图");
                } else if (baos.size() <= maxSize) {
                    // 二分查找不超过大小限制的最高压缩质量
                    int options = 0;
                    int avg = 0;
                    // Binary search over qualities 0..100, where options keeps the highest quality
                    // seen that fits. Example where qualities up to 72 fit: probes 50, 75, 62, 68,
                    // 71, 73, 72 end with options 72.
                    int min = 0, max = 100;
                    while (min <= max) {
                        avg = (min + max) / 2;
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, avg, baos);
                        long size = baos.size();
                        if (size == maxSize) {
                            options = avg;
                            break;
                        }
                        if (size > maxSize) {
                            max = avg - 1;
                        } else {
                            min = avg + 1;
                            options = avg;
                        }
                    }
                    // The stream holds the last probe. When that probe was too large, avg differs
                    // from options and the chosen quality must be re-encoded, or the bytes would
                    // exceed the cap.
                    if (options != avg) {
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    }
                    bytes = baos.toByteArray();
                    LOGGER.debug(
                            "Quality bitmap width = " + bitmap.getWidth() + " ,height = " + bitmap.getHeight() + " ,size = " + (bytes.length / 1024) + "kb , current quality = " + options);
                } else {
                    // bytes stays null here, so the caller gets null.
                    LOGGER.debug("图片尺寸太大，质量压缩为0仍不满足条件，请修改图片！！！");
                }
            }
            // Recycling runs on success and on the too-large path alike.
            if (shouldRecycle) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        return bytes;
    }

    /**
     * Writes into targetSize[0] and [1] the largest width and height with ratio
     * aspectWidth:aspectHeight that fit in the bitmap, using integer division. Example: 1000x600
     * with 5:4 gives h = 800 > 600, so the result is 750x600.
     */
    public static void calcTargetSize(Bitmap bitmap, int[] targetSize, int aspectWidth, int aspectHeight) {
        int actualWidth = bitmap.getWidth();
        int actualHeight = bitmap.getHeight();
        int h = actualWidth * aspectHeight / aspectWidth;
        if (h > actualHeight) {
            targetSize[0] = aspectWidth * actualHeight / aspectHeight;
            targetSize[1] = actualHeight;
        } else {
            targetSize[0] = actualWidth;
            targetSize[1] = h;
        }
    }


    public static byte[] compressImageBytes(byte[] src, boolean isThumbNail) {
        if (isThumbNail) {
            return compressToThumbnail(src);
        } else {
            if (src == null || src.length == 0) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(src, 0, src.length);
            if (bitmap == null) {
                return null;
            }
            LOGGER.debug(
                    "source bitmap width = " + bitmap.getWidth() + " ,height = " + bitmap.getHeight() + " ,size = " + src.length / 1024 + "kb");
            // cropToAspect recycles the decoded bitmap if it made a new one, and compressToSize
            // then recycles the crop.
            Bitmap target = cropToAspect(bitmap);
            return compressToSize(target, MAX_SIZE_BYTES, true);
        }
    }


    public static boolean isInvalidBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }


    public static byte[] compressToThumbnail(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_HEIGHT, true);
        // createScaledBitmap can return the same object when no scaling is needed, and recycling
        // it then would destroy the result.
        if (bitmap != scaled) {
            bitmap.recycle();
        }
        return toJpegBytes(scaled, true);
    }

    /**
     * Encodes at quality 100 with no size limit. The bitmap is recycled only after compress has
     * written to the stream.
     */
    public static byte[] toJpegBytes(Bitmap bitmap, boolean shouldRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (shouldRecycle) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 居中裁剪成宽高比5:4的尺寸
     */
    public static Bitmap cropToAspect(Bitmap src) {
        int[] targetSize = new int[2];
        calcTargetSize(src, targetSize, ASPECT_HEIGHT, ASPECT_WIDTH);
        int targetWidth = targetSize[0];
        int targetHeight = targetSize[1];
        // Centring offsets: for 1000x600 cropped to 750x600 they are x = 125, y = 0.
        int x = (src.getWidth() - targetWidth) / 2;
        int y = (src.getHeight() - targetHeight) / 2;
        Bitmap target = Bitmap.createBitmap(src, x, y, targetWidth, targetHeight);
        // createBitmap may hand back src itself when the region is the whole image, so recycling
        // is skipped then.
        if (src != target && !src.isRecycled()) {
            src.recycle();
        }
        return target;
    }
}
