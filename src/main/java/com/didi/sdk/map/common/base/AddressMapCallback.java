/*
 * Only onAddressChanged is abstract, so a single lambda can serve as the callback. The four other
 * notices have empty defaults, and the two that carry a coordinate pass it with an extra string
 * instead of a result.
 */
package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

/**
 * What the address map's pin tells its listener: dragging started, the address under the pin
 * (or the destination's) changed, is loading, or could not be fetched. Listeners take the
 * notices they need.
 */
public interface AddressMapCallback {
    void onAddressChanged(CommonAddressResult addressResult);

    default void onStartDragging() {
    }

    default void onDestinationAddressChanged(CommonAddressResult addressResult) {
    }

    default void onDestinationLoading(LatLng destination, String extra) {
    }

    default void onFetchAddressFailed(LatLng latLng, String extra) {
    }
}
