/*
 * A single pass-through: format returns whatever StringUtils.formatHtml builds from the text.
 */
package util;

import com.peltelin.driver.sdk.util.StringUtils;

/**
 * The face check's server texts as shown: their simple HTML markup (line breaks, bold) applied
 * (StringUtils.formatHtml); no text is an empty one.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static CharSequence format(String text) {
        return StringUtils.formatHtml(text);
    }
}
