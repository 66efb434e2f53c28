/*
 * Declares only nested types: a ServiceRegistry that looks services up by name and by the type
 * asked for, and the ServiceInit callback that receives that registry at its init.
 */
package com.didi.sdk.business.api;

/**
 * The config service's contract, with the members its callers name: the registry of services that
 * a {@link ServiceRegistry.ServiceInit} (listed with ImplementsService) is handed at its init.
 */
public interface ConfigServiceProvider {

    interface ServiceRegistry {
        /** The service registered under the name, as the type asked for. */
        <T> T getService(String name, Class<T> type);

        interface ServiceInit {
            void init(ServiceRegistry serviceRegistry);
        }
    }
}
