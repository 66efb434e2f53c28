/*
 * Shows a settings screen that lists the permissions the app uses, each with a status label saying
 * whether it is currently granted. The list is built when the activity instance is constructed.
 * onCreate inflates one row per entry in list order, and onStart re-reads each grant state and
 * writes it into the row at the matching child index. Tapping a row's status label sends a
 * tracking event and then opens the overlay settings, the notification settings, or a general
 * settings jump. The list order and the child order of permissionItemsLayout must stay aligned.
 */
package com.peltelin.driver.gsui.more.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.api.ToastService
import com.didi.sdk.business.api.TrackService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationUtils
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.SettingsJumper
import com.didi.sdk.tools.utils.ThreadHelper
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import kotlinx.android.synthetic.main.activity_permission_manage.*

class PermissionManageActivity : BaseRawActivity() {

    // Ordered entry list whose index doubles as the child index in permissionItemsLayout, so
    // refreshPermissionGrantState depends on rows being added in exactly this order and on nothing
    // else being added to that layout.
    private val permissions = ArrayList<PermissionItem>()

    // isToggle marks entries that are not Android runtime permissions; their permission string is
    // one of the companion's private constants rather than a Manifest permission name.
    private class PermissionItem(
        val permission: String,
        val name: String,
        val desc: String,
        val isToggle: Boolean = false,
    )

