/*
 * Shows a reward dialog after successful signing and records its analytics. requestSignSucReward
 * asks the activity-scoped SignMarketingViewModel for dialog content, then, if the activity is
 * still alive, shows SignSucRewardDialog and tracks its display, link click and close. Link clicks
 * go through handleLink, which opens web URLs with openWebPage and sends anything else through the
 * router.
 */
package com.didi.payment.sign.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.didi.payment.sign.viewmodel.SignMarketingViewModel
import com.didi.payment.sign.web.WalletWebActivityIntent
import dialog.SignSucRewardDialog
import app.startup.RouterHelper
import track.TrackUtils
import java.util.HashMap

object SignSuccessRewardHelper {

    internal fun trackEvent(context: Context, eventId: String, page: String?) {
        val map = hashMapOf<String, Any>()
        // Only a non-null page is added, so events without a page are tracked with an empty map.
        page?.let {
            map["page"] = it
        }
        TrackUtils.track(context, eventId, map)
    }

    internal fun handleLink(activity: FragmentActivity, link: String) {
        if (link.startsWith("http") || link.startsWith("https")) {
            //如果是"http"或者"https"开头的字符串，使用webview打开
            openWebPage(activity, link)
        } else {
            //如果没有以"http"或者"https"开头，使用路由打开
            val router = RouterHelper.getRouter(link)
            router.navigate(activity)
        }
    }

    fun requestSignSucReward(activity: FragmentActivity?, requestParams: HashMap<String, Any?>?, page: String? = null) {
        activity?.let {
            // The view model is scoped to the activity, so calls from the same activity reuse one
            // instance.
            val viewModel = ViewModelProviders.of(it).get(SignMarketingViewModel::class.java)
            viewModel.requestSignSuccessDialog(requestParams) { response ->
                if (response == null || isActivityFinished(it)) {
                    return@requestSignSuccessDialog
                }
                val dialog = SignSucRewardDialog()
                dialog.message = response.message
                dialog.setOnLinkClick { link ->
                    handleLink(it, link)
                    trackEvent(it, "kf_free_code_succ_popup_ck", page)
                }
                dialog.setOnCloseClick {
                    trackEvent(it, "kf_free_code_succ_popup_close_ck", page)
                }
                dialog.show(it.supportFragmentManager, "SignSucRewardDialog")
                trackEvent(it, "kf_free_code_succ_popup_sw", page)
            }
        }
    }

    /**
     * A null or empty url is ignored, and nothing is opened.
     */
    fun openWebPage(activity: FragmentActivity, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val intent = WalletWebActivityIntent().apply {
                webUrl = url
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
    }

    internal fun isActivityFinished(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
