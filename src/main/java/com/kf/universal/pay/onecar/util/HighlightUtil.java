/*
 * Keeps one fixed highlight colour for the cashier and passes text with it to
 * ConstantKit.highlight.
 */
package com.kf.universal.pay.onecar.util;

/**
 * The cashier texts' highlighted parts (between braces) in the cashier's highlight colour.
 */
public final class HighlightUtil {
    public static final int HIGHLIGHT_COLOR = 0xFFFF00AA;

    private HighlightUtil() {
    }

    public static CharSequence highLight(String text) {
        return ConstantKit.highlight(text, HIGHLIGHT_COLOR);
    }
}
