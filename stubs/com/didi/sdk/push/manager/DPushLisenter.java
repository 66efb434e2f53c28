// Stand-in for the push SDK's listener of a push channel (the push SDK can't be had): the app's
// push.api.PushService registers and unregisters it; no member is called.
package com.didi.sdk.push.manager;

public interface DPushLisenter {
}
