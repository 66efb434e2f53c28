/*
 * Presenter behind a home and company address screen: it opens the POI picker for home or company,
 * loads the saved common addresses, deletes one and switches address sync on or off, pushing each
 * result into the view. Each network call goes through the model with a callback, and every
 * callback returns early once the view reports it is finished. Fetched lists, post-delete lists
 * and the list read after the picker returns all pass through updateHomeAndCompany, which fills
 * home and company and clears whichever is missing. The request codes used to launch the picker
 * are the same ones onActivityResult matches.
 */
package com.sdk.address.commute.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.core.util.valueIterator
import address.ui.AddressSdk
import com.didi.sdk.util.ToastHelper
import com.sdk.address.R
import com.sdk.address.address.AddressException
import com.sdk.address.address.DidiAddressTheme
import com.sdk.address.util.AddressLog
import com.sdk.address.util.CommutePrefs
import com.sdk.address.util.NetworkUtils
import com.sdk.poibase.AddressParam
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.CommonAddressControlType
import com.sdk.poibase.model.HttpResultBase
import com.sdk.poibase.model.common.RpcCommon
import com.sdk.poibase.model.common.RpcCommonPoi
import df0.RecCallback
import fe0.CommonAddressModel
import fe0.CommonAddressModelImpl
import rf0.HomeCompanyRequestBuilder
import java.io.IOException

/**
 * Keeps the view, context and param for its lifetime; the model is built once in init using the
 * param's isGlobalRequest flag.
 */
class CommonAddressPresenter(mTargetView: AddressPresenterContract.View, mContext: Context, mAddressParam: AddressParam<*, *>) : AddressPresenterContract.AddressPresenter {

    companion object {
        private const val TAG = "CommonAddressPresenter"
        private const val REQUEST_CODE_COMPANY_ADDRESS = 102
        /**
         * Codes are sent with startSelectPoi by way of requestCodeFor and checked in
         * onActivityResult; any other address type gets 0, which onActivityResult ignores.
         */
        private const val REQUEST_CODE_HOME_ADDRESS = 101
    }

    private val targetView: AddressPresenterContract.View
    private val addressParam: AddressParam<*, *>
    private val context: Context
    private val model: CommonAddressModel

    init {
        this.targetView = mTargetView
        this.context = mContext
        this.addressParam = mAddressParam
        model = CommonAddressModelImpl(mContext, mAddressParam.isGlobalRequest)
    }

    /**
     * Builds a picker param from addressParam, stores isHomeAndCompanySet as 1 or 0, hides the
     * address switch and common-address view, and launches through a themed SDK. An
     * AddressException is only logged, so the caller is not told that the launch failed.
     */
    override fun goToSelectPoi(activity: Activity, addressType: Int, isHomeAndCompanySet: Boolean, @StringRes toastTextRes: Int) {
        AddressLog.debug(TAG, "goToSelectPoi() addressType== $addressType")
        val param: SolmeLioParam = HomeCompanyRequestBuilder.build(addressParam)
        param.addressType = addressType
        param.isHomeAndCompanySet = if (isHomeAndCompanySet) 1 else 0
        param.toastTextRes = toastTextRes

        try {
            param.entrancePageId = "address"
            param.showAddressSwitch = false
            param.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW
            val solmeLioTheme = DidiAddressTheme()
            val dwTheme: DidiAddressTheme = solmeLioTheme
            dwTheme.defaultBackgroundColor = activity.getResources().getColor(R.color.poi_select_content_view_bg_color)
            dwTheme.enterPageAnim = R.anim.poi_one_address_right_in
            dwTheme.exitPageAnim = R.anim.poi_one_address_right_out
            // For example, addressType 3 maps to 101, so the picker result later arrives in
            // onActivityResult with requestCode 101.
            AddressSdk.withTheme(activity, solmeLioTheme).startSelectPoi(activity, param, requestCodeFor(addressType), true)
        } catch (e: AddressException) {
            AddressLog.debug(TAG, "goToSelectPoi() Error== $e")
        }

    }

    /**
     * On success the switch state and both POIs are applied before onCommonAddressLoaded(true); on
     * failure only onCommonAddressLoaded(false) is called.
     */
    override fun fetchCommonAddress() {
        AddressLog.debug(TAG, "getCommonAddress()")
        model.fetch(addressParam, object : RecCallback<RpcCommon> {
            override fun onSuccess(rpcCommonList: RpcCommon?) {
                AddressLog.debug(TAG, "success() homeCompanySwitch== ${rpcCommonList?.homeCompanySwitch}  commonAddresses size== ${rpcCommonList?.commonAddresses?.size}")
                if (targetView.isFinished) {
                    return
                }
                // a switch value of 1 means the switch is on
                targetView.setHomeCompanySwitch(rpcCommonList?.homeCompanySwitch == 1)
                // A null list, or one with no home or company entries, clears both in the view.
                updateHomeAndCompany(rpcCommonList?.commonAddresses)
                targetView.onCommonAddressLoaded(true)
            }

            override fun onFailure(e: IOException?) {
                AddressLog.debug(TAG, "failure() Error== $e")
                if (targetView.isFinished) {
                    return
                }
                targetView.onCommonAddressLoaded(false)
            }
        })
    }

