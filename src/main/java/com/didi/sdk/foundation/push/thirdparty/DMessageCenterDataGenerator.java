/*
 * Supplies a message-center data provider with the current login state, app type, phone, token and
 * user id. Each value is read fresh from SpiDepsApi on every call. The class is registered as a
 * DataGeneratorService under the alias "nimble".
 */
package com.didi.sdk.foundation.push.thirdparty;

import com.didi.drouter.annotation.Service;
import com.didi.sdk.foundation.push.SpiDepsApi;
import com.didi.sdk.messagecenter.MessageCenterDataProvider;

import generator.DataGeneratorService;

import java.util.Objects;

@Service(alias = "nimble", function = {DataGeneratorService.class})
public class DMessageCenterDataGenerator extends MessageCenterDataProvider {

    @Override
    public boolean isLogin() {
        return SpiDepsApi.isLogin();
    }

    @Override
    public String getAppType() {
        return String.valueOf(SpiDepsApi.getAppType());
    }

    @Override
    public String getPhone() {
        return SpiDepsApi.getPhone();
    }

    @Override
    public String getToken() {
        return SpiDepsApi.getToken();
    }

    @Override
    public String getUid() {
        // A uid of "0" counts as no user and is returned as an empty string; otherwise the value
        // from a second getUid call is returned.
        return Objects.equals(SpiDepsApi.getUid(), "0") ? "" : SpiDepsApi.getUid();
    }
}
