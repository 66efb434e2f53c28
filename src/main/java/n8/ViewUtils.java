/*
 * Sizes views, sets paddings and margins in px or dp, and converts between the two units using the
 * display density. The three setters share one pattern: KEEP_OLD keeps a side's current value, and
 * other values are converted from dp unless exact px is asked for. The view is updated only when
 * something changed. A separate method measures sample text widths for laying out duration
 * strings.
 */
package n8;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/** Helper methods for sizing views and converting between dp and px. */
public class ViewUtils {
    /** Convert a value in px to a value in dp. */
    public static int pxToDp(final Context context, final float dp) {
        // Divides by density and truncates toward zero; at density 3, 10 px gives 3 dp. The
        // parameter named dp holds the px value.
        return (int) (dp / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sentinel meaning "leave this side as it is"; it differs from MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2), which setSize passes through unchanged.
     */
    public static final int KEEP_OLD = -3;

    /**
     * Convenience method for setting the width and height of a view. Can set exact px or dp size or
     * just one axis.
     */
    public static void setSize(
            final View view,
            final boolean isSetSizeExactPx,
            final int widthPxOrDp,
            final int heightPxOrDp) {
        if (view == null) {
            return;
        }

        final Context context = view.getContext();
        if (context == null) {
            return; // done on edgecase that context is null
        }

        // Expects the view to already have layout params; with none, reading width throws
        // NullPointerException.
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int oldWidth = lp.width;
        final int oldHeight = lp.height;

        if (widthPxOrDp == ViewUtils.KEEP_OLD) {
            lp.width = oldWidth;
        } else {
            // Negative values such as MATCH_PARENT skip conversion so the constant survives; at
            // density 2, 50 dp becomes 100 px.
            lp.width =
                    (widthPxOrDp < 0 || isSetSizeExactPx) ? widthPxOrDp : dpToPx(context, widthPxOrDp);
        }

        if (heightPxOrDp == ViewUtils.KEEP_OLD) {
            lp.height = oldHeight;
        } else {
            lp.height =
                    (heightPxOrDp < 0 || isSetSizeExactPx) ? heightPxOrDp : dpToPx(context, heightPxOrDp);
        }

        // Setting layout params requests a new layout, so it is skipped when both sides are
        // unchanged.
        if (lp.width != oldWidth || lp.height != oldHeight) {
            view.setLayoutParams(lp);
        }
    }

    /** Convert a value in dp to a value in px. */
    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before truncation rounds to nearest; at density 2.625, 10 dp gives 26.25 +
        // 0.5 = 26.75, stored as 26 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Convenience method for setting the paddings of a view. Can set exact pixels or dp size. */
    public static void setPadding(
            final View view,
            final boolean isSetSizeExactPx,
            final int left,
            final int top,
            final int right,
            final int bottom) {
        if (view == null) {
            return;
        }

        final Context context = view.getContext();
        if (context == null) {
            return;
        }

        final int oldLeft = view.getPaddingLeft();
        final int oldTop = view.getPaddingTop();
        final int oldRight = view.getPaddingRight();
        final int oldBottom = view.getPaddingBottom();

        final int newLeft;
        final int newTop;
        final int newRight;
        final int newBottom;

        if (left == ViewUtils.KEEP_OLD) {
            newLeft = oldLeft;
        } else {
            // Unlike setSize, negative values are not passed through here; they are still
            // converted from dp unless exact px is asked for.
            newLeft = isSetSizeExactPx ? left : dpToPx(context, left);
        }

        if (top == ViewUtils.KEEP_OLD) {
            newTop = oldTop;
        } else {
            newTop = isSetSizeExactPx ? top : dpToPx(context, top);
        }

        if (right == ViewUtils.KEEP_OLD) {
            newRight = oldRight;
        } else {
            newRight = isSetSizeExactPx ? right : dpToPx(context, right);
        }

        if (bottom == ViewUtils.KEEP_OLD) {
            newBottom = oldBottom;
        } else {
            newBottom = isSetSizeExactPx ? bottom : dpToPx(context, bottom);
        }

        if (oldLeft != newLeft
                || oldTop != newTop
                || oldRight != newRight
                || oldBottom != newBottom) {
            view.setPadding(newLeft, newTop, newRight, newBottom);
        }
    }

    public static void setMargins(
            final View view,
            final boolean isSetSizeExactPx,
            final int left,
            final int top,
            final int right,
            final int bottom) {
        if (view == null) {
            return;
        }

        final Context context = view.getContext();
        if (context == null) {
            return; // done on edgecase that context is null
        }

        // The cast needs margin-capable layout params from the parent; other types throw
        // ClassCastException.
        final ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        final int oldLeft = lp.leftMargin;
        final int oldTop = lp.topMargin;
        final int oldRight = lp.rightMargin;
        final int oldBottom = lp.bottomMargin;

        final int newLeft;
        final int newTop;
        final int newRight;
        final int newBottom;

        if (left == ViewUtils.KEEP_OLD) {
            newLeft = oldLeft;
        } else {
            newLeft = isSetSizeExactPx ? left : dpToPx(context, left);
        }

        if (top == ViewUtils.KEEP_OLD) {
            newTop = oldTop;
        } else {
            newTop = isSetSizeExactPx ? top : dpToPx(context, top);
        }

        if (right == ViewUtils.KEEP_OLD) {
            newRight = oldRight;
        } else {
            newRight = isSetSizeExactPx ? right : dpToPx(context, right);
        }

        if (bottom == ViewUtils.KEEP_OLD) {
            newBottom = oldBottom;
        } else {
            newBottom = isSetSizeExactPx ? bottom : dpToPx(context, bottom);
        }

        if (oldLeft != newLeft
                || oldTop != newTop
                || oldRight != newRight
                || oldBottom != newBottom) {
            lp.setMargins(newLeft, newTop, newRight, newBottom);
            // Changing lp alone does not reach the view; setLayoutParams applies the new margins.
            view.setLayoutParams(lp);
        }
    }


    /**
     * 测量时长String各部分宽度
     * @param context 上下文环境
     * @param size 测量基准字号
     * @return 0:空格(默认字号) 1:单位"分" 2:粗体数字
     */
    public static int[] measureSampleWidths(Context context, float size){
        // Index 0 is measured at the Paint's default size, because the size is set only
        // afterwards; index 1 uses size converted to px; index 2 keeps that size and adds fake
        // bold. All widths are truncated to int.
        int[] widths = new int[3];
        Paint paint = new Paint();
        widths[0] = (int) paint.measureText(" ");
        paint.setTextSize(dpToPx(context, size));
        widths[1] = (int) paint.measureText("分");
        paint.setFakeBoldText(true);
        widths[2] = (int) paint.measureText("5");
        return widths;
    }
}
