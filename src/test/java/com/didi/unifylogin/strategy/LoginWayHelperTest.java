/*
 * Checks that a one-key carrier channel which gets its phone number in time makes LoginWayHelper
 * recommend way 1 exactly once, with no fallback after the timeout. The stub Carrier is put into
 * ThirdPartyLoginManager's shared one-key slot before the helper starts. The test then answers the
 * phone request by hand through the channel's listener. tearDown empties the slot so no later test
 * sees the stub.
 */
package com.didi.unifylogin.strategy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginWayHelperTest {

    /** A carrier channel that is ready but has not got the phone number yet. */
    static class Carrier extends AbsOneKeyLogin {
        Carrier() {
            super("carrier");
            // The inherited ready flag is set directly, since none of the request methods below
            // does any work.
            ready = true;
        }

        @Override public OneKey getOneKey() { return null; }
        @Override public boolean isSupported() { return true; }
        @Override public void close() { }
        /**
         * These are empty because the test answers through the inherited getPhoneListener field,
         * not through these calls.
         */
        @Override public void requestPhone(OnGetPhoneListener listener) { }
        @Override public void verifyPhone(OnGetPhoneListener listener) { }
        @Override public void fetchPhone(OnGetPhoneListener listener) { }
        @Override public void login(Activity activity, ThirdPartyLoginListener listener) { }
        @Override public String getLoginName() { return name; }
        @Override public String getSdkName() { return name; }
        @Override public boolean isAvailable() { return true; }
        @Override public void handleActivityResult(int requestCode, int resultCode, Intent data) { }
    }

    @After
    public void tearDown() {
        // The one-key channel is static shared state, so it is cleared even when an assertion
        // fails.
        ThirdPartyLoginManager.setOneKeyLogin(null);
    }

    @Test
    public void aPhoneGotInTimeRecommendsOneKeyLoginAndNothingElse() throws Exception {
        Carrier carrier = new Carrier();
        ThirdPartyLoginManager.setOneKeyLogin(carrier);
        // The list is synchronized so the callback may add to it from any thread while the test
        // thread reads it.
        final List<Integer> ways = Collections.synchronizedList(new ArrayList<Integer>());

        // The lambda records every recommended login way in order, so a later fallback would show
        // up as a second element such as [1, 2].
        new LoginWayHelper(null, (loginWay, params) -> ways.add(loginWay)).startRecommend();
        carrier.getPhoneListener.onSuccess(new OneKeyPhoneModel("138****0000", null, null, null, "CMCC"));
        // Idling the main looper runs what the phone answer posted, so way 1 is recorded before
        // the first assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1]", ways.toString());

        // past the 1.5 s wait for the phone, no default login follows
        Thread.sleep(LoginWayHelper.TIME_OUT + 300);
        // After TIME_OUT plus 300 ms of real time, idling runs any timeout work that was posted;
        // the list must still hold only the one-key way.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1]", ways.toString());
    }
}
