/*
 * Puts the banner's changed text into the home screen's banner view.
 */
package com.peltelin.driver.gsui.main;

import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.home.banner.Banner;

/**
 * Shows the home banner's text on the home screen.
 */
final class BannerListenerImpl implements Banner.BannerListener {
    private final MainActivity activity;

    BannerListenerImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerChanged(String text) {
        TextView banner = activity.findViewById(R.id.home_banner);
        // A layout without that view is skipped instead of failing.
        if (banner != null) {
            banner.setText(text);
        }
    }
}
