/*
 * Feeds ShowMessageFromWX requests to two handlers on a bare created activity and reads the intent
 * each one starts through Robolectric's shadow. WxResultHandler leaves the message aside, starts
 * the home action and finishes the page. WeChatMiniHandler turns the message's messageExt into the
 * started intent's data, aimed at the app's own package.
 */
package app.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.share.WeChatMiniHandler;

import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxResultHandlerTest {

    @Test
    public void weChatsRequestToShowAMessageTakesTheDriverHome() {
        Activity page = Robolectric.buildActivity(Activity.class).create().get();

        new WxResultHandler().onReq(new ShowMessageFromWX.Req(), page);

        assertEquals("com.didi.home", shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aMiniProgramsLaunchOpensTheAppWithItsMessageAsTheData() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "driver://order/detail?oid=42";
        Activity page = Robolectric.buildActivity(Activity.class).create().get();

        new WeChatMiniHandler().onReq(req, page);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.parse("driver://order/detail?oid=42"), started.getData());
        // The intent can name the package through an explicit component or through setPackage, so
        // the check accepts whichever one is set.
        assertEquals(page.getPackageName(), started.getComponent() != null
                ? started.getComponent().getPackageName() : started.getPackage());
    }
}
