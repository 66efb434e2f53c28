/*
 * Sets a view's background from a drawable resource. Shape drawables get a corner radius that
 * radiusDp picks from a type code and that the display density converts from dp to pixels.
 */
package style;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Backgrounds with the app's corner styles: type 3 is the big radius (12dp), 2 the middle (8dp),
 * 1 the small (6dp), any other square.
 */
public final class ViewStyleUtils {
    private ViewStyleUtils() {
    }

    /**
     * Puts the shape of bgResId with the type's corners behind the view. A background that is no
     * shape takes no corners: it is applied as it is only when always is set.
     */
    public static void setCornerBackgroundDefault(View view, int bgResId, boolean always, int type) {
        // Without a view or a context no drawable can be loaded, so the background stays as it
        // was.
        if (view == null || view.getContext() == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), bgResId);
        if (drawable instanceof GradientDrawable) {
            // mutate gives this view its own drawable state, so changing the radius does not reach
            // other users of the same resource.
            GradientDrawable shape = (GradientDrawable) drawable.mutate();
            // Example: type 2 on a density 3 screen gives 8 × 3 = 24 px.
            shape.setCornerRadius(radiusDp(type) * view.getResources().getDisplayMetrics().density);
            view.setBackground(shape);
        } else if (always) {
            view.setBackgroundResource(bgResId);
        }
    }

    /**
     * Any type other than 1 to 3, including 0 and negative values, gives 0 dp.
     */
    static int radiusDp(int type) {
        if (type == 3) {
            return 12;
        } else if (type == 2) {
            return 8;
        } else if (type == 1) {
            return 6;
        }
        return 0;
    }
}
