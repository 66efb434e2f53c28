/*
 * TextView that shows strings cut to a maximum number of characters with an ellipsis appended;
 * every public path ends in truncate.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltelin.driver.util.StringUtil;

public class RideTextView extends TextView {

    public static final String ELLIPSIS = "...";

    public RideTextView(Context context) {
        this(context, null);
    }

    public RideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEllipsizedText(String text, int maxLength) {
        setEllipsizedText(text, maxLength, ELLIPSIS);
    }

    public void setEllipsizedText(String text, int maxLength, String ellipsis) {
        setText(truncate(text, maxLength, ellipsis));
    }

    public String ellipsize(String text, int maxLength) {
        return truncate(text, maxLength, ELLIPSIS);
    }

    /**
     * Text that StringUtil.isEmpty treats as empty becomes "". The ellipsis is added only when the
     * text is longer than length: e.g. "Airport" with length 4 gives "Airp...", and with length 7
     * it stays "Airport".
     */
    public String truncate(String text, int length, String ellipsis) {
        String result = "";
        if (!StringUtil.isEmpty(text)) {
            // A negative length makes substring throw StringIndexOutOfBoundsException.
            if (text.length() > length) {
                result = text.substring(0, length) + ellipsis;
            } else {
                result = text;
            }
        }
        return result;
    }
}
