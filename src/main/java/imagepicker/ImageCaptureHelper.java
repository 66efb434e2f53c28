/*
 * Lets the user take a photo or pick one from the album, then decodes it into a downsampled Bitmap
 * for a Callback. showMenu offers the two sources, and launchSource either asks for the camera
 * permission or starts the matching activity. The host Activity must forward onActivityResult and
 * onRequestPermissionsResult, which lead to handleImage and decodeSampledBitmap. cameraUri links
 * openCamera to the camera result and is deleted once the capture has been decoded or abandoned.
 * setMaxSize should be called first, because maxWidth, maxHeight and quality start at zero and
 * feed the sampling and JPEG steps.
 */
package imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.ReportLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

import appinfo.AppInfoUtil;
import permission.PermissionTracker;

public class ImageCaptureHelper {
    public static final int REQ_ALBUM_ACTIVITY = 100;
    public static final int REQ_CAMERA_ACTIVITY = 101;
    public static final int REQ_CAMERA_PERMISSION = 102;
    public static final int REQ_ALBUM_PERMISSION = 103;

    public static final String MIME_IMAGE_ALL = "image/*";

    /**
     * maxWidth, maxHeight and quality are set only through setMaxSize; their product sets the
     * pixel budget in decodeSampledBitmap.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Output URI of the pending camera capture, set in openCamera and cleared by clearCameraUri.
     */
    public Uri cameraUri;

    public boolean isSpecialApp = false;

    /**
     * Path of the compressed copy written by copyGpsExif's background thread. It stays null or
     * keeps an older value until that thread finishes.
     */
    public String currentPath;
    public Activity activity;
    public Callback callback;
    public MenuPopup menuPopup;

    public int quality;

    /**
     * A null activity fails fast here, because almost every method dereferences it. The callback
     * may be null, and each delivery checks for that.
     */
    public ImageCaptureHelper(Activity activity, Callback callback, boolean isSpecialApp) {
        if (activity == null) {
            throw new InvalidParameterException("the param should not be null");
        }

        this.isSpecialApp = isSpecialApp;
        this.activity = activity;

        this.callback = callback;
    }

    /**
     * Request codes other than the two activity codes are ignored, so the host can forward every
     * result here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_ALBUM_ACTIVITY:
                onAlbumResult(requestCode, resultCode, data);
                break;
            case REQ_CAMERA_ACTIVITY:
                onCameraResult(requestCode, resultCode, data);
                break;
        }
    }

    public void onAlbumResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing data URI does nothing. Only URIs whose resolved MIME type
        // starts with "image/" are decoded; anything else is only logged.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String type = CommonUtil.getMimeType(activity, uri);
                if (type != null && type.startsWith("image/")) {
                    handleImage(uri);
                } else {
                    ReportLog.warn("ReportMira", "No Choosing a image uri:%s", uri);
                }
            }
        }
    }

    public void onCameraResult(int requestCode, int resultCode, Intent data) {
        // On cancel, clearCameraUri drops the URI and deletes the empty output file that
        // openCamera created.
        if (resultCode == Activity.RESULT_OK && cameraUri != null) {
            handleImage(cameraUri);
        } else {
            clearCameraUri();
        }
    }

    /**
     * which is 0 for the camera and 1 for the album. Only the camera needs a runtime permission.
     * Album requests collect none and open directly, while a missing camera permission is
     * requested with REQ_CAMERA_PERMISSION, and onRequestPermissionsResult later resumes the
     * launch.
     */
    public final void launchSource(int which) {
        if (activity == null) {
            return;
        }

        Context ctxt = activity.getApplicationContext();
        boolean isCameraPermissionGranted =
                ContextCompat.checkSelfPermission(ctxt, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        ArrayList<String> permissionNeed = new ArrayList<>();
        if (which == 0) { // Camera
            if (!isCameraPermissionGranted) {
                permissionNeed.add(Manifest.permission.CAMERA);
            }
        }

        String[] permissions = null;

        if (permissionNeed.size() > 0) {
            permissions = new String[permissionNeed.size()];
            permissions = permissionNeed.toArray(permissions);
        }

        if (permissions != null && permissions.length > 0) {
            int request_code = REQ_CAMERA_PERMISSION;
            if (which != 0) {
                request_code = REQ_ALBUM_PERMISSION;
            }
            ActivityCompat.requestPermissions(activity, permissions, request_code);
        } else {
            if (0 == which) {
                openCamera(activity);
            } else if (1 == which) {
                openAlbum();
            }
        }
    }

    public final void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(MIME_IMAGE_ALL);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // The picker starts only if some activity can handle ACTION_GET_CONTENT for images.
        // Otherwise the call does nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQ_ALBUM_ACTIVITY);
        }
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * The bitmap may be null if decoding failed, and the callback receives it either way.
     */
    public final void handleImage(Uri imageUri) {
        Bitmap bmp = decodeSampledBitmap(imageUri);

        if (callback != null) {
            callback.onImageReady(bmp);
        }

        Toast.makeText(activity, activity.getString(R.string.report_more_address_permission_sdcard_write), Toast.LENGTH_LONG).show();
    }

