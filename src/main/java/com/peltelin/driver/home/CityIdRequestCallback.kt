/*
 * Adapts CityIdUtil's callback to the request handler reached through the dispatcher: success
 * passes the city id, and failure passes null.
 */
package com.peltelin.driver.home

import com.peltelin.driver.sdk.util.CityIdUtil

/**
 * The city id for a home refresh (flag 8): hands it, or its absence, to the refresh's handler.
 */
internal class CityIdRequestCallback(
    private val dispatcher: HomeRepositoryRequestHandlerRequestDispatcher
) : CityIdUtil.CityIdCallback {
    override fun onSuccess(cityId: String) {
        dispatcher.handler.onCityIdResult(cityId)
    }

    override fun onFail() {
        dispatcher.handler.onCityIdResult(null)
    }
}
