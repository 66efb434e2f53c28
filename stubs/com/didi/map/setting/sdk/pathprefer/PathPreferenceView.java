package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.map.setting.sdk.SettingManager;

/**
 * Stand-in for the map setting SDK's route preference view (the SDK can't be had here): an empty
 * view that keeps the settings and the page that opened it while bound, and shows no option.
 */
public class PathPreferenceView extends FrameLayout {

    public SettingManager setting;
    public int refer;

    public PathPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(SettingManager setting, boolean editable, int refer) {
        this.setting = setting;
        this.refer = refer;
    }

    public void release(Context context) {
        setting = null;
    }
}
