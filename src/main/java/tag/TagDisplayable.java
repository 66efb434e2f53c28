/*
 * Any getter may return null, which means the tag has no such part. Only getHighlightTextColor has
 * a body, so implementers must supply the other four.
 */
package tag;

import org.jetbrains.annotations.Nullable;

/**
 * What a tag view shows of a tag: its background colours (one colour or a gradient), icon, text
 * and text colours.
 */
public interface TagDisplayable {
    @Nullable
    String[] optBackgroundColors();

    @Nullable
    String optIconUrl();

    @Nullable
    String optText();

    @Nullable
    String optTextColor();

    /**
     * The colour of the highlighted part of the text; none by default.
     */
    @Nullable
    default String getHighlightTextColor() {
        return null;
    }
}
