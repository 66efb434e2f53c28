/*
 * Shows the privacy policy in a WebView. The URL comes from the remote config key
 * serv_standard_url, or from a bundled string resource when that value is empty. The hardware back
 * key steps back through the page history before it leaves the screen.
 */
package com.peltelin.driver.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ConfigUtil;

public class PrivacyWebActivity extends Activity {
    WebView webView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_web);
        // The top bar's back button has its own listener, apart from the hardware back key handled
        // in onKeyDown.
        findViewById(R.id.layout_top_back).setOnClickListener(new BackClickListener(this));
        this.webView = (WebView)findViewById(R.id.web_page);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode makes pages open zoomed out to fit the screen
        // width, and the zoom settings let the user zoom back in.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        String configuredUrl = ConfigUtil.getString("serv_standard_url");
        // For example, if the config returns an empty string, the driver_privacy_web_url resource
        // is loaded.
        String url = StringUtils.isEmpty(configuredUrl) ? getString(R.string.driver_privacy_web_url) : configuredUrl;
        this.webView.loadUrl(url);
        this.webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back moves to the previous page only when the WebView has history. Otherwise the default
        // handling runs, which for Back normally finishes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack())
            return super.onKeyDown(keyCode, keyEvent);
        this.webView.goBack();
        return true;
    }
}
