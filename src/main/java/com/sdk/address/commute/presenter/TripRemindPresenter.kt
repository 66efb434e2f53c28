/*
 * Loads the commute reminder settings (work time, home time and trip-message push switch) from the
 * server into commuteParam and shows them in the view. Each later edit is sent as a clone of
 * commuteParam and is copied back and shown only after the server answers with errno 0. Every
 * callback checks view.isFinishing() before it touches the view. Updates clone whatever
 * commuteParam holds at that moment, so before a successful load they carry the values built from
 * addressParam in init.
 */
package com.sdk.address.commute.presenter

import android.content.Context
import android.text.TextUtils
import com.didi.sdk.util.ToastHelper
import com.sdk.address.R
import com.sdk.address.util.AddressUtils
import com.sdk.address.util.CommutePrefs
import com.sdk.address.util.NetworkErrorUtil
import com.sdk.poibase.AddressParam
import com.sdk.poibase.model.commute.CommuteInfo
import com.sdk.poibase.model.commute.CommuteParam
import com.sdk.poibase.model.commute.CommuteResult
import commute.CommuteInfoModel
import http.HttpCallback
import java.io.IOException

class TripRemindPresenter(targetView: AddressPresenterContract.View, private val context: Context,
                     private val addressParam: AddressParam<*, *>) : AddressPresenterContract.Presenter {
    private val view: AddressPresenterContract.View
    private val commuteInfoModel: CommuteInfoModel
    /**
     * Holds the last state the server accepted or returned; only the load and update success paths
     * write to it.
     */
    private val commuteParam: CommuteParam

    override fun loadCommuteInfo() {
        AddressUtils.logDebug(TAG, "getCommuteInfo()")
        commuteInfoModel.getCommuteInfo(commuteParam,
            object : HttpCallback<CommuteResult?>() {
            override fun onSuccess(commuteResult: CommuteResult?) {
                AddressUtils.logDebug(TAG, "onSuccess() commuteResult== $commuteResult")
                // A null result, a missing commuteInfo or a nonzero errno all go to
                // onFailure(null), so the view gets onLoadResult(false) just as it does after a
                // network error.
                if (commuteResult == null || commuteResult.commuteInfo == null) {
                    onFailure(null)
                    return
                }
                if (commuteResult.errno != 0) {
                    onFailure(null)
                    return
                }
                // The finishing check comes after the errno checks because onFailure makes the
                // same check itself.
                if (view.isFinishing()) return
                val commuteInfo: CommuteInfo? = commuteResult.commuteInfo
                // An empty time is neither stored nor shown, so commuteParam keeps its previous
                // value for that field.
                if (!TextUtils.isEmpty(commuteInfo?.toWorkTime)) {
                    commuteParam.toWorkTime = commuteInfo!!.toWorkTime
                    commuteInfo.toWorkTime?.let { view.setWorkTime(it) }
                }
                if (!TextUtils.isEmpty(commuteInfo!!.toHomeTime)) {
                    commuteParam.toHomeTime = commuteInfo.toHomeTime
                    commuteInfo.toHomeTime?.let { view.setHomeTime(it) }
                }
                // Later updates send the loaded switch too, so a time change does not turn it off.
                commuteParam.commute_push_switch = if (commuteInfo.isTripMessageTipsOpen == 1) 1 else 0
                // Any value other than 1, such as 0 or 2, shows the switch as off.
                view.setTripMessageTips(commuteInfo.isTripMessageTipsOpen == 1)
                view.onLoadResult(true)
            }

            override fun onFailure(e: IOException?) {
                AddressUtils.logDebug(TAG, "onFail() Error: $e")
                if (view.isFinishing()) return
                view.onLoadResult(false)
            }
        })
    }

    override fun updateHomeTime(oldTime: String, newTime: String?) {
        AddressUtils.logDebug(TAG, "updateHomeTime() oldTime== $oldTime  newTime== $newTime")
        // A null or empty time, or one equal to oldTime, returns before any request is made or any
        // loading indicator appears.
        if (newTime == null || newTime.length == 0) return
        if (TextUtils.equals(oldTime, newTime)) return
        // Changes go on a clone, so commuteParam keeps its current values until the server
        // accepts the update.
        val param = commuteParam.clone()
        param.toHomeTime = newTime
        updateCommuteParam(param) {
            commuteParam.toHomeTime = newTime
            view.setHomeTime(newTime)
        }
    }

    override fun updateWorkTime(oldTime: String, newTime: String?) {
        AddressUtils.logDebug(TAG, "updateWorkTime() oldTime== $oldTime  newTime== $newTime")
        if (newTime == null || newTime.length == 0) return
        if (TextUtils.equals(oldTime, newTime)) return
        val param = commuteParam.clone()
        param.toWorkTime = newTime
        updateCommuteParam(param) {
            commuteParam.toWorkTime = newTime
            view.setWorkTime(newTime)
        }
    }

    /**
     * There is no equality check here, so every call sends a request even when the switch does not
     * change.
     */
    override fun updateTripMessageTips(commute_push_switch: Boolean) {
        val param = commuteParam.clone()
        param.commute_push_switch = if (commute_push_switch) 1 else 0
        updateCommuteParam(param) {
            // Copies the value from param so that commuteParam holds the same 1 or 0 that was
            // sent.
            commuteParam.commute_push_switch = param.commute_push_switch
            view.setTripMessageTips(commute_push_switch)
            // Remember the switch state locally once the server accepted it
            CommutePrefs.putInt(CommutePrefs.getPrefsName(),
                CommutePrefs.getPushSwitchKey(),
                param.commute_push_switch)
        }
    }

    /**
     * This is the shared update path. It shows loading and sends param. On errno 0 it hides
     * loading and runs onSuccess. On a null result or nonzero errno it falls through to onFailure,
     * which hides loading and shows a toast. If the view is finishing, loading is not hidden and
     * onSuccess is skipped, so commuteParam keeps its old values.
     */
    private fun updateCommuteParam(param: CommuteParam, onSuccess: () -> Unit) {
        AddressUtils.logDebug(TAG, "getCommuteInfo()")
        view.showLoading(true)
        commuteInfoModel.updateCommuteInfo(param,
            object : HttpCallback<CommuteResult?>() {
            override fun onSuccess(commuteResult: CommuteResult?) {
                AddressUtils.logDebug(TAG, "onSuccess() commuteResult== $commuteResult")
                if (commuteResult == null || commuteResult.errno != 0) {
                    onFailure(null)
                    return
                }
                if (view.isFinishing()) return
                view.hideLoading()
                onSuccess.invoke()
            }

            override fun onFailure(e: IOException?) {
                AddressUtils.logDebug(TAG, "onFail() Error: $e")
                if (view.isFinishing()) return
                view.hideLoading()
                // Rejections from the server arrive here with a null exception, and network errors
                // carry the IOException from the call.
                if (NetworkErrorUtil.isNetworkError(e)) {
                    ToastHelper.showToast(context, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(context, R.string.poi_one_address_error_message)
                }
            }
        })
    }

    companion object {
        private const val TAG = "TripRemindPresenter"
    }

    /**
     * commuteParam starts from addressParam and is replaced field by field only when a load or
     * update succeeds.
     */
    init {
        view = targetView
        commuteInfoModel = CommuteInfoModel(context)
        commuteParam = CommuteParam.getCommuteParam(addressParam)
    }
}
