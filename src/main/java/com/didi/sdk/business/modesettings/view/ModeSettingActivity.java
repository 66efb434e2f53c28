/*
 * Sets up the mode-settings screen: on creation it builds a non-immersive window config and a
 * title bar with a divider and a background color but no back button, then hands the activity to
 * ModeSettingHelper.launch.
 */
package com.didi.sdk.business.modesettings.view;

import android.os.Bundle;

import com.didi.sdk.business.modesettings.ModeSettingHelper;
import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.view.BaseRawActivity;

public class ModeSettingActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowConfig = new WindowConfig.Builder().setImmersive(false).build();
        titleBarConfig = new Config.Builder().showTitleBar(true).showBack(false)
                .showDivider(true).setBackgroundColor(R.color.mode_settings_background_color).build();
        ModeSettingHelper.launch(this);
    }
}
