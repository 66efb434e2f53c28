/*
 * Shows an image in an ImageView through either DataCacheImageLoader or SourceCacheImageLoader.
 * Typed setters fill source, placeholder and error; into copies them to a new instance of the
 * chosen loader and starts it. The static preferSourceCache flag, shared by every instance, picks
 * which loader is tried first. It flips when the first attempt throws and the other loader
 * succeeds, so later calls go straight to the loader that worked.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.net.URL;

/**
 * 图片加载入口，在 DATA 与 SOURCE 两种缓存加载方式之间自动切换
 */
public final class ImageLoader {
    public Object source = null;
    public Object placeholder = null;
    public Object error = null;
    /**
     * When true, into tries the DATA loader first; it becomes false only after the SOURCE loader
     * succeeded as a fallback. Because it is static, one outcome steers all later loads in the
     * process.
     */
    public static boolean preferSourceCache = true;
    public ImageView target = null;

    public Context context = null;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader from(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Copies this instance's fields into a fresh loader, so the two classes share no state.
     */
    public final void loadWithSourceCache() {
        SourceCacheImageLoader cacheImageLoader = SourceCacheImageLoader.from(context);
        cacheImageLoader.setSource(source)
                .setPlaceholder(placeholder)
                .setError(error)
                .into(target);
    }

    public final void loadWithDataCache() {
        DataCacheImageLoader cacheImageLoader = DataCacheImageLoader.from(context);
        cacheImageLoader.setSource(source)
                .setPlaceholder(placeholder)
                .setError(error)
                .into(target);
    }

    public void into(ImageView imageView) {
        target = imageView;
        //优先DATA缓存加载，一旦报错就记住这次的判别并改用SOURCE缓存加载
        if (preferSourceCache) {
            // Catching Throwable rather than Exception also covers linkage errors, such as a
            // loader referring to Glide types or methods absent at run time. Only what is thrown
            // on the calling thread while the request is built and started reaches here, not a
            // later failure of the image load itself.
            try {
                loadWithDataCache();
            } catch (Throwable t) {
                try {
                    loadWithSourceCache();
                    // Set only after the fallback returned normally; if both loaders throw, the
                    // flag stays unchanged and the failure is silently dropped.
                    preferSourceCache = false;
                } catch (Throwable e) {
                }
            }
        } else {
            //优先SOURCE缓存加载，一旦报错就记住这次的判别并改用DATA缓存加载
            try {
                loadWithSourceCache();
            } catch (Throwable t) {
                try {
                    loadWithDataCache();
                    preferSourceCache = true;
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * Stored boxed as an Integer, which both loaders treat as a resource id.
     */
    public ImageLoader setSource(int resId) {
        source = resId;
        return this;
    }

    public ImageLoader setUrl(URL url) {
        source = url;
        return this;
    }

    public ImageLoader setPlaceholder(Drawable drawable) {
        this.placeholder = drawable;
        return this;
    }

    public ImageLoader setError(Drawable drawable) {
        this.error = drawable;
        return this;
    }

    public ImageLoader setSource(Drawable drawable) {
        this.source = drawable;
        return this;
    }

    public ImageLoader setError(int resId) {
        error = resId;
        return this;
    }

    public ImageLoader setFile(File file) {
        source = file;
        return this;
    }

    public ImageLoader setPlaceholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageLoader setSource(String path) {
        source = path;
        return this;
    }

    public ImageLoader setSource(Bitmap bitmap) {
        source = bitmap;
        return this;
    }

    /**
     * Accepts any object; types outside the loaders' branches go to Glide's generic load.
     */
    @Deprecated
    public ImageLoader setSourceObject(Object obj) {
        source = obj;
        return this;
    }

    public ImageLoader setUri(Uri uri) {
        this.source = uri;
        return this;
    }

}
