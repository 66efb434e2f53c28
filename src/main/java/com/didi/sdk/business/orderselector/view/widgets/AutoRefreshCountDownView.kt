/*
 * Text view that shows either a countdown message or a loading label with an animated ring on its
 * left. Every countdown call and detaching from the window first run hideLoading, which blanks the
 * text, removes the drawable and stops its animation. Because of this, a running animation is
 * stopped whenever the view leaves the screen or switches to a countdown.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.DrawableCompat
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView

class AutoRefreshCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KfTextView(context, attrs, defStyle) {

    /**
     * Tinted once with the theme color when the view is built. The same instance is reused, so
     * start and stop always act on the drawable that is shown.
     */
    private val loadingDrawable: Drawable = resources.getDrawable(R.drawable.ic_loading_ring_animated).also { DrawableCompat.setTint(it, AppInfoService.getInstance().getThemeColor()) }


    override fun onDetachedFromWindow() {
        hideLoading()
        super.onDetachedFromWindow()
    }

    fun showAutoRefreshCountDown(durationInSecond: Long, descSuffix: String) {
        hideLoading()
        // The duration and suffix are joined before formatting, so 5 and "s" become "5s", which is
        // passed to StringUtils.format together with the theme color.
        text = StringUtils.format("$durationInSecond$descSuffix", AppInfoService.getInstance().getThemeColor())
    }

    fun showCloseCountDown(durationInSecond: Long, descSuffix: String) {
        hideLoading()
        text = StringUtils.format("$durationInSecond$descSuffix", AppInfoService.getInstance().getThemeColor())
    }

    fun showLoading() {
        text = resources.getString(R.string.auto_refreshing)
        setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, null, null, null)
        loadingDrawable.let {
            if (it is Animatable) {
                // The running check stops repeated showLoading calls from restarting an animation
                // that is already playing.
                if (!it.isRunning) {
                    it.start()
                }
            }
        }
    }

    fun hideLoading() {
        // This also clears the text, so the countdown methods call it before setting their own
        // text, not after.
        text = ""
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        loadingDrawable.let {
            if (it is Animatable) {
                if (it.isRunning) {
                    it.stop()
                }
            }
        }
    }

    fun clear() {
        hideLoading()
    }
}
