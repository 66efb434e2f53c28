package com.didi.sdk.business.api;

/**
 * Trip recording for the app's web pages and permission checks. One instance for the app.
 */
public final class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    private RecordService() {
    }

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public static RecordService instance() {
        return INSTANCE;
    }
}
