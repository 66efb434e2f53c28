/*
 * Installs an ApolloImpl with a scheme list as Apollo's global instance, then checks
 * SchemeHandler. A link with a listed scheme is consumed and opened by starting an ACTION_VIEW
 * activity; any other link goes to the next WebViewClientChain, and nothing is started.
 */
package passenger.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.webview.WebView;
import app.webview2.WebViewClientChain;
import webview.IWebView;

@RunWith(RobolectricTestRunner.class)
public class SchemeHandlerTest {

    @After
    public void tearDown() {
        // Apollo.apolloInstance is a global static, so a fresh ApolloImpl after each test keeps
        // this test's toggle from reaching others.
        Apollo.apolloInstance = new ApolloImpl();
    }

    @Test
    public void aListedSchemeLinkOfAWebPageGoesToTheSystemAndOtherLinksOnDownTheChain() throws Exception {
        ApolloImpl apollo = new ApolloImpl();
        Apollo.apolloInstance = apollo;
        apollo.update("{\"data\":[{\"name\":\"passenger_fusion_scheme_intent\",\"allow\":1,"
                + "\"params\":{\"scheme\":\"alipays://,weixin://\"}}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = new WebView(activity);
        view.loadUrl("https://h5.example.com/pay.html");
        SchemeHandler handler = new SchemeHandler();
        List<String> passedOn = new ArrayList<>();
        handler.setNext(new WebViewClientChain() {
            @Override
            public boolean shouldOverrideUrlLoading(IWebView v, String url) {
                passedOn.add(url);
                return false;
            }
        });

        // true means the handler consumed the link; the started intent carries the full URL as its
        // data.
        assertTrue(handler.shouldOverrideUrlLoading(view, "weixin://dl/business/?t=1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("weixin://dl/business/?t=1", started.getDataString());

        // The https scheme is not listed, so the handler returns the next link's false and starts
        // nothing.
        assertFalse(handler.shouldOverrideUrlLoading(view, "https://h5.example.com/next.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://h5.example.com/next.html", passedOn.get(0));
    }
}
