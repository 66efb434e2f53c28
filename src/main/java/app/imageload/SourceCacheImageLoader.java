/*
 * Shows an image in an ImageView. A Drawable is set on the view directly; any other source goes
 * through a Glide request whose disk cache is set to DiskCacheStrategy.SOURCE. Callers set source,
 * placeholder and error with the chained setters and then call into, which stores the target and
 * runs load. load chooses the Glide call from the runtime type of source, converting a Bitmap to
 * bytes first. It then adds the cache strategy, placeholder and error before starting the request
 * into the target.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

/**
 * 使用 DiskCacheStrategy.SOURCE 缓存策略加载图片
 */
public class SourceCacheImageLoader {

    public Object source = null;
    public Object placeholder = null;
    public Object error = null;
    public Context context;
    public ImageView target = null;

    public SourceCacheImageLoader(Context context) {
        this.context = context;
    }

    public static SourceCacheImageLoader from(Context context) {
        return new SourceCacheImageLoader(context);
    }

    public SourceCacheImageLoader setSource(Object source) {
        this.source = source;
        return this;
    }

    public final void load() {
        //drawable直接设置
        if (source instanceof Drawable) {
            target.setImageDrawable((Drawable) source);
            return;
        }
        //load by Glide
        DrawableRequestBuilder<?> drawableRequestBuilder = null;
        if (source instanceof String) {
            drawableRequestBuilder = Glide.with(context)
                    .load((String) source);
        } else if (source instanceof Integer) {
            drawableRequestBuilder = Glide.with(context)
                    .load((Integer) source);
        } else if (source instanceof Uri) {
            // A Uri goes through loadFromMediaStore rather than a plain load call.
            drawableRequestBuilder = Glide.with(context).loadFromMediaStore((Uri) source);
        } else if (source instanceof URL) {
            drawableRequestBuilder = Glide.with(context).load((URL) source);
        } else if (source instanceof Bitmap) {
            // A Bitmap is encoded to PNG bytes in memory and loaded as a byte array. The encoding
            // runs on the calling thread, so a large bitmap is fully compressed before the request
            // starts.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ((Bitmap) source).compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            drawableRequestBuilder = Glide.with(context).load(byteArray);
        } else if (source instanceof File) {
            drawableRequestBuilder = Glide.with(context).load((File) source);
        } else if (source instanceof byte[]) {
            drawableRequestBuilder = Glide.with(context).load((byte[]) source);
        } else {
            //其他类型使用Glide默认支持类型
            drawableRequestBuilder = Glide.with(context).load(source);
        }

        // Every branch above assigns the result of a load call, so these checks only skip later
        // steps if that result was null.
        if (drawableRequestBuilder != null) {
            drawableRequestBuilder = drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        }

        if (drawableRequestBuilder != null) {
            // Only an Integer resource id, unboxed by the cast, or a Drawable is applied; anything
            // else leaves the placeholder unset, and error follows the same rule.
            if (placeholder instanceof Integer) {
                drawableRequestBuilder = drawableRequestBuilder.placeholder((int) placeholder);
            } else if (placeholder instanceof Drawable) {
                drawableRequestBuilder = drawableRequestBuilder.placeholder((Drawable) placeholder);
            }
        }

        if (drawableRequestBuilder != null) {
            if (error instanceof Integer) {
                drawableRequestBuilder = drawableRequestBuilder.error((int) error);
            } else if (error instanceof Drawable) {
                drawableRequestBuilder = drawableRequestBuilder.error((Drawable) error);
            }
        }

        if (drawableRequestBuilder != null) {
            drawableRequestBuilder.into(target);
        }
    }

    /**
     * target must be set before load, which dereferences it directly for a Drawable source.
     */
    public void into(ImageView imageView) {
        this.target = imageView;
        //加载图片
        load();
    }

    public SourceCacheImageLoader setError(Object error) {
        this.error = error;
        return this;
    }

    public SourceCacheImageLoader setPlaceholder(Object placeholder) {
        this.placeholder = placeholder;
        return this;
    }
}
