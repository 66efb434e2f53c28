/*
 * Service-loaded listener with priority -1 whose onCreate registers an ExtendedServiceProvider
 * with ServiceRegistry. Because onCreate is forwarded only in the main process, after
 * initMainProcess, this runs after HostServiceProvider has been registered.
 */
package com.peltelin.driver.sdk;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.sdk.service.ServiceRegistry;

@ServiceProvider(
        value = ApplicationLifecycleListener.class,
        priority = -1
)
public class ExtendedApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(ApplicationHost host) {
        ServiceRegistry.getInstance().register(new ExtendedServiceProvider(this));
    }


}
