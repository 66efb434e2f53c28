/*
 * Sets up a screen that shows the person-center layout, with a title bar configured to hide the
 * back button and divider.
 */
package com.peltelin.driver.gsui.main;

import android.os.Bundle;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;

public class DriverActivity extends RawActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        titleBarConfig = new BaseRawActivity.TitleBarConfig.Builder()
                .showTitleBar(true)
                .showBack(false)
                .showDivider(false)
                .build();
        // The title bar config and isTitleBarEnabled are both assigned before setContentView
        // builds the layout.
        isTitleBarEnabled = false;
        setContentView(R.layout.activity_person_center);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
