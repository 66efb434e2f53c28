package com.didi.sdk.business.view.toast;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppLifecycleStage;
import com.didi.sdk.business.api.LifecycleArgs;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

/**
 * Registered for the app lifecycle stage with priority -1, so its order relative to other
 * listeners differs from those left at the default priority.
 */
@AutoRegister(priority = -1, value = AppLifecycleStage.class)
public class ToastInitCallbacks extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(LifecycleArgs args) {
        // Initialises ToastUtil with the application context from the lifecycle args once, when
        // the app is created.
        ToastUtil.initialize(args.getContext());
    }

}
