/*
 * Turns an image at a content Uri into a Bitmap whose longer side fits maxDimension and whose JPEG
 * encoding fits maxSizeMb. processImage drives the flow: loadAndResizeImage decodes with a
 * power-of-two sample size from calculateInSampleSize and then scales exactly.
 * isBitmapSizeAcceptable tests the encoded size, and only a bitmap that fails it goes through
 * compressImage's quality search. Every step appends to the shared log builder, and intermediate
 * bitmaps are recycled once a different bitmap replaces them.
 */
package ag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;

public class ImageResizer {
    public Context context;
    /**
     * JPEG quality used only by isBitmapSizeAcceptable for its size test.
     */
    public int quality = 100;
    //最大体积限制
    public double maxSizeMb;
    //最大边长
    public double maxDimension;
    /**
     * Comma-separated trace of calls and key values; it only grows for the life of the instance
     * and is read through getLog.
     */
    public StringBuilder log;
    /**
     * Quality settled on by the latest compressImage run; stays 100 if compression never ran.
     */
    public int lastQuality;

    public ImageResizer(Context context, double maxDimension, double maxSizeMb) {
        this.context = context;
        this.maxSizeMb = maxSizeMb;
        this.maxDimension = maxDimension;
        this.lastQuality = 100;
        log = new StringBuilder();
        log.append("ImageResizer:").append(this.maxSizeMb).append("_").append(this.maxDimension).append("_").append(lastQuality);
    }

    public String getLog() {
        return log.toString();
    }

    public int getLastQuality() {
        return lastQuality;
    }

    /**
     * 二分法
     *
     * @param needCompressImage
     * @param size-最大体积
     */
    public Bitmap compressImage(Bitmap needCompressImage, double size) {
        // Halves the quality range [left, right] at most six times, aiming for an encoded size
        // between 90% and 100% of size megabytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //最小取值0
        int left = 0;
        //最大取值100
        int right = 100;
        int middle = 0;
        Bitmap bitmap = null;
        byte[] datas = null;
        log.append(",compressImage:").append(size).append("_").append(needCompressImage);
        try {
            for (int i = 0; i < 6; i++) {
                middle = (left + right) / 2;
                // 清除缓存流
                baos.reset();
                needCompressImage.compress(Bitmap.CompressFormat.JPEG, middle, baos);
                // Example with size 1: the window is 943,718.4 to 1,048,576 bytes. At quality 50,
                // a 600,000-byte output moves left to 50 and the next try uses 75, while a
                // 1,200,000-byte output moves right to 50 and the next try uses 25.
                int byteSize = baos.size();
                //在区间中取值进行压缩
                if (byteSize < size * 0.9 * 1024 * 1024) {
                    left = middle;
                } else if (byteSize > size * 1024 * 1024) {
                    right = middle;
                } else {
                    break;
                }
            }
            // After a break or six tries, middle and baos both hold the last attempt, so
            // lastQuality matches the returned bitmap even when that attempt lay outside the
            // window.
            if (middle != 0) {
                lastQuality = middle;
            }
            datas = baos.toByteArray();
            log.append(",decodeByteArray:").append(datas != null ? datas.length : 0);
            // Decodes the chosen JPEG bytes back into a Bitmap; any exception is logged and yields
            // null.
            bitmap = BitmapFactory.decodeByteArray(datas, 0, baos.size());
            return bitmap;
        } catch (Exception e) {
            log.append(",exception:").append(e);
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the Uri cannot be opened, bounds cannot be read, the scaled size rounds to
     * zero, or any Throwable is raised; the descriptor is closed in every case.
     */
    public final Bitmap loadAndResizeImage(Uri uri, Context context) {
        Bitmap result = null;
        Bitmap source = null;
        ParcelFileDescriptor fileDescriptor = null;
        log.append(",loadAndResizeImage:").append(context);
        try {
            fileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            log.append(",openFile:").append(fileDescriptor);
            if (fileDescriptor != null) {
                FileDescriptor fd = fileDescriptor.getFileDescriptor();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fd, null, options);
                log.append(",decodeSize:").append(options.outWidth).append("*").append(options.outHeight);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    // The sample size keeps the decoded longer side at least maxDimension for
                    // larger images, so the resize below only has to shrink.
                    options.inSampleSize = calculateInSampleSize(options, maxDimension);
                    options.inJustDecodeBounds = false;
                    source = BitmapFactory.decodeFileDescriptor(fd, null, options);
                    int originalWidth = source.getWidth();
                    int originalHeight = source.getHeight();
                    log.append(",decodeBitmap:").append(options.inSampleSize).append("_").append(originalWidth).append("*").append(originalHeight);
                    if (originalWidth > 0 && originalHeight > 0) {
                        if (originalWidth > maxDimension || originalHeight > maxDimension) {
                            // Scaling by the longer side keeps the aspect ratio: a 2000x1500
                            // decode with maxDimension 1280 gives scaler 0.64 and 1280x960.
                            float scaler = (float) maxDimension / (originalWidth > originalHeight ? originalWidth : originalHeight);
                            int scaledWidth = Math.round(originalWidth * scaler);
                            int scaledHeight = Math.round(originalHeight * scaler);
                            log.append(",createScaledBitmap:").append(scaledWidth).append("*").append(scaledHeight).append("_").append(source);
                            if (scaledWidth > 0 && scaledHeight > 0) {
                                result = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
                            } else {
                                return null;
                            }
                        } else {
                            log.append(",createBitmap:").append(source);
                            // Small images are still copied into result, so the finally block can
                            // recycle source unless the same instance comes back.
                            result = Bitmap.createBitmap(source);
                        }
                        log.append(",compressFinish:").append(result);
                        return result;
                    }
                }

            }
        } catch (Throwable e) {
            log.append(",exception:").append(e);
            e.printStackTrace();
        } finally {
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (source != null) {
                if ((source != result) && (!source.isRecycled())) {
                    source.recycle();
                }
            }
        }
        return null;
    }

