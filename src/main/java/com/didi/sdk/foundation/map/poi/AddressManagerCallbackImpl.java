package com.didi.sdk.foundation.map.poi;

import callback.POIAddressUpdateCallback;

/**
 * The driver app as the address page's host (the page tells it of no change that the app takes up).
 */
public class AddressManagerCallbackImpl implements POIAddressUpdateCallback {
}
