/*
 * get returns the cached bitmap or, on a miss, decodes the asset and stores it; the method lock
 * lets only one thread at a time look up or decode.
 */
package n8;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * The navigation's icons read from the app's assets by path, decoded once and kept (the 32 most
 * recently used); a path that the assets lack gives null.
 */
public class ImageCache {
    private final AssetManager assets;
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public ImageCache(Context context) {
        this.assets = context.getAssets();
    }

    public synchronized Bitmap get(String path) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            try (InputStream in = assets.open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
            // A null decode is not stored, so an undecodable asset is read again on the next call;
            // each entry counts as 1, so a 33rd path evicts the least recently used.
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
