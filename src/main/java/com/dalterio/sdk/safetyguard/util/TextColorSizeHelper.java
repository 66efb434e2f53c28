/*
 * Only a holder for SpanInfo; each SpanInfo drives one TextColorSizeHelperClickableSpan, which
 * ignores clicks while clickableSpan is null.
 */
package com.dalterio.sdk.safetyguard.util;

import android.text.style.ClickableSpan;

/**
 * Colour and click settings of a part of a text.
 */
public final class TextColorSizeHelper {

    private TextColorSizeHelper() {
    }

    /**
     * One styled part: its colour, whether it is underlined, and what a click on it does.
     */
    public static class SpanInfo {
        public int subTextColor;
        public boolean clickSpanUnderline;
        public ClickableSpan clickableSpan;
    }
}
