/*
 * Single-method callback that reports completion through onDone.
 */
package com.didi.map.sdk.assistant.business;

public interface AssistantCallback {
    void onDone();
}
