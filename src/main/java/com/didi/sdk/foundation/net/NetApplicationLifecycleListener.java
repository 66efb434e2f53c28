/*
 * Other processes skip the setup, and an init callback installed before keeps its place, since
 * init runs only while getInitCallBack() is null.
 */
package com.didi.sdk.foundation.net;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;

/**
 * Starts the net layer when the app starts: NetRequestManager gets the app's DefaultNetInitCallBack.
 * Found through META-INF/services like the app's other ApplicationLifecycleListeners.
 */
public class NetApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(ApplicationHost host) {
        if (host.isMainProcess() && NetRequestManager.getInstance().getInitCallBack() == null) {
            // The Application given here is the context behind DefaultNetInitCallBack's toasts and
            // package lookups.
            NetRequestManager.getInstance().init(new DefaultNetInitCallBack(host.getApplication()));
        }
    }
}
