package com.didichuxing.apollo.sdk.jsbridge;

import org.json.JSONObject;

/**
 * 将 Java 对象转化为 JSON 对象
 */
public interface IJson {

    /**
     * Implementations return a JSON form of themselves for the JS bridge.
     */
    JSONObject toJsonObject();
}
