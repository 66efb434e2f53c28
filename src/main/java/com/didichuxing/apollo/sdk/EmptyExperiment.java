package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * The experiment of a toggle that has no parameters: every value is the caller's default.
 */
public class EmptyExperiment implements IExperiment {
    @Override
    public <T> T getParam(String key, T defaultValue) {
        // The default object itself is returned, so a null default gives null.
        return defaultValue;
    }

    @Override
    public <T> T fiftynineeokcbje(String key, T defaultValue) {
        return defaultValue;
    }

    @Override
    public <T> T fiftyninedehiwnahj(String key, T defaultValue) {
        return defaultValue;
    }

    @Override
    public <T> T fiftyninenvcdvzxzu(String key, T defaultValue) {
        return defaultValue;
    }

    @Override
    public String getValue(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public int getValue(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public long getValue(String key, long defaultValue) {
        return defaultValue;
    }

    @Override
    public String fiftynineliqdg(String key, String defaultValue) {
        return defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public JSONObject toJsonObject() {
        // A new object on each call, so a caller that adds keys to it never changes what another
        // caller gets.
        return new JSONObject();
    }
}
