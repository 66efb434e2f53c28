/*
 * Requests and checks runtime permissions and sends each outcome to abstract onGranted/onDenied
 * hooks that subclasses implement. requestPermission goes through fixed stages: everything already
 * held, only part held, marked permanently denied, and finally a real request. A real request is
 * preceded by beforeRequest, and the tips card is hidden whenever its result or an exception
 * arrives. Denials are recorded through PermissionTracker. Helpers for the tips overlay, the
 * rationale and DialogService dialogs are shared with subclasses.
 */
package com.didi.sdk.foundation.permission.model

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.BusinessRegistry
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.TrackEvent
import com.didi.sdk.business.api.PermissionService.CheckCallback
import com.didi.sdk.business.api.PermissionService.Checker
import com.didi.sdk.business.api.PermissionService.Permission
import com.didi.sdk.business.api.PermissionService.PermissionCallback
import com.didi.sdk.business.api.PermissionService.Requester
import com.didi.sdk.foundation.permission.PermissionTracker
import com.didi.sdk.foundation.permission.PermissionUtils
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.tools.widgets.KfTextView

/**
 * Base for permission handlers that serve as both Requester and Checker; subclasses supply
 * beforeRequest, onGranted and onDenied.
 */
abstract class AbsPermission : Requester, Checker {

    // Returns 0 when the permission is already granted, -1 otherwise
    override fun requestPermission(activity: FragmentActivity, permission: Permission, callback: PermissionCallback?): Int {
        // Tests every entry of permission.permissions at once; if all are held, no prompt is shown
        // and 0 is returned.
        if (PermissionUtils.hasPermissions(null, permission.permissions)) {
            onGranted(activity, callback, permission)
            return 0
        } else if (hasAnyPermission(activity, permission)) {
            // Reached when some entries are held but not all, for example one of two; this counts
            // as denied without prompting.
            onDenied(activity, callback, permission)
            PermissionTracker.trackPermission(permission)
        } else {
            //没有权限,查看是否被屏蔽
            val needCheck = permission.isPersistent.not() && PermissionTracker.isPermanentlyDenied(permission)
            // True only for non-persistent permissions that PermissionTracker reports as
            // permanently denied; persistent ones always go on to a real request.
            if (needCheck) {
                onDenied(activity, callback, permission)
                PermissionTracker.trackPermission(permission)
            } else {
                try {
                    // Runs before the prompt; the callbacks and the catch below all call
                    // hidePermissionTips, so tips shown here are removed on every result.
                    beforeRequest(activity, permission)
                    PermissionUtils.requestPermission(activity, permission, object : PermissionCallback {
                        override fun onGranted(permission: Permission) {
                            hidePermissionTips(activity)
                            this@AbsPermission.onGranted(activity, callback, permission)
                        }

                        override fun onDenied(permission: Permission) {
                            hidePermissionTips(activity)
                            // The denial is recorded before it is forwarded to the subclass hook.
                            PermissionTracker.trackPermission(permission)
                            this@AbsPermission.onDenied(activity, callback, permission)
                        }
                    })
                } catch (e: Exception) {
                    // A failure in beforeRequest or in starting the request is reported as a
                    // denial; the method still returns -1.
                    e.printStackTrace()
                    hidePermissionTips(activity)
                    onDenied(activity, callback, permission)
                }
            }
        }
        // Also returned after a real request has started; its result comes later through the
        // callback, not through this value.
        return -1
    }

    /**
     * Synchronous check; with showResult the hooks get a null callback, and if no activity
     * resolves they are skipped but the result is still returned.
     */
    override fun checkPermissionGranted(activity: FragmentActivity?, permission: Permission, showResult: Boolean): Boolean {
        val granted = PermissionUtils.hasPermissions(null, permission.permissions)
        if (showResult) {
            resolveActivity(activity)?.let {
                if (granted) {
                    onGranted(it, null, permission)
                } else {
                    onDenied(it, null, permission)
                }
            }
        }
        return granted
    }

    /**
     * With needPreHandle only the hooks run and callback is never invoked; without it only
     * callback is invoked.
     */
    override fun checkPermissionAsync(activity: FragmentActivity?, permission: Permission, needPreHandle: Boolean, callback: CheckCallback?) {
        val granted = PermissionUtils.hasPermissions(null, permission.permissions)
        if (needPreHandle) {
            resolveActivity(activity)?.let {
                if (granted) {
                    onGranted(it, null, permission)
                } else {
                    onDenied(it, null, permission)
                }
            }
        } else {
            if (granted) {
                callback?.onGranted(permission)
            } else {
                callback?.onDenied(permission)
            }
        }
    }

