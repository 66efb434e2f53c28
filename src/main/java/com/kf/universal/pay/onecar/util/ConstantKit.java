/*
 * Static view helpers for the cashier: resource lookups that return a fallback when the lookup
 * throws, text with its braced parts coloured, and image loading through Glide.
 */
package com.kf.universal.pay.onecar.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

/**
 * The cashier views' helpers: resources that may be missing, highlighted texts (the parts between
 * braces, as in "pay {12.5} yuan"), and icons loaded from their address.
 */
public final class ConstantKit {

    private ConstantKit() {
    }

    public static Drawable getDrawableSafe(Context context, int resId) {
        try {
            return ContextCompat.getDrawable(context, resId);
        } catch (RuntimeException e) {
            // A missing resource id gives null rather than an exception.
            return null;
        }
    }

    public static int getColorSafe(Context context, int resId) {
        try {
            return ContextCompat.getColor(context, resId);
        } catch (RuntimeException e) {
            // The fallback 0, read as an ARGB colour, is fully transparent.
            return 0;
        }
    }

    /**
     * Shows the text with its braced parts in the colour given and the braces left out.
     */
    public static void setHighlightText(TextView textView, String text, int color) {
        textView.setText(highlight(text, color));
    }

    public static CharSequence highlight(String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(text)) {
            return builder;
        }
        // start holds the builder offset where the braced text begins, or -1 outside braces; the
        // braces themselves are never appended.
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{' && start < 0) {
                start = builder.length();
            } else if (c == '}' && start >= 0) {
                // Traced on "pay {12.5} yuan": "pay " brings the length to 4, so the brace sets
                // start to 4; "12.5" brings it to 8, and the closing brace colours 4 to 8. The
                // result reads "pay 12.5 yuan". A brace left unclosed leaves its text uncoloured.
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            } else {
                // A second opening brace inside braces, or a closing brace outside them, is kept
                // as ordinary text.
                builder.append(c);
            }
        }
        return builder;
    }

    public static void loadIcon(Context context, String url, ImageView imageView) {
        // Does the same as loadImage.
        loadImage(context, url, imageView);
    }

    /**
     * An empty address clears the image.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        // Glide loads the image asynchronously and sets it on the view when it arrives.
        Glide.with(context).load(url).into(imageView);
    }
}
