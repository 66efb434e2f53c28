package util;

import android.text.Html;
import android.text.TextUtils;

/**
 * The face check's server texts as shown: their simple HTML markup (line breaks, bold) applied;
 * no text is an empty one.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static CharSequence format(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
