package com.didi.sdk.business.core.carstatus.api.model;

/**
 * An interception of a start-off or end-off sent by the server: what to show the driver.
 */
public class InterceptModel {
    public int type;
    public String title;
    public String message;
}
