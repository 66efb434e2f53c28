/*
 * Handles push messages of type 22 by asking the business config service to update, passing null
 * and ignoring the message body.
 */
package com.didi.sdk.business.config.push;

import com.didi.sdk.business.api.BusinessManager;

import push.Message2;
import spi.ImplementsService;

@ImplementsService(Message2.class)
public final class BizServerConfigPushReceiver implements Message2 {

    @Override
    public int getType() {
        return 22;
    }

    @Override
    public void handleMessage(String json) {
        BusinessManager.getService().getConfig().updateConfig(null);
    }
}