    /**
     * Doubles the sample size until the longer side divided by it no longer exceeds reqWidth, then
     * steps back one power if that overshot. Example: 4000x3000 with reqWidth 1280 reaches 4 (1000
     * px), falls back to 2, and decodes at 2000x1500.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, double reqWidth) {
        double height = options.outHeight;
        double width = options.outWidth;
        double maxDifference = Math.max(height, width);
        int sampleSize = 1;
        log.append(",calculateInSampleSize:").append(reqWidth);
        while (maxDifference / sampleSize > reqWidth) {
            sampleSize *= 2;
        }
        double nextMaxDifference = maxDifference / sampleSize;
        if (nextMaxDifference < reqWidth && sampleSize > 1) {
            sampleSize /= 2;
        }
        return sampleSize;
    }

    public final boolean isBitmapSizeAcceptable(Bitmap bitmap) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bao);
        int length = bao.size();
        try {
            bao.close();
        } catch (Exception e) {
            log.append(",exception:").append(e);
            e.printStackTrace();
        }
        log.append(",isBitmapSizeAcceptable:").append(length);
        // maxSizeMb is converted to bytes, so a limit of 2 allows 2,097,152 bytes.
        return length <= maxSizeMb * 1024 * 1024;
    }

    public Bitmap processImage(Uri originalImageUri) {
        Bitmap resultImage = null;
        Bitmap result = null;
        log.append(",processImage:").append(originalImageUri);
        resultImage = loadAndResizeImage(originalImageUri, context);
        // A null load or a bitmap that already passes the size test is returned as is.
        if (resultImage != null && !isBitmapSizeAcceptable(resultImage)) {
            result = compressImage(resultImage, maxSizeMb);
            // Recycles the resized bitmap once compressImage produced a different one; the
            // returned result may be null if compression failed.
            if (resultImage != result && !resultImage.isRecycled()) {
                resultImage.recycle();
                return result;
            } else {
                return result;
            }
        }
        return resultImage;
    }

}
