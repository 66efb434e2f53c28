/*
 * Checks the app's PageJumpService, which the SPI loader finds as the PageJumpApi. A web address
 * opened with URI_TYPE_WEB starts an activity whose intent carries the address and title as the
 * jumpUrl and title extras, and a null address starts nothing. isAppScheme accepts the app's own
 * scheme prefixes and rejects other schemes and null.
 */
package z80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.didi.sdk.business.api.PageJumpApi;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PageJumpServiceTest {

    @Test
    public void theAppsPageJumpOpensAWebAddressInItsWebScreenAndDropsABadOne() {
        PageJumpApi jump = ServiceLoader.load(PageJumpApi.class).iterator().next();
        assertTrue(jump instanceof PageJumpService);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Clears activities started earlier, so getNextStartedActivity below sees only those
        // started by this test.
        app.clearNextStartedActivities();

        // The scheme is matched in any case.
        jump.openUrl("HTTPS://page.app.example/help", PageJumpService.URI_TYPE_WEB, "Help");
        Intent web = app.getNextStartedActivity();
        assertEquals("HTTPS://page.app.example/help", web.getStringExtra("jumpUrl"));
        assertEquals("Help", web.getStringExtra("title"));

        // A null address fails inside openUrl, which only logs it.
        jump.openUrl(null, PageJumpService.URI_TYPE_WEB, null);
        // getNextStartedActivity returns null once no further activity was started, which shows
        // the null address opened nothing.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void theAppsSchemesAreKnownByTheirPrefix() {
        PageJumpService jump = new PageJumpService();
        assertTrue(jump.isAppScheme("kfhxzdriver"));
        // A scheme with characters after a known prefix is still accepted.
        assertTrue(jump.isAppScheme("hhinternaldriver2"));
        assertFalse(jump.isAppScheme("https"));
        assertFalse(jump.isAppScheme(null));
    }
}
