/*
 * Base WebView that sets up a JS bridge helper and fixed web settings in every constructor, and
 * leaves bridge handlers, the WebViewClient and attach/detach work to subclasses. Each constructor
 * calls initBridge. It creates the helper with a weak reference to this view, then runs
 * setupWebView, applySettings and initHandlers in that order. Window attach and detach call the
 * subclass hooks before the framework's own handling.
 */
package com.didi.dr.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import bridge.JsBridgeHelper;
import bridge.JsCallback;

import webclient.JsWebViewClient;

public abstract class JSBridgeWebView extends WebView {

    /**
     * Public, and reassigned on every initBridge call; callers can also reach it through
     * getJsBridgeHelper.
     */
    public JsBridgeHelper jsBridgeHelper;

    public JSBridgeWebView(Context context) {
        super(context);
        initBridge();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge();
    }

    public JSBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBridge();
    }

    /**
     * Runs inside the superclass constructor, so subclass overrides such as createWebViewClient
     * and initHandlers execute before the subclass's own field initializers.
     */
    public final void initBridge() {
        // Assigned first so initHandlers, which runs last, can already use the helper; the weak
        // reference does not keep this view alive.
        jsBridgeHelper = new JsBridgeHelper(new WeakReference<>(this));

        setupWebView();
        applySettings();
        initHandlers();
    }

    public final void applySettings() {
        WebSettings settings = getSettings();

        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }

        settings.setPluginState(WebSettings.PluginState.ON); // 支持插件
        settings.setBuiltInZoomControls(false); // 关闭内置缩放控件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDefaultTextEncodingName("UTF-8");

        settings.setLoadsImagesAutomatically(true);
        settings.setBlockNetworkImage(false); // 是否阻止加载网络图片

        settings.setDomStorageEnabled(true); // DOM 存储

        // Loads always go to the network and do not use the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 设置web相关设置.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);

        // Web contents debugging is turned on only for debuggable builds; the call is static and
        // applies to every WebView in the process.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setWebViewClient(createWebViewClient());

        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    public JsBridgeHelper getJsBridgeHelper() {
        return jsBridgeHelper;
    }

    public abstract void registerHandler(String handlerName, JsCallback jsCallback);

    public abstract JsWebViewClient createWebViewClient();

    public abstract void initHandlers();

    public abstract void onBridgeAttach();

    public abstract void onBridgeDetach();

    @Override
    public void onAttachedToWindow() {
        onBridgeAttach();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        onBridgeDetach();
        super.onDetachedFromWindow();
    }
}
