/*
 * openPrivacyProtocol starts PrivacyWebActivity from the application context with
 * FLAG_ACTIVITY_NEW_TASK. The activity, built from that same intent, shows the privacy title and
 * loads the address from string resources. The URL handler returns false for a web link, so the
 * page loads it itself, and true for other schemes, which it takes over.
 */
package com.peltelin.driver.other.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PrivacyWebActivityTest {

    @Test
    public void openPrivacyProtocolShowsTheProtocolPage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyProtocolManager.INSTANCE.openPrivacyProtocol(app);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), started.getComponent().getClassName());
        // Android requires this flag when an activity is started from a context that is not an
        // activity, as here.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Built from the intent that was started, so the activity sees exactly what
        // openPrivacyProtocol sent.
        PrivacyWebActivity activity = Robolectric.buildActivity(PrivacyWebActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.driver_privacy_title),
                ((TextView) activity.findViewById(R.id.layout_top_middle)).getText().toString());
        WebView web = activity.findViewById(R.id.web_page);
        assertEquals(app.getString(R.string.driver_privacy_web_url), Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void webLinksStayInThePageOtherSchemesDoNot() {
        PrivacyProtocolManager.WebHandler handler = PrivacyProtocolManager.INSTANCE.getUrlHandler();
        Application app = RuntimeEnvironment.getApplication();
        // false: the link is left to the WebView; true: the handler dealt with it.
        assertFalse(handler.handleUrl(app, "https://example.org/terms"));
        assertTrue(handler.handleUrl(app, "tel:10086"));
    }
}
