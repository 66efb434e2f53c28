/*
 * Collects one log record as ordered string pairs; put returns the record itself so calls chain.
 */
package com.didichuxing.apollo.sdk.log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One log record of Apollo: the toggle that was read and what it answered.
 */
public class ApolloLog {

    /**
     * A LinkedHashMap keeps the order of the first put, and putting a key again replaces its value
     * in place.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public ApolloLog put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public Set<Map.Entry<String, String>> getEntrySet() {
        return values.entrySet();
    }

    /** getEntrySet by the name the log's reporters use. */
    public Set<Map.Entry<String, String>> getParamEntries() {
        return getEntrySet();
    }
}
