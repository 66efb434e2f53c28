/*
 * Extends SolmeLioParam with the names of the map types and two places; both type parameters pass
 * straight through to SolmeLioParam.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.RpcPoiBaseInfo;

/**
 * The address page's parameters as the address callers name them: the page parameters plus the
 * map the page draws on and the place it starts from or aims at.
 */
public class AddressParam<A, C> extends SolmeLioParam<A, C> {
    public String mapType;
    public String sdkMapType;
    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo targetAddress;
}
