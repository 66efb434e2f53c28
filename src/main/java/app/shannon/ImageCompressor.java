/*
 * Decodes image bytes, scales the image to fit 1080x720 (720x1080 for portrait) when its pixel
 * count exceeds that size, rotates it, and writes it as a quality-75 JPEG to targetFile. It
 * returns targetFile on success. Any exception along the way is caught, the file is deleted and
 * null is returned.
 */
package app.shannon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * These two values set the landscape fitting box; for portrait input the code swaps them.
     */
    public static final int PIC_WIDTH_DEFAULT = 1080;
    public static final int PIC_HEIGHT_DEFAULT = 720;

    /**
     * 旋转、压缩图片
     */
    public static File compressToFile(Context context, byte[] photoData, int rotation,
            File targetFile) {
        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        Bitmap bmp = null;
        // Set only after the bytes reach the file, so any earlier exception leads to deletion and
        // a null result.
        boolean written = false;

        try {
            // Opening the stream creates or truncates targetFile before decoding, so a failed
            // decode leaves a file that is deleted below.
            fos = new FileOutputStream(targetFile);
            // decodeByteArray returns null for undecodable data, so the getWidth call below throws
            // and is caught, giving a null result; null photoData fails the same way.
            bmp = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);

            int picWidth = bmp.getWidth();
            int picHeight = bmp.getHeight();
            //如果长宽乘积超过 1080x720 像素，则进行压缩
            if (picWidth * picHeight > 777600) {
                int newWidth = PIC_WIDTH_DEFAULT;
                int newHeight = PIC_HEIGHT_DEFAULT;
                // Portrait input gets 720x1080 so the orientation is kept. The source aspect
                // ratio is kept by fitting the photo inside that box.
                if (picWidth < picHeight) {
                    newWidth = PIC_HEIGHT_DEFAULT;
                    newHeight = PIC_WIDTH_DEFAULT;
                }
                // The smaller ratio fits both sides in the box: 4000x3000 gives min(0.27, 0.24) =
                // 0.24, so 960x720; 3000x4000 gives 720x960.
                float scale = Math.min((float) newWidth / picWidth, (float) newHeight / picHeight);
                // The max(1, ...) floor keeps a very thin image from rounding down to a zero-size
                // dimension.
                newWidth = Math.max(1, Math.round(picWidth * scale));
                newHeight = Math.max(1, Math.round(picHeight * scale));
                Bitmap scaleBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, false);
                // createScaledBitmap can return the source itself when the size is unchanged;
                // recycling it then would free the only bitmap.
                if (scaleBmp != null && scaleBmp != bmp) {
                    bmp.recycle();
                    bmp = scaleBmp;
                }
            }

            //旋转角度不正确 需要转角度
            bmp = imaging.BitmapUtils.rotate(bmp,rotation);

            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            fos.write(baos.toByteArray());
            // Set only after the write succeeds; a failure at any earlier step leaves it false.
            written = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close and recycle step has its own try, so a failure in one does not skip the
            // others.
            if (fos != null){
                try {fos.close();} catch (IOException e) {e.printStackTrace();}
            }
            if (baos != null){
                try {baos.close();} catch (IOException e) {e.printStackTrace();}
            }
            if (bmp != null){
                if (bmp != null && !bmp.isRecycled()) {
                    try{bmp.recycle();}catch(Exception e){e.printStackTrace();}
                }
            }
        }
        // Deleting on failure ensures no partial or empty file is left at targetFile.
        if (!written) {
            if (targetFile != null) {
                targetFile.delete();
            }
            return null;
        }
        return targetFile;
    }
}
