/*
 * Style data for one tab, with equality decided by index alone.
 */
package app.widget;

import androidx.annotation.Nullable;

/**
 * 每个Tab字体和背景色的样式
 */
public class TabStyle {
    public int startColor;
    public int endColor;
    public int textColor;
    public String tag;
    public int index;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TabStyle) {
            TabStyle entity = (TabStyle) obj;
            // Colors and tag are ignored, so two styles with the same index are equal.
            return index == entity.index;
        }
        return super.equals(obj);
    }
}
