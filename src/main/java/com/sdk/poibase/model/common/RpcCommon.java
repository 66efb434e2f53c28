/*
 * A server answer that extends HttpResultBase; its list may be null, and its switch is an int
 * flag.
 */
package com.sdk.poibase.model.common;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The user's common addresses (home, company) as the server or a recommendation gives them.
 */
public class RpcCommon extends HttpResultBase {
    public ArrayList<RpcCommonPoi> commonAddresses;
    public int homeCompanySwitch;
}
