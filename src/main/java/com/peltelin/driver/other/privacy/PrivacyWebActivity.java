/*
 * Shows an agreement page in a WebView under a title; start passes both as intent extras. The top
 * back button and the hardware back key first step back through the WebView history and leave the
 * activity only when there is no history left. Each link the page navigates to is first offered to
 * the privacy protocol manager's URL handler. The link is loaded in the same WebView only when
 * that handler declines it.
 */
package com.peltelin.driver.other.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * @Description 协议浏览界面
 */
public class PrivacyWebActivity extends Activity {

    public WebView webView;

    public TextView titleTextView;

    public static void start(Context context, String title, String jumpUrl) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("jumpUrl", jumpUrl);
        // A non-Activity context has no task to join, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, PrivacyWebActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_privacy_web);

        findViewById(R.id.layout_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getWebView() != null && getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    finish();
                }
            }
        });
        webView = findViewById(R.id.web_page);
        titleTextView = findViewById(R.id.layout_top_middle);
        WebSettings webSettings = webView.getSettings();
        // 是否以概览模式加载页面，缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        // 是否支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 是否支持支持缩放
        webSettings.setSupportZoom(true);
        // 是否显示缩放按钮
        webSettings.setBuiltInZoomControls(true);
        // 是否使用宽视口
        webSettings.setUseWideViewPort(true);
        // 设置布局算法为没有排序的单列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        Intent registerIntent = getIntent();
        String title = registerIntent.getStringExtra("title");
        // getStringExtra returns null for either value when the activity was launched without
        // these extras.
        String jumpUrl = registerIntent.getStringExtra("jumpUrl");

        titleTextView.setText(title);
        webView.loadUrl(jumpUrl);
        // WebView does not call shouldOverrideUrlLoading for URLs passed to loadUrl, so only
        // navigations started from within the page pass through this client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!PrivacyProtocolManager.INSTANCE.getUrlHandler().handleUrl(PrivacyWebActivity.this, url)) {
                    view.loadUrl(url);
                }

                // Returning true tells the WebView the URL was dealt with here, either by the
                // handler or by the explicit loadUrl above, so the WebView does not load it a
                // second time.
                return true;
            }
        });



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack(); // goBack()每次点返回表示返回上一次浏览的页面，canGoBack方法判断是否能返回true在执行goBack
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private WebView getWebView() {
        return webView;
    }
}
