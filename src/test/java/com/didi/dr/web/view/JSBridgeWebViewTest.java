package com.didi.dr.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;

import bridge.JsCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import webclient.JsWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeWebViewTest {

    @Test
    public void aBridgeViewHasItsHelperClientAndSettingsBeforeItsHandlers() {
        final List<String> calls = new ArrayList<>();
        final JsWebViewClient client = new JsWebViewClient();
        JSBridgeWebView view = new JSBridgeWebView(RuntimeEnvironment.getApplication()) {
            @Override public void registerHandler(String handlerName, JsCallback jsCallback) { }
            @Override public JsWebViewClient createWebViewClient() { calls.add("client"); return client; }
            @Override public void initHandlers() {
                calls.add("handlers " + (getJsBridgeHelper() != null) + " " + getSettings().getJavaScriptEnabled());
            }
            @Override public void onBridgeAttach() { }
            @Override public void onBridgeDetach() { }
        };

        assertNotNull(view.getJsBridgeHelper());
        assertEquals("[client, handlers true true]", calls.toString());
        assertSame(client, Shadows.shadowOf(view).getWebViewClient());
        assertEquals(WebSettings.LOAD_NO_CACHE, view.getSettings().getCacheMode());
        assertTrue(view.getSettings().getDomStorageEnabled());
    }
}
