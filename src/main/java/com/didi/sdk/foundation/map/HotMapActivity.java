/*
 * Hosts the heat-map screen. onCreate inflates a layout and puts a new HotMapFragment into its
 * content container. The static launch method builds an explicit ACTION_VIEW intent that opens
 * this activity from any context.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.AppResources;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.map.hotmap.HotMapFragment;
import com.didi.sdk.tools.utils.ActivityUtils;

/**
 * 查看热力图的页面
 *
 */
public class HotMapActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInitialized = false;
        ActivityUtils.init(this);
        setContentView(R.layout.activity_hotmap);
        HotMapFragment fragment = new HotMapFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_hotmap_content, fragment).commit();
        PageTracker.report();
    }


    /**
     * A null context falls back to the environment's application context, so callers without an
     * activity can still open the screen.
     */
    public static void launch(Context context) {
        if (context == null) {
            context = AppResources.getEnvironment().getContext();
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, HotMapActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if ((context instanceof Activity) == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
