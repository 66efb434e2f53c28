/*
 * A screen of tool rows: hotpatch, channel id, H5 entrance with and without a title bar, push, and
 * a mock exception. Each row gets its own listener object that holds this activity. applyChannelId
 * and openH5Entrance are package-private, so those listeners in the same package can call them.
 */
package com.peltelin.driver.gsui.more.settings;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.WebNavigator;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.util.ChannelInfo;
import com.peltelin.driver.util.ChannelHelper;

public class EntranceActivity extends RawActivity {
    /**
     * Same key string as the experiment param AboutActivity reads for its logo entrance.
     */
    public static final String H5_ENTRANCE_URL_KEY = "h5_entrance_url";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance);

        initCreate();
    }

    private void initCreate() {
        // titlebar init
        titleBar.setTitleHasBack(getString(R.string.entrance_activity_title),
                new EntranceBackListener(this));
        findViewById(R.id.entrance_hotpatch_item).setOnClickListener(
                new HotpatchClickListener(this));
        findViewById(R.id.entrance_channelid_item).setOnClickListener(
                new ChannelIdClickListener(this));
        findViewById(R.id.entrance_h5entrance_item).setOnClickListener(
                new H5EntranceClickListener(this));
        findViewById(R.id.entrance_h5entrance_notitlebar).setOnClickListener(
                new NoTitleBarClickListener(this));
        findViewById(R.id.entrance_push).setOnClickListener(
                new PushClickListener(this));
        findViewById(R.id.entrance_mock_exception_item).setOnClickListener(
                new MockExceptionClickListener(this));
    }

    final void applyChannelId() {
        ChannelHelper.setChannelId(ChannelInfo.getChannelId());
    }

    final void openH5Entrance(final boolean needTitleBar) {
        // The URL comes from the launching intent, and the title is always the same literal.
        String url = getIntent().getStringExtra(H5_ENTRANCE_URL_KEY);
        String title = "H5入口";

        // A missing or empty extra falls back to a fixed page, so openWebPage always gets a
        // non-empty URL.
        if (TextUtils.isEmpty(url)) {
            url = "http://h5test.intra.recruit.example/driver-recruitment-state/index.html";
        }
        WebNavigator.getInstance().openWebPage(this, url, title);
    }
}