    override fun deleteHomeCompany(addressType: Int) {
        AddressLog.debug(TAG, "deleteHomeCompany() addressType== $addressType")
        // Loading is shown before the request; every callback path that gets past the isFinished
        // check hides it.
        targetView.showLoading(true)

        val param = addressParam.clone()
        param.addressType = addressType
        model.delete(param, null, object : RecCallback<RpcCommon> {
            override fun onSuccess(rpcCommonList: RpcCommon?) {
                AddressLog.debug(TAG, "success() response== $rpcCommonList")
                if (targetView.isFinished) {
                    return
                }
                // A non-zero errno means the address was not deleted: the failure toast shows and
                // the view is left as it is.
                if (rpcCommonList != null && rpcCommonList.errno != 0) {
                    targetView.hideLoading()
                    ToastHelper.showToast(context, R.string.poi_one_address_error_message)
                    return
                }
                // The view is cleared first, so only the entries in the returned list come back.
                targetView.clearCommonAddress()
                updateHomeAndCompany(rpcCommonList?.commonAddresses)
                targetView.hideLoading()
                ToastHelper.showToast(context, R.string.infor_delete_success)
            }

            override fun onFailure(e: IOException) {
                AddressLog.debug(TAG, "failure() Error: $e")
                if (targetView.isFinished) {
                    return
                }
                targetView.hideLoading()
                // Network errors and other errors get different toasts.
                if (NetworkUtils.isNetworkError(e)) {
                    ToastHelper.showToast(context, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(context, R.string.poi_one_address_error_message)
                }
            }
        })
    }

    override fun syncCommonAddress(switchOn: Boolean) {
        AddressLog.debug(TAG, "syncCommonAddress() switchOn== $switchOn")
        targetView.showLoading(true)

        model.sync(HomeCompanyRequestBuilder.build(addressParam), switchOn, object : RecCallback<HttpResultBase> {
            override fun onSuccess(result: HttpResultBase?) {
                AddressLog.debug(TAG, "success() result== $result")
                // A null result or a non-zero errno is routed to onFailure with no exception.
                if (result == null || result.errno != 0) {
                    onFailure(null)
                    return
                }

                if (targetView.isFinished) {
                    return
                }
                targetView.hideLoading()
                // The switch changes in the view and is saved as 1 or 0 under the CommutePrefs
                // keys only after the server accepts it, so a failed sync leaves both unchanged.
                targetView.setHomeCompanySwitch(switchOn)
                CommutePrefs.saveSwitch(CommutePrefs.getFirstKey(), CommutePrefs.getSecondKey(), if (switchOn) 1 else 0)
            }

            override fun onFailure(e: IOException?) {
                AddressLog.debug(TAG, "failure() Error== $e")
                if (targetView.isFinished) {
                    return
                }
                targetView.hideLoading()
                if (NetworkUtils.isNetworkError(e)) {
                    ToastHelper.showToast(context, R.string.poi_one_address_error_net)
                } else {
                    ToastHelper.showToast(context, R.string.backup_server_home_company_fail)
                }
            }
        })
    }

    // address type 3 is home, 4 is company
    private fun requestCodeFor(addressType: Int): Int {
        // Any type other than 3 or 4 returns 0.
        var requestCode = 0
        when (addressType) {
            3 -> requestCode = REQUEST_CODE_HOME_ADDRESS
            4 -> requestCode = REQUEST_CODE_COMPANY_ADDRESS
        }
        return requestCode
    }

    /**
     * For example, if the list holds only type 3, setHomePoi gets that entry and key 3 is removed;
     * key 4 stays and is then called with null, clearing company.
     */
    private fun updateHomeAndCompany(map: List<RpcCommonPoi>?) {
        AddressLog.debug(TAG, "updateHomeAndCompany() data size== ${map?.size}")
        // keyed by address type: 3 is home, 4 is company
        val methodArray = SparseArray<(RpcCommonPoi?) -> Unit>()
        methodArray.append(3, { address ->
            targetView.setHomePoi(address)
            // The explicit Unit makes the lambda match the declared (RpcCommonPoi?) -> Unit type,
            // whatever setHomePoi returns.
            Unit
        })
        methodArray.append(4, { address ->
            targetView.setCompanyPoi(address)
            Unit
        })
        if (map != null && map.isNotEmpty()) {
            for (address in map) {
                // Types other than 3 and 4 find no entry and are skipped. If a type repeats, only
                // its first entry is applied, because its key is deleted after the first use.
                val method = methodArray.get(address.type)
                method?.invoke(address)
                methodArray.delete(address.type)
            }
        }
        AddressLog.debug(TAG, "updateHomeAndCompany() methodArray size== ${methodArray.size()}")
        // types missing from the response are cleared
        if (methodArray.size() > 0) {
            val it = methodArray.valueIterator()
            while (it.hasNext()) {
                it.next().invoke(null)
            }
        }
    }

    /**
     * Results that were cancelled or carry no data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AddressLog.debug(TAG, "onActivityResult() requestCode== $requestCode  resultCode== $resultCode data=null? ${data == null}")
        if (data == null || Activity.RESULT_OK != resultCode) {
            return
        }

        if (REQUEST_CODE_COMPANY_ADDRESS == requestCode || REQUEST_CODE_HOME_ADDRESS == requestCode) {
            // The Intent's contents are never read. Instead the list is reloaded from the model by
            // the user's uid, which is null when no user-info callback is set, and then applied.
            val callback = addressParam.getUserInfoCallback
            val rpcCommonList = model.getCommonAddress(callback?.uid)
            updateHomeAndCompany(rpcCommonList?.commonAddresses)
        }
    }

}
