/*
 * Builds the home page title bar: it pads itself below the status bar, inflates its layout and
 * sends taps on the personal-center and message-center buttons to one click handler. That handler
 * ignores rapid repeat taps, records a tracking event and opens the matching screen, also hiding
 * the message red dot.
 */
package com.peltelin.driver.home.component.mainview.widgets.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.StatusBarUtil
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.gsui.main.DriverActivity
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView
import com.peltelin.driver.msg.msgbox.MsgBoxActivity
import com.peltelin.driver.util.ClickTracker

/**
 * 主页标题栏
 */
class HomeTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {
    init {
        // Top padding equals the status bar height, so the inflated content starts below the bar.
        setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
        LayoutInflater.from(context).inflate(R.layout.layout_home_title_view, this, true)
        requireViewById<NetImageView>(R.id.personalCenterBtn).setOnClickListener(this)
        requireViewById<NetImageView>(R.id.msgCenterBtn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // vId is null when ClickUtils.isFastClick() reports a fast click or v is null, so no
        // branch below matches and the tap does nothing.
        val vId = v?.id?.takeIf {
            !ClickUtils.isFastClick()
        }

        when (vId) {
            com.peltelin.feidi.driver.R.id.personalCenterBtn -> {
                ClickTracker.trackPersonalCenterClick()
                context.startActivity(android.content.Intent(context, DriverActivity::class.java))

            }
            com.peltelin.feidi.driver.R.id.msgCenterBtn -> {
                ClickTracker.trackMsgCenterClick()
                MsgBoxActivity.start(context)
                // INVISIBLE hides the dot but keeps its space in the layout.
                requireViewById<HomeMsgRedDotView>(R.id.msgTipsDotView).visibility =
                    View.INVISIBLE

            }
        }
    }
}
