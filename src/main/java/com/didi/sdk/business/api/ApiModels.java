/*
 * Holder for small model classes; it cannot be instantiated.
 */
package com.didi.sdk.business.api;

/**
 * Models shared by the business service APIs.
 */
public final class ApiModels {
    private ApiModels() {
    }

    /**
     * What a service provider tells about itself: its name and version.
     */
    public static final class ServiceInfo {
        /**
         * Both fields are final, so a ServiceInfo cannot change after construction; null is not
         * rejected.
         */
        public final String name;
        public final String version;

        public ServiceInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }
}
