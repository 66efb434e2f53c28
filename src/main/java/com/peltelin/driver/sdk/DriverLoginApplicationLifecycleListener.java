/*
 * Published as an ApplicationLifecycleListener service, so the ServiceLoader in
 * DriverApplicationLifecycleListener calls its onCreate, which happens only in the main process.
 * There it registers the single shared logout receiver for the local logout broadcast and installs
 * LoginActivityCallbacks.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.Map;
import java.util.WeakHashMap;

@ServiceProvider(
        value = ApplicationLifecycleListener.class
)
public class DriverLoginApplicationLifecycleListener extends AbstractApplicationLifecycleListener {
    /**
     * Weak keys let tracked activities be collected without explicit removal. LoginOutReceiver
     * finishes every key still present when logout arrives.
     */
    final static Map<Activity, Object> activities = new WeakHashMap<>();
    private static final BroadcastReceiver loginOutReceiver = new LoginOutReceiver();

    @Override
    public void onCreate(ApplicationHost host) {
        //注册登出监听
        LocalBroadcastManager.getInstance(host.getApplication()).registerReceiver(loginOutReceiver, new IntentFilter("didi.intent.action.loginOut_success"));
        host.getApplication().registerActivityLifecycleCallbacks(new LoginActivityCallbacks(this));
    }
}
