/*
 * Initialises HybridManager with the application context from the lifecycle args when the app's
 * onCreate stage runs, using the same AutoRegister listener mechanism as the toast initialiser.
 */
package com.didi.sdk.foundation.hybrid;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppLifecycleStage;
import com.didi.sdk.business.api.LifecycleArgs;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

@AutoRegister(value = AppLifecycleStage.class)
public class HybridApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(LifecycleArgs args) {
        HybridManager.init(args.getContext());
    }
}