    // Runs during construction, before onCreate, so ResourceUtils must already be able to resolve
    // strings at that point.
    init {
        permissions.add(
            PermissionItem(
                Manifest.permission.ACCESS_FINE_LOCATION,
                ResourceUtils.getString(R.string.kf_permission_foreground_loc),
                ResourceUtils.getString(R.string.kf_permission_foreground_loc_desc)
            )
        )
        // Background location exists only from Android 10 (Q). Inserting it at index 1 keeps it
        // right after foreground location. On Q and later the order is foreground location,
        // background location, mic, camera, storage, float window and notification (7 rows); below
        // Q there are 6 rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions.add(
                1,
                PermissionItem(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    ResourceUtils.getString(R.string.kf_permission_background_loc),
                    ResourceUtils.getString(R.string.kf_permission_background_loc_desc)
                )
            )
        }
        permissions.add(
            PermissionItem(
                Manifest.permission.RECORD_AUDIO,
                ResourceUtils.getString(R.string.kf_permission_mic),
                ResourceUtils.getString(R.string.kf_permission_mic_desc)
            )
        )
        permissions.add(
            PermissionItem(
                Manifest.permission.CAMERA,
                ResourceUtils.getString(R.string.kf_permission_camera),
                ResourceUtils.getString(R.string.kf_permission_camera_desc)
            )
        )
        permissions.add(
            PermissionItem(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ResourceUtils.getString(R.string.kf_permission_storage),
                ResourceUtils.getString(R.string.kf_permission_storage_desc)
            )
        )
        // Passing true for isToggle routes this entry to the overlay check and settings page
        // instead of the runtime-permission path.
        permissions.add(
            PermissionItem(
                KF_PERMISSION_FLOAT_WINDOW,
                ResourceUtils.getString(R.string.kf_permission_float_window),
                ResourceUtils.getString(R.string.kf_permission_float_window_desc),
                true
            )
        )
        permissions.add(
            PermissionItem(
                KF_PERMISSION_NOTIFICATION,
                ResourceUtils.getString(R.string.kf_permission_notification),
                ResourceUtils.getString(R.string.kf_permission_notification_desc),
                true
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarConfig = BaseRawActivity.TitleBarConfig.Builder().setTitleHasBack(true).build()
        setContentView(R.layout.activity_permission_manage)
        titleBar.setTitleHasBack(getString(R.string.permission_manage), View.OnClickListener { finish() })
        (findViewById<View>(R.id.tipsTv) as KfTextView).text =
            getString(
                R.string.kf_permission_manager_tips,
                AppInfoService.getInstance().versionName
            )
        // Each row is inflated with attachToRoot false and then added explicitly with MATCH_PARENT
        // width, so child i of the layout corresponds to permissions[i].
        for (item in permissions) {
            val itemView = layoutInflater.inflate(
                R.layout.layout_settings_permission_item,
                permissionItemsLayout,
                false
            )
            itemView.findViewById<KfTextView>(com.peltelin.feidi.driver.R.id.titleView)?.text = item.name
            itemView.findViewById<KfTextView>(com.peltelin.feidi.driver.R.id.descView)?.text = item.desc
            // Only the status label is clickable. The text it currently shows, written by
            // refreshPermissionGrantState, is sent with the tracking event before navigating.
            itemView.findViewById<KfTextView>(com.peltelin.feidi.driver.R.id.statusView)?.setOnClickListener {
                trackClick(item.name, (it as TextView).text.toString())
                goToTargetSettingsPage(item)
            }
            permissionItemsLayout.addView(
                itemView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    // Dispatch needs both isToggle and a matching constant. Any other entry, including an isToggle
    // entry with an unrecognised string, falls through to the generic settings jump.
    private fun goToTargetSettingsPage(permission: PermissionItem) {
        if (permission.isToggle && KF_PERMISSION_FLOAT_WINDOW == permission.permission) {
            goToFloatWindowSettingsPage()
        } else if (permission.isToggle && KF_PERMISSION_NOTIFICATION == permission.permission) {
            goToNotificationSettingsPage()
        } else {
            goToSystemPermissionSettingsPage(permission)
        }
    }

    private fun goToFloatWindowSettingsPage() {
        PermissionService.getInstance().openFloatWindowSettings(null)
    }

    private fun goToNotificationSettingsPage() {
        NotificationUtils.goToNotificationSettings(this) {
            ToastService.getInstance().showToast("\u8df3\u8f6c\u5931\u8d25\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u5f00\u542f\u901a\u77e5\u5f00\u5173")
        }
    }

    // SettingsJumper receives only this activity and a Runnable that toasts the entry's display
    // name; the permission string itself is not passed on.
    private fun goToSystemPermissionSettingsPage(permission: PermissionItem) {
        SettingsJumper.jump(this, Runnable {
            ToastService.getInstance().showToast(permission.name)
        })
    }

    // Refreshing in onStart rather than onCreate picks up changes the user made in a settings page
    // once they return to this screen.
    override fun onStart() {
        super.onStart()
        refreshPermissionGrantState()
    }

    private fun refreshPermissionGrantState() {
        // getChildAt(i) relies on the layout holding exactly one row per entry, in list order.
        // Overlay state comes from PermissionService, notification state from NotificationUtils,
        // and every other entry is compared against PERMISSION_GRANTED.
        for ((i, item) in permissions.withIndex()) {
            val granted = if (item.isToggle && KF_PERMISSION_FLOAT_WINDOW == item.permission) {
                val grantedFloat = PermissionService.getInstance().hasFloatWindowPermission()
                // Ask for the overlay permission again while it is still missing
                if (!grantedFloat) {
                    PermissionService.getInstance().requestFloatWindowPermission()
                }
                grantedFloat
            } else if (item.isToggle && KF_PERMISSION_NOTIFICATION == item.permission) {
                NotificationUtils.isNotificationEnabled()
            } else {
                ContextCompat.checkSelfPermission(
                    this,
                    item.permission
                ) == PackageManager.PERMISSION_GRANTED
            }
            (permissionItemsLayout.getChildAt(i)
                .findViewById<View>(com.peltelin.feidi.driver.R.id.statusView) as TextView).text =
                ResourceUtils.getString(
                    if (granted) R.string.opened_already else R.string.closed_already
                )
        }
    }

    companion object {
        /**
         * Private marker strings, not Android permission names; within this class they only
         * identify the two non-runtime entries.
         */
        private const val KF_PERMISSION_FLOAT_WINDOW = "kf.permission.FLOAT_WINDOW"
        private const val KF_PERMISSION_NOTIFICATION = "kf.permission.NOTIFICATION"

        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the application context supplied by
            // ContextProviderService.
            val ctx = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(ctx, PermissionManageActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK on Android.
            if (ctx !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ctx.startActivity(intent)
        }

        /**
         * Posts the event through ThreadHelper instead of calling TrackService inline in the click
         * handler. item_name carries the entry's display name and btn_txt carries the status label
         * text at click time.
         */
        private fun trackClick(itemName: String, statusText: String) {
            ThreadHelper.post {
                TrackService.getInstance().trackEvent(
                    "kf_personal_info_app_rights_ck",
                    mapOf(
                        "item_name" to itemName,
                        "btn_txt" to statusText
                    )
                )
            }
        }
    }
}
