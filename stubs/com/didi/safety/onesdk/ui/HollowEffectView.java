package com.didi.safety.onesdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the face SDK's overlay that dims the preview around the detection frame (the SDK
 * is not here): it is told the frame and draws nothing.
 */
public class HollowEffectView extends View {
    public HollowEffectView(Context context) {
        super(context);
    }

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View targetView, boolean round) {
    }
}
