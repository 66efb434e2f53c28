package com.didi.sdk.business.api;

/**
 * The request environment (hosts, common params), for the pages that send requests. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class RequestEnvService {
    private static final RequestEnvService INSTANCE = new RequestEnvService();

    private RequestEnvService() {
    }

    public static RequestEnvService getInstance() {
        return INSTANCE;
    }

    public static RequestEnvService instance() {
        return INSTANCE;
    }
}
