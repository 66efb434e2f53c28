/*
 * Turns camera frames and encoded images into JPEG bytes. A frame goes through the detector's
 * yuv2rgba into a buffer with one byte per channel, argbToBitmap packs that into a bitmap, and the
 * bitmap is compressed at quality 75. Existing JPEG or PNG data is decoded and recompressed the
 * same way. Each conversion catches any Throwable and returns null. The class also builds paths
 * under the app cache subdirectory named by FACE_DATA_DIR.
 */
package ag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import alpha.detect.AlphaOnesDetector;

/**
 * 人脸图片数据与bitmap,jpg之间的转换工具
 */
public class FaceImageUtils {
    public static final String FACE_DATA_DIR = "difacedata";
    /**
     * argb是算法的结果
     */
    public static byte[] convertArgbToJpeg(int width, int height, byte[] argb) {
        ByteArrayOutputStream out = null;
        try {
            Bitmap imageBmp = argbToBitmap(width, height, argb);
            out = new ByteArrayOutputStream();

            // Quality is 75 out of 100. The bitmap is recycled right away because only the
            // compressed bytes are kept.
            imageBmp.compress(Bitmap.CompressFormat.JPEG, 75, out);
            imageBmp.recycle();
            byte[] result = out.toByteArray();
            out.close();
            // Cleared so that the finally block does not close the stream a second time.
            out = null;
            return result;
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignore) {
                }
            }
        }

        return null;
    }

    /**
     * 将帧数据由算法转为rgba,再压缩为jpg
     */
    public static byte[] convertFrameToJpeg(byte[] frame, int height, int width, int direction) {
        if (frame == null) {
            return null;
        }
        // Four bytes per pixel, so a 640 by 480 frame needs 1,228,800 bytes.
        byte[] argb = new byte[width * height * 4];
        AlphaOnesDetector.getInstance().yuv2rgba(frame, width, height, argb, direction, false);
        //注意,返回的图片宽高是反过来的
        return convertArgbToJpeg(height, width, argb);
    }

    /**
     * 重新压缩为jpg
     * @param jpgArr 或者png数据
     * @return jpg数据,失败时为null
     */
    public static byte[] compressJpeg(byte[] jpgArr) {
        ByteArrayOutputStream out = null;
        try {
            //创建bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpgArr, 0, jpgArr.length);
            //压缩图片,并转字节数组
            out = new ByteArrayOutputStream();
            // Null or undecodable input makes the decode or this call throw, and the catch turns
            // that into a null result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            //压缩完成后清除bitmap;
            bitmap.recycle();
            byte[] result = out.toByteArray();
            out.close();
            out = null;
            return result;
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Throwable ignore) {
                }
            }
        }

        return null;
    }

    /**
     * @param context 为null时返回null
     */
    public static final File getCacheFile(Context context, String fileName) {
        if (context == null) {
            return null;
        }

        File dir = new File(context.getCacheDir(), FACE_DATA_DIR);
        // Creates the directory if it is absent. The returned file itself is not created, and null
        // is returned when the directory is not writable.
        dir.mkdirs();

        File result = null;

        if (dir.canWrite()) {
            result = new File(dir, fileName);
        }

        return result;
    }

    public static File getFaceDataDir(Context context){
        // Unlike getCacheFile, this does not create the directory.
        return context != null ? new File(context.getCacheDir(), FACE_DATA_DIR) : null;
    }

    public static Bitmap argbToBitmap(int width, int height, byte[] colors) {
        // Input bytes are read four at a time in R, G, B, A order and packed into ARGB ints, so
        // 0x10 0x20 0x30 0xFF becomes 0xFF102030. An array shorter than width times height times
        // four makes setPixels throw.
        int[] intColors = new int[colors.length / 4];
        for (int i=0, j=0; i<intColors.length; i++) {
            int r = colors[j++] & 0xff;
            int g = colors[j++] & 0xff;
            int b = colors[j++] & 0xff;
            int a = colors[j++] & 0xff;

            intColors[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(intColors, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
