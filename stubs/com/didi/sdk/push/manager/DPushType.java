// Stand-in for the push SDK's push channel types (the push SDK can't be had): the app's push
// listeners (app.push2.PushListener) and push2.PushConfig name a channel by them; TENCENT_PUSH is
// PushConfig's default, EXTERNAL_PUSH the catch-all that app.push2.PushDispatcher names. A
// channel's name (the key its listeners are kept under) is the constant's name.
package com.didi.sdk.push.manager;

public enum DPushType {
    TENCENT_PUSH,
    EXTERNAL_PUSH;

    public String getName() {
        return name();
    }
}
