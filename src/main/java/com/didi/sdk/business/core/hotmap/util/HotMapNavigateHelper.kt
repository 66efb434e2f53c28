/*
 * Shows two intercept dialogs before map navigation and routes each dialog result to
 * NavigationService and to optional listener callbacks. The destination-name dialog goes through
 * DialogService and navigates only when its result is 1. The block dialog is a HotmapDialog:
 * result 1 asks the online-state service to start off and navigates from the StartOffListener
 * callback, any other result navigates at once, and a cancel only notifies the listener. Every
 * navigation goes through startNavigation.
 */
package com.didi.sdk.business.core.hotmap.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.api.NavigationService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.hotmap.R
import dialog.HotmapDialog
import intercept.BundleParams

object HotMapNavigateHelper {

    fun showDestNameDialog(
        activity: FragmentActivity,
        navInfo: MapServiceProvider.NavInfo?,
        destListener: BundleParams.DestInterceptDialogListener?,
    ) {
        // The result lambda forwards result, list index and content to onDestDialogResult; onShown
        // is called as soon as showDialog returns, before the user has acted.
        DialogService.instance.showDialog(activity,
            buildDestNameDialogInfo(activity)) { result, listIndex, content ->
            onDestDialogResult(activity, navInfo, destListener, result, listIndex, content)
        }
        destListener?.onShown()
    }

    fun showLannoTia(
        activity: FragmentActivity,
        navInfo: MapServiceProvider.NavInfo?,
        navListener: BundleParams.NavInterceptDialogListener?,
    ) {
        // Both callbacks are assigned before show, so any result or cancel raised after showing
        // reaches them; onShown is called right after show.
        HotmapDialog(buildBlockLannoTiaInfo(activity)).apply {
            resultCallback = {result: Int, extras: Int, content: String? ->
                onLannoTiaResult(navListener, activity, navInfo, result, extras, content)
            }
            cancelCallback =  {
                notifyCancel(navListener)
            }
            show(activity)
            navListener?.onShown()
        }
    }

    private fun onLannoTiaResult(
        navListener: BundleParams.NavInterceptDialogListener?,
        activity: FragmentActivity?,
        navInfo: MapServiceProvider.NavInfo?,
        result: Int,
        extras: Int,
        content: String?
    ) {
        // Result 1 calls onAccept at once, even though navigation waits for start-off; every other
        // value navigates immediately and then calls onRefuse, so a result of 2 gives
        // startNavigation followed by onRefuse.
        when (result) {
            1 -> {
                // Go online first; navigation starts once start-off has succeeded
                StartOffListener().waitForStartOff {
                    startNavigation(activity, navInfo)
                }
                navListener?.onAccept()
            }
            else -> {
                startNavigation(activity, navInfo)
                navListener?.onRefuse()
            }
        }
    }

    /**
     * Builds a dialog with one button, which dismisses the dialog on click; both texts come from
     * string resources of the given context.
     */
    private fun buildDestNameDialogInfo(context: Context): DialogServiceProvider.DialogInfo? = DialogServiceProvider.DialogInfo.Builder()
        .setType(1)
        .setText(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_content))
        .setAlignment(1)
        .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
            .setStyle(1)
            .setDismissOnClick(true)
            .setText(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_on_access))
            .build())
        .build()

    private fun onDestDialogResult(
        activity: FragmentActivity?,
        navInfo: MapServiceProvider.NavInfo?,
        destListener: BundleParams.DestInterceptDialogListener?,
        result: Int,
        listIndex: Int,
        content: String?
    ) {
        // Only result 1 navigates and calls onConfirmed; any other result neither navigates nor
        // notifies the listener.
        when (result) {
            1 -> {
                startNavigation(activity, navInfo)
                destListener?.onConfirmed()
            }
            else -> Unit
        }
    }

    /**
     * Buttons are added in order: first the refuse-text button, which does not dismiss on click,
     * then the accept-text button, which does; the dialog is marked cancelable.
     */
    private fun buildBlockLannoTiaInfo(context: Context): DialogServiceProvider.DialogInfo {
        val builder = DialogServiceProvider.DialogInfo.Builder()
        builder.setType(1)
            .setIcon(R.drawable.hh_hotmapv2_icon_block_nav_order)
            .setText(context.resources.getString(R.string.hh_hotmapv2_block_nav_dialog_title))
            .setAlignment(1)
            .setCancelable(true)
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setStyle(2)
                .setDismissOnClick(false)
                .setText(context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_refuse))
                .build())
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setStyle(1)
                .setDismissOnClick(true)
                .setText(context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_access))
                .build())
        return builder.build()
    }

    /**
     * Both nullable arguments are passed unchanged to NavigationService.
     */
    fun startNavigation(activity: FragmentActivity?, navInfo: MapServiceProvider.NavInfo?) {
        NavigationService.instance.navigate(activity, navInfo)
    }

    private fun notifyCancel(navInterceptDialogListener: BundleParams.NavInterceptDialogListener?) {
        navInterceptDialogListener?.onCancel()
    }

    /**
     * A new instance is created for each accepted block dialog; it registers itself, triggers
     * startOff, and unregisters on whichever of its four overridden state callbacks fires.
     */
    private class StartOffListener : OnlineStateBusinessServiceProvider.OnlineStateListener2 {

        private var startOffSucceedListener: (() -> Unit)? = null

        fun waitForStartOff(startOffSucceedListener: () -> Unit) {
            // The action is stored and the listener registered before startOff, so an onStartOff
            // raised during startOff still finds both in place.
            this.startOffSucceedListener = startOffSucceedListener
            OnlineStateBusinessService.instance.addOnlineStateListener(this)
            OnlineStateBusinessService.instance.startOff()
        }

        override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            // Navigation runs before unregistering; only this callback invokes the stored action,
            // so onEndOff, onOnlineStateSucceeded and onOnlineStateFailed unregister without
            // navigating.
            startOffSucceedListener?.invoke()
            OnlineStateBusinessService.instance.removeOnlineStateListener(this)
        }

        override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            OnlineStateBusinessService.instance.removeOnlineStateListener(this)
        }

        override fun onOnlineStateSucceeded(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.instance.removeOnlineStateListener(this)
        }

        override fun onOnlineStateFailed(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.instance.removeOnlineStateListener(this)
        }
    }
}
