package com.didi.sdk.business.api;

/**
 * QR code scanning for the app's web pages. One instance for the app.
 */
public final class QrScanService {
    private static final QrScanService INSTANCE = new QrScanService();

    private QrScanService() {
    }

    public static QrScanService getInstance() {
        return INSTANCE;
    }

    public static QrScanService instance() {
        return INSTANCE;
    }
}
