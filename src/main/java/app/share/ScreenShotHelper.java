package app.share;

import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;

import fileutil.FileUtils;

/**
 * {@link ScreenShotHelper} is a helper class to handle screenshot bitmap.
 */
public class ScreenShotHelper {

  /**
   * Upper bound in bytes for a scaled bitmap, about 10 MB, assuming 4 bytes per pixel.
   */
  public static final int MAX_SIZE_OF_BITMAP = 10475520;
  public static final String TAG = "ScreenShotHelper -> ";
  public static final ScreenShotHelper INSTANCE = new ScreenShotHelper();

  public static ScreenShotHelper getInstance() {
    return INSTANCE;
  }

  /**
   * Scale bitmap to target size (MAX_SIZE_OF_BITMAP).
   */
  @NonNull
  public Bitmap scaleBitmapTo10Mb(@NonNull Bitmap bitmap) {
    // compute the bitmap size in bytes.
    int size = bitmap.getWidth() * bitmap.getHeight() * 4; // (ARGB_8888, 32bit => 4byte)
    // Bitmaps already under the limit come back unchanged, as the same instance.
    if (size < MAX_SIZE_OF_BITMAP) {
      return bitmap;
    }
    // The ratio is applied to both width and height, so the area shrinks by ratio squared, below
    // the byte limit. Example: 4000x3000 gives 48,000,000 bytes, a ratio near 0.218, and a result
    // of about 873x655.
    float ratio = MAX_SIZE_OF_BITMAP / (size * 1.0f); // ratio of expected value and origin value
    // On failure, including OutOfMemoryError, the original bitmap is returned, so callers may
    // still get one over the limit.
    try {
      bitmap = Bitmap.createScaledBitmap(
          bitmap,
          (int) (bitmap.getWidth() * ratio + 0.5f), // Floating point to integer
          (int) (bitmap.getHeight() * ratio + 0.5f), // Floating point to integer
          true);
    } catch (OutOfMemoryError|Exception e) {
      Logger2.getLogger().error(TAG, "Failed to scaleBitmapTo10Mb", e);
    }
    return bitmap;
  }

  /**
   * Save the bitmap to file.
   * @param result the bitmap object.
   * @param save2Gallery whether to save to gallery.
   */
  @Nullable
  public String saveBitmap(@NonNull Bitmap result, boolean save2Gallery) {
    String saveResultFilePath = null;
    // The gallery copy is only attempted on Android Q and later, and a failure there only logs and
    // does not stop the cache-file save.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && save2Gallery) {
      try {
        // Insert to photo album.
        MediaStore.Images.Media.insertImage(AppContextHolder.getInstance().getAppContext().getContentResolver(), result, "", "");
      } catch (Exception e) {
        Logger2.getLogger().warn(TAG, "Failed to insertImage. ", e);
      }
    }
    File saveFile = AppContextHolder.getInstance().getAppContext().getCacheDir(); // Cache directory of the app.
    // Without a cache directory there is nowhere to write, so null is returned even if the gallery
    // insert worked.
    if (saveFile == null) {
      return null; // Return directly
    }
    if (!saveFile.exists()) {
      saveFile.mkdirs();
    }
    // Random file name under the share folder of the cache directory.
    saveResultFilePath = saveFile + "/share/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
    saveFile = new File(saveResultFilePath);
    File parentFile = saveFile.getParentFile();
    FileOutputStream fos = null;

    try {
      // Creates the share subfolder, since the mkdirs above only covers the cache directory
      // itself.
      if (parentFile != null && !parentFile.exists()) {
        parentFile.mkdirs();
      }
      fos = new FileOutputStream(saveFile);
      // Quality 100 keeps the most detail. The boolean result of compress is ignored, so a path is
      // returned even if encoding failed.
      result.compress(Bitmap.CompressFormat.JPEG, 100, fos); // Local disk operations
      return saveFile.getAbsolutePath();
    } catch (FileNotFoundException e) {
      Logger2.getLogger().debug(TAG, "Failed to saveResolvedBmp2File. ", e);
      return null;
    } finally {
      FileUtils.closeQuietly(fos);
    }
  }

}
