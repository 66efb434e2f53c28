/*
 * Shows whether the app may post notifications and lets the user change this in system settings.
 * The state is read on every onStart, so the status and description texts update when the user
 * comes back from system settings. Tapping the title view opens those settings, and actionStart
 * launches the screen from any caller, even one without a context.
 */
package com.peltelin.driver.gsui.more.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

/**
 * 通知设置
 */
class NotificationSettingsActivity : BaseRawActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBarConfig = BaseRawActivity.Config.Builder().withFlag(true).build()
        setContentView(R.layout.activity_notification_settings)
        titleBar.setTitleHasBack(getString(R.string.notification_msg), TitleBackListener(this))
        findViewById<KfTextView>(R.id.titleView).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Reading the state here rather than in onCreate catches changes made while the screen was
        // hidden.
        refreshView(NotificationUtils.isNotificationEnabled())
    }

    private fun refreshView(isAllow: Boolean) {
        if (isAllow) {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.opened_already)
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_allow_tips)
            return
        }
        findViewById<KfTextView>(R.id.statusView).setText(R.string.closed_already)
        findViewById<KfTextView>(R.id.descView).setText(R.string.notification_disallow_tips)
    }

    override fun onClick(v: View?) {
        // The lambda shows a permission tip; NotificationUtils decides when it runs.
        NotificationUtils.goToNotificationSettings(this) {
            PermissionService.getInstance().showTip(this, getString(R.string.notification_msg))
        }
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context?) {
            var context: Context? = context
            if (context == null) {
                // A null caller context falls back to the application context.
                context = ContextProviderService.getInstance().appContext
            }
            val intent: Intent = Intent(context, NotificationSettingsActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK; setFlags replaces any other flags on the intent.
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
