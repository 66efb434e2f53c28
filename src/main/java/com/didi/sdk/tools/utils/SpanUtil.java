/*
 * Each apply method attaches one new span object to the given SpannableString in place and returns
 * that same instance, so calls can be chained on one string. Every span is exclusive at both ends,
 * so text inserted at a range's edge does not take its style. VerticalCenterSpan replaces the
 * normal drawing of its range with text drawn at a fixed pixel size.
 */
package com.didi.sdk.tools.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;

/**
 * Sets one style on a range [startIndex, endIndex) of a SpannableString and returns it.
 */
public final class SpanUtil {
    private SpanUtil() {
    }

    /**
     * Indices outside the text, or an end before the start, make setSpan throw
     * IndexOutOfBoundsException.
     */
    public static SpannableString applyBoldSpan(SpannableString src, int startIndex, int endIndex) {
        src.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return src;
    }

    public static SpannableString applyFontSizeSpan(SpannableString src, int startIndex, int endIndex, int fontSize, boolean isDp) {
        // When isDp is true, fontSize is read as dp; when false, as pixels.
        src.setSpan(new AbsoluteSizeSpan(fontSize, isDp), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return src;
    }

    public static SpannableString applyHighlightSpan(SpannableString src, int startIndex, int endIndex, int color) {
        src.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return src;
    }

    public static SpannableString applyScaleSpan(SpannableString src, int startIndex, int endIndex, float scale) {
        // scale multiplies the surrounding size: 1.5 on 20 px text draws it at 30 px.
        src.setSpan(new RelativeSizeSpan(scale), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return src;
    }

    /** Draws the range at the given text size, centred on the line's middle. */
    public static SpannableString applyVerticalCenterSpan(SpannableString src, int startIndex, int endIndex, float fontSizeInPx) {
        src.setSpan(new VerticalCenterSpan(fontSizeInPx), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return src;
    }

    static final class VerticalCenterSpan extends ReplacementSpan {
        private final float fontSizeInPx;

        VerticalCenterSpan(float fontSizeInPx) {
            this.fontSizeInPx = fontSizeInPx;
        }

        private Paint sized(Paint paint) {
            // Copies the paint so the line's own paint keeps its size for the text that follows.
            Paint p = new Paint(paint);
            p.setTextSize(fontSizeInPx);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is measured at the span's size, and fm is left untouched, so the line
            // height stays that of the surrounding text.
            return (int) sized(paint).measureText(text, start, end);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = sized(paint);
            Paint.FontMetricsInt fm = p.getFontMetricsInt();
            // Centres the glyphs in the line: with top 0, bottom 60, ascent -30 and descent 10,
            // the baseline is 30 minus -10, which is 40, so the glyphs span 10 to 50 around the
            // middle at 30.
            float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
            canvas.drawText(text, start, end, x, baseline, p);
        }
    }
}
