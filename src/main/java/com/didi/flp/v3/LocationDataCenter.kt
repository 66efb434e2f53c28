/*
 * Singleton front end that forwards navigation, location, Wi-Fi, route and order state into the
 * native JniUtils layer. Every JniUtils call here is posted onto the dispatcher from
 * getVdrDispatcher() rather than run on the caller's thread. It also registers and unregisters
 * sensor listeners and a GNSS listener, each created lazily once and reused, so both directions
 * act on the same instance. Route and guidance byte updates additionally reach VdrDataManager
 * directly.
 */
package com.didi.flp.v3

import android.location.Location
import com.didi.flp.utils.ApolloProxy
import com.didi.flp.utils.FlpDebugLogger
import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import geo2.CoordinateTransform
import s40.DeviceInfo
import locsdk.vdr.VdrSensorManager
import locsdk.vdr.VdrDataManager

object LocationDataCenter {
    /**
     * Lazy delegates build each listener on first access; calling an unregister method first still
     * creates the instance.
     */
    private val mVDRSensorListener by lazy(VDRSensorListenerInitializer)
    private val mVDRSensorListenerV3 by lazy(VDRSensorListenerV3Initializer)
    private val gnssMeasurementsListener by lazy { GnssCallbackFactory() }

    fun reportDeviceModel() {
        getVdrDispatcher().post {
            // A null model is sent as an empty string.
            JniUtils.setDeviceModel(DeviceInfo.getModel() ?: "")
        }
    }

    /**
     * Returns true only when registration completes; any Throwable is swallowed and reported as
     * false.
     */
    fun registerSensorListener(): Boolean {
        var result = false
        try {
            VdrSensorManager.getInstance().registerListener(mVDRSensorListener)
            result = true
        } catch (e: Throwable) {
        }
        return result
    }

    fun registerV3Listener() {
        // Unlike unregisterV3Listener, exceptions here propagate to the caller.
        SensorHub.getInstance().register(mVDRSensorListenerV3)
    }

    fun unregisterV3Listener(): Boolean {
        var result = false
        try {
            SensorHub.getInstance().unregister(mVDRSensorListenerV3)
            result = true
        } catch (e: Throwable) {
        }
        return result
    }

    fun setNaviStop(flag: Int) {
        getVdrDispatcher().post {
            JniUtils.setNaviStop(flag)
        }
    }

    fun setOrderStage(orderStage: Int) {
        getVdrDispatcher().post {
            JniUtils.setOrderStage(orderStage)
        }
    }

    fun unregisterSensorListener() {
        VdrSensorManager.getInstance().unregisterListener(mVDRSensorListener)
    }

    /**
     * Add and remove check the same flag, so while it is off neither touches VdrDataManager.
     */
    fun addGnssMeasurementsListener() {
        if (ApolloProxy.getInstance().gnssExperiment.isOpenGnss) {
            VdrDataManager.getInstance().addGnssListener(gnssMeasurementsListener)
            LogHelper.log("addGnssMeasurementsListener")
        }
    }

    fun updateWifiLocation(didiWifiLocation: DidiWifiLocation) {
        // With Wi-Fi navigation disabled the fix is dropped after a debug log instead of being
        // queued.
        if (!ApolloProxy.isWifiLocationNavigationEnabled()) {
            FlpDebugLogger.log("[FLP] --> isOpenWifiLocationNav:false")
            return
        }
        getVdrDispatcher().post {
            JniUtils.updateWifiLocation(didiWifiLocation)
        }
    }

    fun updateLocation(location: Location) {
        // Convert the coordinates unless the config keeps them in WGS-84
        if (!ApolloProxy.getInstance().gnssExperiment.is84) {
            // The caller's Location is changed in place, and that same object goes to
            // GpsUpdateTask. Only longitude and latitude are overwritten, and altitude keeps its
            // original value.
            val coordinate = CoordinateTransform.transform(
                location.longitude,
                location.latitude,
                location.altitude
            )
            location.longitude = coordinate[0]
            location.latitude = coordinate[1]
        }
        getVdrDispatcher().post(GpsUpdateTask(location))
    }

    fun updateRouteIds(allRouteID: LongArray?, currentRouteID: Long) {
        getVdrDispatcher().post {
            JniUtils.updateRouteIds(allRouteID, currentRouteID)
        }
        // This update runs immediately on the calling thread, while the native one waits in the
        // queue. It carries an empty byte array in place of guidance data.
        VdrDataManager.getInstance().updateData(ByteArray(0), allRouteID, currentRouteID)
    }

    fun updateRgBytes(data: ByteArray) {
        getVdrDispatcher().post {
            JniUtils.updateRgBytes(data, data.size)
        }
        // Mirrors updateRouteIds, sending an empty route list and -1 as the current route id
        // alongside the bytes.
        VdrDataManager.getInstance().updateData(data, LongArray(0), -1L)
    }

    fun removeGnssMeasurementsListener() {
        if (ApolloProxy.getInstance().gnssExperiment.isOpenGnss) {
            VdrDataManager.getInstance().removeGnssListener(gnssMeasurementsListener)
            LogHelper.log("removeGnssMeasurementsListener")
        }
    }

    fun setOrderId(orderStartFlag: Int, orderId: String) {
        getVdrDispatcher().post {
            JniUtils.setOrderId(orderStartFlag, orderId)
        }
    }
}
