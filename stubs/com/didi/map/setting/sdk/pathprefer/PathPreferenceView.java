package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.map.setting.sdk.SettingManager;

/**
 * Stand-in for the map setting SDK's route preference view (the SDK can't be had here): an empty
 * view that shows no option, so it keeps nothing it is bound to.
 */
public class PathPreferenceView extends FrameLayout {

    public PathPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(SettingManager setting, boolean editable, int refer) {
    }

    public void release(Context context) {
    }
}
