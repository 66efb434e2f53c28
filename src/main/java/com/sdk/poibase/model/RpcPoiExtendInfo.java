package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * What the server adds to a place beyond its base facts.
 */
public class RpcPoiExtendInfo implements Serializable {
    public boolean enableEnterConfirmDropOffPage;
}
