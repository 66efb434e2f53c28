/*
 * Sets backgrounds on Android views, using a styled drawable from StyledDrawableFactory when the
 * app-wide flag on ApiAppHolder is on. The corner variants first map a size type to a radius (3 to
 * 12, 2 to 8, 1 to 6, any other value to 0) and then request a drawable. If the flag is off, or
 * the factory returns null, the plain bgResId is applied only when always is true; otherwise the
 * view keeps its current background. If the view or its context is null, every method returns
 * without doing anything.
 */
package talretec;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.Logger2;

import drawables.BackgroundStyle;
import drawables.StyledDrawableFactory;

public class ViewStyleUtils {
    /**
     * Size types accepted by the corner methods; each non-zero type maps to one CORNER_RADIUS
     * value, and the radius is passed to the factory unchanged.
     */
    public static final int BIG_CORNER_RADIUS_TYPE = 3;
    public static final int CORNER_RADIUS_12 = 12;
    public static final int CORNER_RADIUS_6 = 6;
    public static final int CORNER_RADIUS_8 = 8;
    public static final int MIDDLE_CORNER_RADIUS_TYPE = 2;
    public static final int NULL_CORNER_RADIUS_TYPE = 0;
    public static final int SMALL_CORNER_RADIUS_TYPE = 1;

    /**
     * Rounded variant whose stroke and inner colors arrive as strings; it passes them unchanged to
     * createCornerDrawable together with the mapped radius.
     */
    public static void setCornerBackground(View view, int bgResId, boolean always, int type, String bgStrokeColorResId, String bgInnerColorResId) {
        if (view != null && view.getContext() != null) {
            if (ApiAppHolder.getInstance().isStyledBackgroundEnabled()) {
                // The radius stays 0 for NULL_CORNER_RADIUS_TYPE or any unknown type; for example,
                // type 2 gives radius 8 and type 5 gives 0.
                int radius = 0;
                if (type == BIG_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_12;
                } else if (type == MIDDLE_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_8;
                } else if (type == SMALL_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_6;
                }
                Drawable drawable = StyledDrawableFactory.createCornerDrawable(view.getContext(), bgResId, radius, bgStrokeColorResId, bgInnerColorResId);
                // A null drawable only leads to a change when always asks for the plain resource.
                if (drawable != null) {
                    view.setBackground(drawable);
                } else if (always) {
                    view.setBackgroundResource(bgResId);
                }
            } else if (always) {
                view.setBackgroundResource(bgResId);
            }
        }
    }

    /**
     * Follows the same flag check and fallback as the corner variants, but the look comes from a
     * BackgroundStyle instead of a radius and colors.
     */
    public static void setStyledBackground(View view, int bgResId, boolean always, BackgroundStyle bgStyle) {
        if (view != null && view.getContext() != null) {
            if (ApiAppHolder.getInstance().isStyledBackgroundEnabled()) {
                Drawable drawable = StyledDrawableFactory.createStyledDrawable(view.getContext(), bgResId, bgStyle);
                if (drawable != null) {
                    view.setBackground(drawable);
                } else if (always) {
                    view.setBackgroundResource(bgResId);
                }
            } else if (always) {
                view.setBackgroundResource(bgResId);
            }
        }
    }

    /**
     * Variant whose colors are int resource ids; they go to createCornerDrawableByRes instead of
     * createCornerDrawable, and the radius mapping is the same.
     */
    public static void setCornerBackgroundWithColorRes(View view, int bgResId, boolean always, int type, int bgStrokeColorResId, int bgInnerColorResId) {
        if (view != null && view.getContext() != null) {
            if (ApiAppHolder.getInstance().isStyledBackgroundEnabled()) {
                int radius = 0;
                if (type == BIG_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_12;
                } else if (type == MIDDLE_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_8;
                } else if (type == SMALL_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_6;
                }
                Drawable drawable = StyledDrawableFactory.createCornerDrawableByRes(view.getContext(), bgResId, radius, bgStrokeColorResId, bgInnerColorResId);
                if (drawable != null) {
                    view.setBackground(drawable);
                } else if (always) {
                    view.setBackgroundResource(bgResId);
                }
            } else if (always) {
                view.setBackgroundResource(bgResId);
            }
        }
    }

    /**
     * Requests a rounded drawable with null for both the stroke color and the inner color.
     */
    public static void setCornerBackgroundDefault(View view, int bgResId, boolean always, int type) {
        if (view != null && view.getContext() != null) {
            if (ApiAppHolder.getInstance().isStyledBackgroundEnabled()) {
                int radius = 0;
                if (type == BIG_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_12;
                } else if (type == MIDDLE_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_8;
                } else if (type == SMALL_CORNER_RADIUS_TYPE) {
                    radius = CORNER_RADIUS_6;
                }
                Drawable drawable = StyledDrawableFactory.createCornerDrawable(view.getContext(), bgResId, radius, null, null);
                if (drawable != null) {
                    view.setBackground(drawable);
                } else if (always) {
                    // Only this method logs when it falls back to the plain resource after a null
                    // drawable.
                    Logger2.getInstance().log("ViewStyleUtils-setBackground drawable 为null时的兜底");
                    view.setBackgroundResource(bgResId);
                }
            } else if (always) {
                view.setBackgroundResource(bgResId);
            }
        }
    }
}
