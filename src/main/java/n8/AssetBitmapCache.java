/*
 * Caches bitmaps decoded from the app's asset files, keyed by asset path, with entry sizes counted
 * in kilobytes. On a miss, LruCache calls create, which opens the asset and decodes it. A null
 * result is not stored, so a missing or undecodable asset is retried on every lookup.
 */
package n8;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

public final class AssetBitmapCache extends LruCache<String, Bitmap> {
    public final AssetManager assetManager;

    public AssetBitmapCache(Context context) {
        // Example: a 268435456-byte heap gives 268435456 / 1034 = 259608, then / 64 = 4056 units
        // of budget.
        super((int) (Runtime.getRuntime().maxMemory() / 1034L / 64L));
        this.assetManager = context.getAssets();
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        // Row bytes times height is the pixel buffer size; dividing by 1024 expresses each entry
        // in whole kilobytes, truncated.
        return (value.getRowBytes() * value.getHeight()) / 1024;
    }

    public final Bitmap loadBitmap(String path) {
        InputStream is = null;
        try {
            is = assetManager.open(path);
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            // A failed open is printed and falls through to return null after the stream check.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public Bitmap create(String key) {
        return loadBitmap(key);
    }
}
