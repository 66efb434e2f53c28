/*
 * Handles the reverse-geocoding reply by writing straight into CityIdUtil's fields. A reply with a
 * city id stores the id, name and district code, stamps the update time and clears the requesting
 * flag; any other reply takes the error path. Both paths hand the result to the pending CityIdUtil
 * callback once and then drop it.
 */
package com.peltelin.driver.sdk.util;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * The geo-reverse answer for CityIdUtil: the city id, its name and district are kept, and the
 * waiting caller hears the city id (or that none came).
 */
final class CityIdRequestCallback implements NetRequestCallback<CityIdUtil.NGeoReverseResponse> {
    private final CityIdUtil util;

    CityIdRequestCallback(CityIdUtil util) {
        this.util = util;
    }

    @Override
    public void onReceiveResponse(String serialId, CityIdUtil.NGeoReverseResponse reply) {
        // A null reply or one without data counts as a failure, like an empty city id.
        CityIdUtil.NGeoReverseResponse.GeoReverseInfo info = reply == null ? null : reply.data;
        if (info == null || StringUtils.isEmpty(info.cityId)) {
            onReceiveError(serialId, reply);
            return;
        }
        util.configStore.putString("city_id", info.cityId);
        util.configStore.putString("city_name", info.cityName);
        util.configStore.putString("district_code", info.districtCode);
        // Stamped in server-clock seconds from TimeUtil, not device time.
        util.lastUpdateTime = TimeUtil.currentSeconds();
        util.requesting = false;
        // The callback is taken and cleared before it is called, so it hears the result only once.
        // It may also start a new request that sets a fresh callback without that one being wiped
        // afterwards.
        CityIdUtil.CityIdCallback callback = util.callback;
        util.callback = null;
        if (callback != null) {
            callback.onSuccess(info.cityId);
        }
    }

    @Override
    public void onReceiveError(String serialId, BaseNetResponse reply) {
        // Clearing the flag lets a later fetch start after a failure; nothing is stored, so the
        // previous city id stays.
        util.requesting = false;
        CityIdUtil.CityIdCallback callback = util.callback;
        util.callback = null;
        if (callback != null) {
            callback.onFail();
        }
    }
}
