/*
 * Declares an overlay that takes a bitmap with ImageOptions, exposes an id and can be removed.
 */
package map.overlay;

import android.graphics.Bitmap;

import com.didi.common.map.model.ImageOptions;

public interface BitmapOverlay {
    void setImage(Bitmap icon, ImageOptions options);

    String getId();

    void remove();
}