    abstract fun beforeRequest(activity: FragmentActivity, permission: Permission)

    abstract fun onGranted(activity: FragmentActivity, callback: PermissionCallback?, permission: Permission)

    abstract fun onDenied(activity: FragmentActivity, callback: PermissionCallback?, permission: Permission)

    /**
     * Falls back to the current activity from ActivityProvider, which may be null.
     */
    private fun resolveActivity(activity: FragmentActivity?) =
            activity ?: ActivityProvider.getInstance().getCurrentActivity()

    /**
     * True as soon as one entry is held; an empty list gives false.
     */
    private fun hasAnyPermission(activity: FragmentActivity, permission: Permission): Boolean {
        permission.permissions.forEach {
            if (PermissionUtils.hasPermission(activity, it)) {
                return true
            }
        }
        return false
    }

    private fun shouldUseHhLayout(): Boolean {
        // Mode 1 selects the kf layout; any other mode, or a missing switch, selects the hh
        // layout.
        return BusinessRegistry.getInstance().getBusinessSwitch()?.getMode() != 1
    }

    fun showRationale(activity: FragmentActivity, permission: Permission, callback: PermissionCallback?) {
        // Required permissions also go through the dialog-based request; the description is shown
        // in either case.
        if (permission.isRequired) {
            PermissionUtils.requestPermissionWithDialog(activity, permission, callback)
        }
        PermissionTracker.showPermissionDesc(activity, permission.desc)
    }

    /**
     * Does nothing unless the window decor view is a FrameLayout.
     */
    fun showPermissionTips(activity: FragmentActivity, title: String, content: String) {
        (activity.window.decorView as? FrameLayout)?.let { container ->
            val layoutId = if (shouldUseHhLayout()) R.layout.hh_layout_permission_tips_card else R.layout.kf_layout_permission_tips_card
            // Reuses an existing card so repeated calls do not stack views; inflate with
            // attachToRoot returns the container, whose lookups below still find the card's text
            // views.
            val tipsView = container.findViewById<View>(R.id.permissionTips)
                    ?: LayoutInflater.from(activity).inflate(layoutId, container, true)
            tipsView.findViewById<KfTextView>(R.id.permissionTipsTitleView).text = title
            tipsView.findViewById<KfTextView>(R.id.permissionTipsContentView).text = content
            tipsView.visibility = View.VISIBLE
        }
    }

    fun hidePermissionTips(activity: FragmentActivity) {
        (activity.window.decorView as? FrameLayout)?.let { container ->
            container.findViewById<View>(R.id.permissionTips)?.apply {
                // GONE keeps the card in the hierarchy, so the next showPermissionTips reuses it
                // instead of inflating again.
                visibility = View.GONE
            }
        }
    }

    /**
     * Each button is added only if its label is non-null, negative first and then positive; the
     * returned DialogFragment comes from DialogService.
     */
    open fun showDialog(
            activity: FragmentActivity,
            title: String? = null,
            content: String? = null,
            negativeBtn: String? = null,
            negativeClick: Runnable? = null,
            positiveBtn: String? = null,
            positiveClick: Runnable? = null,
            pageShowEvent: TrackEvent? = null
    ): DialogFragment? {
        val dialogBuilder = DialogInfo.Builder()
                .title(title)
                .content(content)
                .trackEvent(pageShowEvent)
        negativeBtn?.let {
            dialogBuilder.addButton(DialogButtonInfo.Builder()
                    .text(it)
                    .type(2)
                    .build())
        }
        positiveBtn?.let {
            dialogBuilder.addButton(DialogButtonInfo.Builder()
                    .text(it)
                    .type(1)
                    .highlighted(true)
                    .build())
        }
        // Only the first click argument is used to choose which Runnable runs.
        return DialogService.getInstance().showDialog(activity, dialogBuilder.build()) { which, _, _ ->
            // Button type 1 is the positive button; any other click counts as negative
            if (which == 1) {
                positiveClick?.run()
            } else {
                negativeClick?.run()
            }
        }
    }
}
