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

    public void setEllipsizedText(String str, int maxLength) {
        setEllipsizedText(str, maxLength, ELLIPSIS);
    }

    public void setEllipsizedText(String str, int maxLength, String ellipsis) {
        setText(truncate(str, maxLength, ellipsis));
    }

    public String ellipsize(String str, int maxLength) {
        return truncate(str, maxLength, ELLIPSIS);
    }

    /**
     * Returns the first length characters plus the ellipsis when the text is longer; null or empty
     * input yields an empty string. Example: "abcdef" with length 4 gives "abcd...". A negative
     * length makes substring throw.
     */
    public String truncate(String str, int length, String ellipsis) {
        String result = "";
        if (!StringUtil.isEmpty(str)) {
            if (str.length() > length) {
                result = str.substring(0, length) + ellipsis;
            } else {
                result = str;
            }
        }
        return result;
    }
}
