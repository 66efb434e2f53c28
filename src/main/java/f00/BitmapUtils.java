/*
 * Decodes image bytes and shrinks them to fit within 1080x720, or 720x1080 for portrait images. It
 * then passes the bitmap through ImageUtils.rotateBitmap with the rotation argument and writes it
 * to the given file as JPEG at quality 75. The method owns every stream and bitmap it creates and
 * releases them in its finally block.
 */
package f00;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static final int PIC_HEIGHT_DEFAULT = 720;
    public static final int PIC_WIDTH_DEFAULT = 1080;

    /**
     * Errors are printed rather than thrown; on an error the file is deleted and null returned.
     * Undecodable data leaves bitmap null, the NPE is caught, and nothing is written.
     */
    public static File saveCompressedBitmap(Context context, byte[] data, int rotation, File file) {
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        Bitmap bitmap = null;
        boolean written = false;
        try {
            // The output file is opened, which creates or truncates it, before any decoding, so
            // each failure path below has to delete it rather than leave an empty file behind.
            fileOutputStream = new FileOutputStream(file);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // scale down anything larger than 1080x720 pixels, keeping the orientation
            if (width * height > 777600) {
                int targetWidth = 1080;
                int targetHeight = 720;
                // A portrait source gets a portrait target; the photo is fitted inside it so
                // its own aspect ratio is kept.
                if (width < height) {
                    targetWidth = 720;
                    targetHeight = 1080;
                }
                // The smaller ratio fits both sides inside the target. For example, 4000x3000
                // gives min(0.27, 0.24) = 0.24 and becomes 960x720. A square 2000x2000 uses the
                // landscape target and becomes 720x720.
                float scale = Math.min((float) targetWidth / width, (float) targetHeight / height);
                // Each side is kept at 1 pixel or more, so a very thin image cannot round down to
                // a zero size, which createScaledBitmap rejects.
                targetWidth = Math.max(1, Math.round(width * scale));
                targetHeight = Math.max(1, Math.round(height * scale));
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
                // The source is recycled only when a distinct bitmap comes back, because
                // createScaledBitmap may return the same object and recycling it would leave
                // nothing to rotate or compress.
                if (createScaledBitmap != null && createScaledBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = createScaledBitmap;
                }
            }
            bitmap = ImageUtils.rotateBitmap(bitmap, rotation);
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            // The flag is set only after the bytes reach the stream, so any exception before this
            // point leaves it false and causes the deletion below.
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // Only the encoded bytes are kept, so the last bitmap is freed here; if decoding
            // failed, bitmap is still null and this step is skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        if (!written) {
            if (file != null) {
                file.delete();
            }
            return null;
        }
        return file;
    }
}
