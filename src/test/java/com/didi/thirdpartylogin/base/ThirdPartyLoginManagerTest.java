package com.didi.thirdpartylogin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginManagerTest {

    /** A channel as the host hands one in: its name and whether its SDK can be used. */
    static class Channel extends AbsThirdPartyLoginBase {
        final boolean available;

        Channel(String name, boolean available) {
            super(name);
            this.available = available;
        }

        @Override
        public void login(Activity activity, ThirdPartyLoginListener listener) {
            this.listener = listener;
        }

        @Override
        public String getLoginName() {
            return name;
        }

        @Override
        public String getSdkName() {
            return name;
        }

        @Override
        public boolean isAvailable() {
            return available;
        }

        @Override
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    @Test
    public void onlyAvailableChannelsAreFoundAndAChannelAnswersOnce() {
        Channel wechat = new Channel("wechat", true);
        ThirdPartyLoginManager.addThirdPartyLogin(new Channel("alipay", false));
        ThirdPartyLoginManager.addThirdPartyLogin(wechat);

        assertNull(ThirdPartyLoginManager.getLoginByName("alipay"));
        assertSame(wechat, ThirdPartyLoginManager.getLoginByName("wechat"));
        ThirdPartyLoginManager.removeUnavailableLogins();
        assertEquals(1, ThirdPartyLoginManager.getThirdPartyLogins().size());
        assertTrue(ThirdPartyLoginManager.hasAvailableLogin());

        List<String> tokens = new ArrayList<>();
        wechat.login(null, new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String token, String srcId) {
                tokens.add(token);
            }

            @Override
            public void onFailure(Exception reason) {
                tokens.add("failed");
            }

            @Override
            public void onResponse(ThirdPartyLoginResp resp) {
            }
        });
        wechat.handleSuccess("t-1", "src");
        wechat.handleFailure(null);
        assertEquals(1, tokens.size());
        assertEquals("t-1", tokens.get(0));
    }
}
