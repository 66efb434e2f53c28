/*
 * Wraps one SpanInfo and reads it on every call. Changes to its colour, underline or delegate
 * therefore apply the next time the span is drawn or clicked.
 */
package com.dalterio.sdk.safetyguard.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Clickable span that takes its color and underline from SpanInfo and forwards clicks only when a
 * delegate is set.
 */
final class TextColorSizeHelperClickableSpan extends ClickableSpan {
    final TextColorSizeHelper.SpanInfo spanInfo;

    TextColorSizeHelperClickableSpan(TextColorSizeHelper.SpanInfo spanInfo) {
        this.spanInfo = spanInfo;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null delegate leaves the text styled but inert to taps.
        if (this.spanInfo.clickableSpan != null) {
            this.spanInfo.clickableSpan.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This replaces the default link color and underline with SpanInfo's settings.
        ds.setColor(this.spanInfo.subTextColor);
        ds.setUnderlineText(this.spanInfo.clickSpanUnderline);
    }
}
