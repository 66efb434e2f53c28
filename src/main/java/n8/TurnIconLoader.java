/*
 * Builds asset paths for large or small turn icons from an icon name and fetches the bitmap
 * through an ImageCache, which receives the whole path as its key. One reused StringBuilder
 * assembles each path.
 */
package n8;

import android.content.Context;
import android.graphics.Bitmap;

public final class TurnIconLoader {
    public static final String TAG = "TurnIcon ";
    public final ImageCache bitmapCache;
    public final StringBuilder pathBuilder = new StringBuilder(50);
    public static final String LARGE_ICON_DIR = "didi_nav_sdk/directions_large/";
    public static final String SMALL_ICON_DIR = "didi_nav_sdk/directions_small/";
    public static final String PNG_SUFFIX = "@3x.png";
    public TurnIconLoader(Context context) {
        bitmapCache = new ImageCache(context);
    }

    public Bitmap getLargeTurnIcon(String turnIconUrl) {
        MapRouterLog.info(TAG, "getNormalTurnIcon " + turnIconUrl);
        pathBuilder.setLength(0);
        pathBuilder.append(LARGE_ICON_DIR).append(turnIconUrl).append(PNG_SUFFIX);
        return bitmapCache.get(pathBuilder.toString());
    }

    public Bitmap getSmallTurnIcon(String turnIconUrl) {
        MapRouterLog.info(TAG, "getBigTurnIcon " + turnIconUrl);
        pathBuilder.setLength(0);
        pathBuilder.append(SMALL_ICON_DIR).append(turnIconUrl).append(PNG_SUFFIX);
        return bitmapCache.get(pathBuilder.toString());
    }
}
