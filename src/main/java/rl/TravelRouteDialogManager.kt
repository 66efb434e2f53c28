/*
 * Loads a travel route and shows it in one route dialog over the current top activity.
 * loadRouteAndShow shows a loading indicator, queries SfcTravelApi, hides the indicator in either
 * callback, and passes a successful route model to showDialog. Failures show the server message as
 * a toast. The dialogFragment field holds the open dialog and is cleared by its dismiss listener
 * or by dismissDialog.
 */
package rl

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.BusinessManager
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ActivityUtil
import com.didi.sdk.tools.utils.TextUtil
import sfc.travel.SfcTravelApi

/**
 * @description: 地图轨迹弹窗
 */
object TravelRouteDialogManager {

    const val TAG = "TravelRouteDialogManager -> "

    private var dialogFragment: ol.TravelRouteDialogFragment?= null

    @JvmStatic
    fun dismissDialog() {
        // Dismisses only when a fragment is held and reports itself showing; the reference is
        // cleared so that a later showDialog is not blocked.
        if(dialogFragment != null && (dialogFragment == null || dialogFragment?.isShowing() == true)) {
            dialogFragment?.dismiss()
            dialogFragment = null
        }
    }

    @JvmStatic
    fun loadRouteAndShow(travelId: String?) {
        // Null or empty ids return before the loading indicator appears, so no hide call is
        // needed.
        if (TextUtil.isEmpty(travelId)) {
            return
        }
        LoadingManager.getInstance().showLoading()
        val api = SfcTravelApi()
        api.queryRoute(travelId,object : NetRequestCallback<SFCQueryRouteResponse?>() {
            override fun onReceiveResponse(tag: String?, response: SFCQueryRouteResponse?) {
                LoadingManager.getInstance().hideLoading()
                // Success needs both errno 0 and a non-null route model; any other response,
                // including a null one, falls to the toast branch.
                if (response?.fiftynineeokcbje() != null && response.errno == 0) {
                    showDialog(travelId.toString(),response.fiftynineeokcbje())
                } else {
                    ToastHelper.getInstance().showToast(response?.errmsg)
                }
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                LoadingManager.getInstance().hideLoading()
                ToastHelper.getInstance().showToast(response?.errmsg)
            }
        })
    }


    private fun showDialog(travelId: String, data: SFCRouteDialogModel?) {
        if (dialogFragment?.isShowing() == true) {
            Logger2.getInstance().log(TAG, "HomeDmcCenterDialogFragment isShowing")
            return
        }
        val topActivity =
            BusinessManager.getInstance().getTopActivity()
        if (ActivityUtil.isActivityInvalid(topActivity)) {
            Logger2.getInstance().log(TAG, "HomeDmcCenterDialogFragment topActivity is illegal")
            return
        }
        // A topActivity that is not a FragmentActivity yields a null manager, which the next check
        // treats like a missing fragment manager.
        val fragmentActivity: FragmentActivity? = if ((topActivity is FragmentActivity)) topActivity else null
        val manager = fragmentActivity?.supportFragmentManager
        if (manager == null) {
            Logger2.getInstance().log(TAG, "HomeDmcCenterDialogFragment topActivity not is FragmentActivity, or fragmentManager == null")
            return
        }
        val dialog = ol.TravelRouteDialogFragment.newInstance(travelId, data)
        dialog.setOnDismissListener(object : ol.TravelRouteDialogFragment.OnDismissListener {
            override fun onDismiss() {
                // Clearing the reference here keeps the isShowing guard in showDialog from
                // blocking later routes after the user closes the dialog.
                dialogFragment = null
            }
        })
        dialog.showDialog(manager)
        dialogFragment = dialog
    }

}
