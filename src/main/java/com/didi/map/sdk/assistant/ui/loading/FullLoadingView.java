/*
 * Built hidden; show and hide only flip visibility, so the same view is reused each time.
 */
package com.didi.map.sdk.assistant.ui.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The voice assistant's full-screen loading: a dimmed layer that takes every click, so nothing
 * under it can be pressed while it shows, with a spinner in its middle.
 */
public class FullLoadingView extends FrameLayout {

    public FullLoadingView(Context context) {
        super(context);
        View mask = new View(context);
        // Alpha 0x66 of 0xFF, about 40% black.
        mask.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        // Clickable plus a listener makes the mask consume every tap that reaches it.
        mask.setClickable(true);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // takes the click away from the views below
            }
        });
        // Fills the whole layout, so no gap lets a tap through.
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the mask, so it draws on top of it.
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
