package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view whose picture may come from the server; until then it shows its own drawable.
 */
public class NetImageView extends AppCompatImageView {
    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the picture at url into this view (Glide); until it arrives the view keeps its drawable. */
    public void setImageUrl(String url) {
        Glide.with(this).load(url).into(this);
    }
}
