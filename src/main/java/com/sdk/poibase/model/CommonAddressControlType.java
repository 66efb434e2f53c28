/*
 * Two states that carry no data; callers compare against the constants.
 */
package com.sdk.poibase.model;

/**
 * Whether the page shows the common addresses (home, company).
 */
public enum CommonAddressControlType {
    SHOW_COMMON_ADDRESS_VIEW,
    HIDE_COMMON_ADDRESS_VIEW
}
