/*
 * Holds what a big-view panel shows: either a drawable or a style code from the BIGVIEW_*
 * constants, never both at once. setDrawable and setBigViewType each clear the other field, so the
 * last call decides which content is live. hasBigView is true only when a non-normal style was set
 * last.
 */
package app.navi.data;

import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 大图实体类
 */
public class BigViewData {

    public static final int BIGVIEW_NORMAL = 0;
    public static final int BIGVIEW_VECTOR_3 = 1;
    public static final int BIGVIEW_VECTOR_4 = 2;

    public static final String TYPE_NAV_END = "TYPE_NAV_END";
    public static final String TYPE_CROSS = "TYPE_CROSS";

    public Drawable drawable;
    public int bigViewType;

    public BigViewData(@NonNull Drawable drawable) {
        setDrawable(drawable);
    }

    /**
     * Example: after setBigViewType(BIGVIEW_VECTOR_3) this is true and drawable is null; a later
     * setDrawable resets the type to 0 and this turns false.
     */
    public boolean hasBigView() {
        return bigViewType != BIGVIEW_NORMAL;
    }

    public void setDrawable(Drawable drawable) {
        // Resetting the style to normal keeps a drawable from coexisting with a vector style.
        this.bigViewType = BIGVIEW_NORMAL;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getBigViewType() {
        return bigViewType;
    }

    public void setBigViewType(int bigViewType) {
        this.bigViewType = bigViewType;
        // Dropping the drawable means getDrawable returns null whenever a style is set.
        this.drawable = null;
    }

    public BigViewData(int bigViewStyle) {
        this.setBigViewType(bigViewStyle);
    }

    @Override
    public String toString() {
        return "BigViewData{" +
                "drawable=" + drawable +
                ", bigViewType=" + bigViewType +
                '}';
    }

    /**
     * Source-only annotations let lint check arguments against the listed constants; they have no
     * effect at runtime.
     */
    @IntDef({BIGVIEW_NORMAL, BIGVIEW_VECTOR_3, BIGVIEW_VECTOR_4})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BigViewStyleDef {}

    @StringDef({TYPE_NAV_END, TYPE_CROSS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BigViewType {}
}
