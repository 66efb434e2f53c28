package com.didi.sdk.business.api;

/**
 * The backend's host for business requests (the QR code lookup): the one PayConfigProvider gives.
 */
public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return PayConfigProvider.getInstance().getHost();
    }
}
