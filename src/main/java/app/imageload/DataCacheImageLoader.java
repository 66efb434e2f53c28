/*
 * Builds and starts one Glide request that shows an image in an ImageView, with Glide's disk cache
 * set to DiskCacheStrategy.DATA. Callers fill source, placeholder and error through the chained
 * setters, then call into, which stores the view and runs load. load picks a typed Glide load
 * overload from the runtime type of source, then adds the cache strategy, placeholder and error to
 * the builder before passing it the target.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.URL;

/**
 * 使用 DiskCacheStrategy.DATA 缓存策略加载图片
 */
public class DataCacheImageLoader {
    /**
     * Any object; load only dispatches on its runtime type, and null or an unlisted type goes to
     * Glide's generic load(Object).
     */
    public Object source = null;
    /**
     * Only an Integer resource id or a Drawable is applied; any other type, including null, means
     * no placeholder. error follows the same rule.
     */
    public Object placeholder = null;
    public Object error = null;
    public Context context;
    public ImageView target = null;

    public DataCacheImageLoader(Context context) {
        this.context = context;
    }

    public static DataCacheImageLoader from(Context context) {
        return new DataCacheImageLoader(context);
    }

    public DataCacheImageLoader setSource(Object source) {
        this.source = source;
        return this;
    }

    public final void load() {
        //load by Glide
        RequestBuilder<?> requestBuilder = null;
        // Casting to the exact type selects the matching Glide load overload at compile time;
        // without the casts every source would go to load(Object).
        if (source instanceof String) {
            requestBuilder = Glide.with(context)
                    .load((String) source);
        } else if (source instanceof Integer) {
            requestBuilder = Glide.with(context)
                    .load((Integer) source);
        } else if (source instanceof Drawable) {
            requestBuilder = Glide.with(context).load((Drawable) source);
        } else if (source instanceof Bitmap) {
            requestBuilder = Glide.with(context).load((Bitmap) source);
        } else if (source instanceof Uri) {
            requestBuilder = Glide.with(context).load((Uri) source);
        } else if (source instanceof URL) {
            requestBuilder = Glide.with(context).load((URL) source);
        } else if (source instanceof File) {
            requestBuilder = Glide.with(context).load((File) source);
        } else if (source instanceof byte[]) {
            requestBuilder = Glide.with(context).load((byte[]) source);
        } else {
            //其他类型使用Glide默认支持类型
            requestBuilder = Glide.with(context).load(source);
        }

        // Every branch above assigns the result of a load call, so these checks only skip later
        // steps if that result was null.
        if (requestBuilder != null) {
            requestBuilder = requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        if (requestBuilder != null) {
            if (placeholder instanceof Integer) {
                requestBuilder = requestBuilder.placeholder((int) placeholder);
            } else if (placeholder instanceof Drawable) {
                requestBuilder = requestBuilder.placeholder((Drawable) placeholder);
            }
        }

        if (requestBuilder != null) {
            if (error instanceof Integer) {
                requestBuilder = requestBuilder.error((int) error);
            } else if (error instanceof Drawable) {
                requestBuilder = requestBuilder.error((Drawable) error);
            }
        }

        if (requestBuilder != null) {
            requestBuilder.into(target);
        }

    }

    /**
     * load reads target, so into stores it first; each call starts a new request.
     */
    public void into(ImageView imageView) {
        this.target = imageView;
        //加载图片
        load();
    }

    public DataCacheImageLoader setError(Object error) {
        this.error = error;
        return this;
    }

    public DataCacheImageLoader setPlaceholder(Object placeholder) {
        this.placeholder = placeholder;
        return this;
    }
}
