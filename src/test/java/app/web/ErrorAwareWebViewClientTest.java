/*
 * Exercises ErrorAwareWebViewClient with a real WebView and WebIndicator, checking how it drives
 * the progress bar and which errors it hands to the next WebViewClientChain link. ResourceRequest
 * and WebResourceError are faked with java.lang.reflect.Proxy instead of concrete classes. The
 * next link is an anonymous subclass that records the URL of every error it receives, so the list
 * shows exactly what was forwarded.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.webview.WebView;
import app.webview2.WebViewClientChain;
import db.ResourceRequest;
import db.WebResourceError;
import indicator.WebIndicator;
import web.JsPromptResult;
import webview.IWebView;

@RunWith(RobolectricTestRunner.class)
public class ErrorAwareWebViewClientTest {

    /**
     * Only getUrl and isForMainFrame answer; every other method of the fake returns null, so the
     * request carries nothing else.
     */
    private static ResourceRequest request(String url, boolean mainFrame) {
        return (ResourceRequest) Proxy.newProxyInstance(ResourceRequest.class.getClassLoader(),
                new Class<?>[] {ResourceRequest.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getUrl": return Uri.parse(url);
                        case "isForMainFrame": return mainFrame;
                        default: return null;
                    }
                });
    }

    @Test
    public void progressShowsTheBarAndOnlyTheMainFramesErrorGoesOnDownTheChain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = new WebView(activity);
        WebIndicator indicator = new WebIndicator(activity);
        ErrorAwareWebViewClient client = new ErrorAwareWebViewClient(view, indicator, new FusionRuntimeInfo());
        List<String> errors = new ArrayList<>();
        client.setNext(new WebViewClientChain() {
            @Override
            public void onReceivedError(IWebView v, ResourceRequest request, WebResourceError error) {
                errors.add(request.getUrl().toString());
            }
        });
        // Every accessor of this fake error returns null; the assertions look only at visibility
        // and forwarding, not at the error's details.
        WebResourceError error = (WebResourceError) Proxy.newProxyInstance(WebResourceError.class.getClassLoader(),
                new Class<?>[] {WebResourceError.class}, (proxy, m, args) -> null);

        client.onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(40, indicator.getProgress());

        // A subresource failure (isForMainFrame false) still hides the bar shown at progress 40,
        // but it is kept from the next link.
        client.onReceivedError(view, request("https://h5.example.com/logo.png", false), error);
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(Collections.emptyList(), errors);

        client.onProgressChanged(view, 60);
        // Progress 60 shows the bar again, so the GONE that follows comes from the main-frame
        // error, which is also the only one passed on.
        client.onReceivedError(view, request("https://h5.example.com/page.html", true), error);
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(Collections.singletonList("https://h5.example.com/page.html"), errors);
    }

    @Test
    public void aPromptNoLinkAnswersIsNotReportedAsHandled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = new WebView(activity);
        ErrorAwareWebViewClient client = new ErrorAwareWebViewClient(view, new WebIndicator(activity), new FusionRuntimeInfo());
        JsPromptResult result = new JsPromptResult() {};

        // The empty JsPromptResult subclass has no behaviour of its own; false means the client
        // did not consume the prompt.
        assertFalse(client.onJsPrompt(view, "https://h5.example.com/page.html", "name?", "", result));
    }
}
