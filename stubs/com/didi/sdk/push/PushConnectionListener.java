// Stand-in for the push SDK: hears the push connection's changes.
package com.didi.sdk.push;

public interface PushConnectionListener {
    void onConnection(PushConnResult result);
}
