/*
 * A FrameLayout that inflates its marker layout when constructed, because every constructor chains
 * into the four-argument one. updateGuide then fills the inflated views. It sets the root's
 * background, the direction icon and the description text, each from the arguments.
 */
package com.didi.nav.sdk.common.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.nav.sdk.common.R;

public class WaitGuideMarkerView extends FrameLayout {

    public WaitGuideMarkerView(@NonNull Context context) {
        // Each shorter constructor passes null or 0 defaults down the chain, so inflation happens
        // exactly once in the final constructor.
        this(context, null);
    }

    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WaitGuideMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument FrameLayout constructor exists only from API level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    public final void inflateLayout() {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // what findViewById in updateGuide relies on.
        inflate(getContext(), R.layout.wait_guide_marker_view, this);
    }

    public void updateGuide(@DrawableRes int layoutResId, @DrawableRes int imageResId, String text) {
        // The three ids must exist in the inflated layout, and the casts require the image and
        // text ids to be an ImageView and a TextView.
        findViewById(R.id.wait_guide_root).setBackgroundResource(layoutResId);
        ((ImageView) findViewById(R.id.wait_guide_direction_image)).setImageResource(imageResId);
        ((TextView) findViewById(R.id.wait_guide_direction_desc)).setText(text);
    }

}