    /**
     * Works on a separate thread so that compressing and file I/O stay off the caller's thread. It
     * returns early for a null or recycled bitmap, since compression would fail on it.
     */
    public final void copyGpsExif(final Uri imageUri, final Bitmap bmp) {
        if (imageUri == null || bmp == null || bmp.isRecycled()) {
            return;
        }

        Thread g = new Thread(new Runnable() {
            @Override
            public void run() {
                final String stringUriPath = imageUri.getPath();
                String fileNameWithExtension;
                // Content URIs have no usable file name in their path, so the name is asked from
                // the ContentResolver. For other schemes, the last path segment is used instead.
                if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
                    fileNameWithExtension = CommonUtil.getFileName(imageUri, activity.getContentResolver());
                } else {
                    fileNameWithExtension = stringUriPath.substring(stringUriPath.lastIndexOf(File.separator) + 1);
                }
                if (TextUtils.isEmpty(fileNameWithExtension)) {
                    ReportLog.warn("ReportMira", "fileNameWithExtension empty!");
                    return;
                }
                // The compressed copy is written first. The GPS latitude and longitude are then
                // read from the source file's EXIF and written into that copy, because
                // recompression does not carry EXIF over.
                String path = CommonUtil.compressBitmapToFile(activity, fileNameWithExtension, bmp);
                ReportLog.info("ReportMira", "Compress Image, compressFilePath:%s", path);
                try {
                    String realFilePath = CommonUtil.getRealFilePath(imageUri, activity.getContentResolver());
                    ExifInterface oldExif = new ExifInterface(realFilePath);
                    String latValue = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String lngValue = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);

                    if (lngValue != null && latValue != null) {
                        ExifInterface newExif = new ExifInterface(path);

                        newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lngValue);
                        newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latValue);

                        newExif.saveAttributes();
                    }
                } catch (Exception e) {
                }
                currentPath = path;
            }
        });

        g.start();
    }

    /**
     * Decodes the image twice. The first pass reads only the dimensions to choose inSampleSize,
     * and the second decodes the pixels. The stream is reopened for each pass because the first
     * pass consumes it.
     */
    public final Bitmap decodeSampledBitmap(Uri imageUri) {
        Bitmap bmp = null;
        try {
            //header
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            // Example: with a 1000x1000 limit and a 4000x3000 photo, the budget is 1,000,000
            // pixels. sqrt(12,000,000 / 1,000,000) ≈ 3.46 rounds up to 4, so the image is decoded
            // at 1000x750.
            if (options.outHeight > 0 && options.outWidth > 0) {
                int maxSize = maxWidth * maxHeight;
                options.inSampleSize = calculateInSampleSize(options, -1, maxSize);
            } else if (imageUri != null) {
                String stringUriPath = imageUri.getPath();
                if (ContentResolver.SCHEME_CONTENT.equals(imageUri.getScheme())) {
                    stringUriPath = CommonUtil.getRealFilePath(imageUri, activity.getContentResolver());
                }
                if (TextUtils.isEmpty(stringUriPath)) {
                    ReportLog.warn("ReportMira", "resizeImageIfNecessary null bitmap.");
                    return null;
                }
                File file = new File(stringUriPath);
                options.inSampleSize = (int) (file.length() / (200L * 1024L));
            }

            options.inJustDecodeBounds = false;
            try (InputStream in = activity.getContentResolver().openInputStream(imageUri)) {
                bmp = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // bmp is still null if the first or second pass threw, so this recycle only matters
            // when an exception follows a successful decode.
            recycleBitmap(bmp);
            bmp = null;
            ReportLog.error("ReportMira", e, "resizeImageIfNecessary.");
        } finally {
            // This runs on success as well, so a captured photo's file is deleted once it has been
            // decoded. When cameraUri is null, as after an album pick, it does nothing.
            clearCameraUri();
        }
        return bmp;
    }

    public final int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Small factors are rounded up to the next power of two, for example 3 becomes 4 and 5
        // becomes 8. Larger ones are rounded up to a multiple of 8, for example 10 becomes 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    // Lower bound comes from the pixel limit, upper bound from the minimum side length; -1 means no limit.
    public final int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound;
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            // This is the smallest factor whose squared reduction keeps w*h within maxNumOfPixels.
            lowerBound = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        }

        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            double side = minSideLength;
            // Example: for 4000x3000 with minSideLength 500, this gives min(8, 6) = 6, the largest
            // factor that keeps both sides at least 500.
            upperBound = (int) Math.min(Math.floor(w / side), Math.floor(h / side));
        }

        // When the two limits conflict, the pixel budget wins. With only the pixel limit set,
        // upperBound is 128, so the result is lowerBound unless lowerBound exceeds 128, in which
        // case lowerBound is returned anyway.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * Works only once the camera permission is held. It creates the output file, wraps it in a
     * FileProvider URI and starts the capture. The URI is kept in cameraUri so that onCameraResult
     * can find the photo.
     */
    public final void openCamera(Activity activity) {
        if (CommonUtil.hasPermission(activity, Manifest.permission.CAMERA)) {
            File output = CommonUtil.createImageFile(this.activity);

            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            // The authority must match a provider declared by the host app. The branches choose a
            // shared file and a fixed authority for one host package, a fixed authority for one
            // app id, or a package-based authority. Any exception from getUriForFile, such as an
            // unknown or empty authority, stops the launch.
            String authority = "";
            if (isSpecialApp && AppInfoUtil.getPackageName(this.activity.getApplicationContext()).equalsIgnoreCase("com.sdu.didi.gsui")) {
                output = CommonUtil.createSharedImageFile(this.activity);
                authority = "com.sdu.didi.gsui.fileprovider";
            } else if (AppInfoUtil.getAppId(this.activity.getApplicationContext()).equalsIgnoreCase("com.didi.sdk.onekey_report")) {
                authority = "com.didi.sdk.keyreport.fileprovider";
            } else if (!isSpecialApp) {
                authority = AppInfoUtil.getPackageName(this.activity.getApplicationContext()) + ".com.didi.sdk.fileprovider";
            }
            try {
                cameraUri = FileProvider.getUriForFile(this.activity.getApplicationContext(), authority, output);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // If no camera app can handle the intent, the URI and its file are discarded right
            // away.
            if (openCameraIntent.resolveActivity(this.activity.getPackageManager()) != null) {
                if (cameraUri != null) {
                    openCameraIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT, cameraUri);
                    this.activity.startActivityForResult(openCameraIntent, REQ_CAMERA_ACTIVITY);
                }
            } else {
                clearCameraUri();
            }
        } else {
            // Without the permission, the user is asked again only when the system suggests
            // showing a rationale. Otherwise a toast explains that the camera permission is
            // needed.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1024);
            } else {
                Toast.makeText(activity, activity.getString(R.string.report_more_address_permission_camera), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The launch resumes only if every requested permission was granted. An empty result array, as
     * when a request is interrupted, is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionTracker.INSTANCE.onRequestPermissionsResult();
        if (requestCode == REQ_CAMERA_PERMISSION && grantResults.length > 0) {
            boolean granted = true;

            ArrayList<String> permissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    permissionList.add(permissions[i]);
                }
            }

            if (granted) {
                openCamera(activity);
            }
        } else if (requestCode == REQ_ALBUM_PERMISSION && grantResults.length > 0) {
            boolean granted = true;

            ArrayList<String> permissionList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    permissionList.add(permissions[i]);
                }
            }
            if (granted) {
                openAlbum();
            }
        }
    }

    public void show() {
        showMenu();
    }

    /**
     * The popup is created once, anchored to the activity's content view and filled from a string
     * array. Later calls reuse it. Its item positions map straight to launchSource's 0 and 1.
     */
    public final void showMenu() {
        if (menuPopup == null) {
            menuPopup = new MenuPopup(activity, activity.findViewById(android.R.id.content),
                    activity.getResources().getStringArray(R.array.avatar_menu), isSpecialApp);

            menuPopup.setOnItemClickListener(new MenuPopup.OnItemClickListener() {
                @Override
                public void onItemClick(int selection) {
                    if (selection == 0) {
                        // Camera
                        launchSource(0);
                    } else if (selection == 1) {
                        // Album
                        launchSource(1);
                    }
                }
            });
        }

        // to show
        menuPopup.show();
    }

    /**
     * Sends a null image to the callback so it can drop any bitmap it holds, then deletes the
     * compressed file and any pending camera file. It always returns true.
     */
    public boolean release() {
        if (callback != null) {
            callback.onImageReady(null);
        }

        CommonUtil.deleteFile(currentPath);
        currentPath = null;
        clearCameraUri();

        return true;
    }

    public interface Callback {
        int RESULT_CODE_ERROR = 1;

        void onError(int errorCode);

        void onImageReady(Bitmap bmp);
    }

    /**
     * Encodes without line breaks. Null or empty input, or any encoding failure, gives an empty
     * string.
     */
    public String encodeBase64(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                return Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e) {
            }
        }
        return "";
    }

    public final String bitmapToBase64(Bitmap bitmap) {
        String result;
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // quality comes from setMaxSize and stays 0 until that is called.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            result = encodeBase64(stream.toByteArray());
        } else {
            result = "";
        }
        return result;
    }

    /**
     * This lets a host put back a capture URI, for example one it saved itself, so that a later
     * camera result can still be handled.
     */
    public ImageCaptureHelper setCameraUri(Uri imageUri) {
        cameraUri = imageUri;
        return this;
    }

    /**
     * Deletes the file at the URI's path before forgetting the URI, so a capture is not left on
     * disk.
     */
    public final void clearCameraUri() {
        if (cameraUri != null) {
            deleteFile(new File(cameraUri.getPath()));
            cameraUri = null;
        }
    }

    /**
     * The result of delete is not checked, so a missing or locked file fails silently.
     */
    public final void deleteFile(File targetFile) {
        if (targetFile != null) {
            targetFile.delete();
        }
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    public ImageCaptureHelper setMaxSize(int w, int h, int q) {
        // The update happens only if all three values are valid, with q from 1 to 100. Otherwise
        // the previous limits stay unchanged.
        if (w > 0 && h > 0 && q > 0 && q <= 100) {
            maxHeight = w;
            maxWidth = h;
            quality = q;
        }
        return this;
    }

    public final void recycleBitmap(Bitmap target) {
        // Checking isRecycled keeps a second call on the same bitmap from recycling it twice.
        if (target != null && !target.isRecycled()) {
            target.recycle();
        }
    }
}
