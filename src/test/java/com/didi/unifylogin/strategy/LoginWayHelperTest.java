package com.didi.unifylogin.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginWayHelperTest {

    private final List<Integer> results = new ArrayList<>();

    @After
    public void tearDown() {
        ThirdPartyLoginManager.setOneKeyLogin(null);
    }

    private void recommend() {
        new LoginWayHelper(null, (loginWay, params) -> results.add(loginWay)).startRecommend();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutOneKeyLoginTheDefaultLoginIsRecommended() {
        recommend();
        assertEquals(LoginWayHelper.DEFAULT_LOGIN, (int) results.get(0));
    }

    @Test
    public void aPhoneFetchedBeforeRecommendsOneKeyLogin() {
        FakeOneKeyLogin login = new FakeOneKeyLogin();
        login.phoneModel = new OneKeyPhoneModel("138****0000", "cm", "protocol", "https://example.invalid", "cm");
        ThirdPartyLoginManager.setOneKeyLogin(login);
        recommend();
        assertEquals(LoginWayHelper.ONE_KEY_LOGIN, (int) results.get(0));
    }

    @Test
    public void aFailedFetchWithoutAnAvailablePhoneRecommendsTheDefaultLogin() {
        FakeOneKeyLogin login = new FakeOneKeyLogin();
        login.ready = true;
        ThirdPartyLoginManager.setOneKeyLogin(login);
        recommend();
        login.getPhoneListener.onFailed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginWayHelper.DEFAULT_LOGIN, (int) results.get(0));
        assertNull(login.getPhoneListener);
    }

    static class FakeOneKeyLogin extends AbsOneKeyLogin {
        FakeOneKeyLogin() {
            super("fake");
        }

        @Override
        public OneKey getOneKey() {
            return null;
        }

        @Override
        public boolean isSupported() {
            return true;
        }

        @Override
        public void close() {
        }

        @Override
        public void requestPhone(OnGetPhoneListener listener) {
        }

        @Override
        public void verifyPhone(OnGetPhoneListener listener) {
        }

        @Override
        public void fetchPhone(OnGetPhoneListener listener) {
        }

        @Override
        public void login(Activity activity, ThirdPartyLoginListener listener) {
        }

        @Override
        public String getLoginName() {
            return "fake";
        }

        @Override
        public String getSdkName() {
            return "fake";
        }

        @Override
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
