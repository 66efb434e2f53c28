package com.didi.sdk.business.core.carstatus.api.model;

/**
 * What is checked for an interception before a start-off or end-off: the scene it comes from.
 */
public class InterceptParam {
    public int scene;
}
