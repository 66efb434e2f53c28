/*
 * A RelativeLayout banner shows a pushed message as an icon, a title and a subtitle, slides in,
 * and hides itself after a few seconds. bindData fills the views and the rounded background,
 * cancels any pending dismiss, schedules mAutoDismissRunnable, starts the enter animation and
 * reports exposure. When the delay ends, the exit animation runs, and its listener sets the view
 * GONE. A click with a jump URL reports it and hides the view at once. Detaching cancels the
 * pending dismiss and both animations.
 */
package com.didi.sdk.business.core.home.component.widgets.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.didi.sdk.business.api.PushMsgReporter
import com.didi.sdk.business.api.ToastManager
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel
import com.didi.sdk.business.core.home.util.HomeStatistics
import com.didi.sdk.foundation.tools.applyGradientWithCorners
import com.didi.sdk.foundation.tools.parseColor
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.dpToPx
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

class HomeTopPushMsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, ImageLoader.ImageLoadCallback {
    companion object {
        /**
         * Serves as both the default and the upper limit, in seconds, of the display time computed
         * in bindData.
         */
        const val MIN_SHOW_TIME_SECOND = 5
        private const val DP_RADIUS = 12f
    }

    private val mIconIv: NetImageView
    private val mTitleTv: KfTextView
    private val mSubTileTv: KfTextView

    /**
     * Stays null until bindData runs, so a click or exposure call before that does nothing.
     */
    private var mData: HomeCenterDialogModel? = null

    private var showAnim: Animation? = null
    private var hideAnim: Animation? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_top_push_msg_view, this, true)
        mIconIv = findViewById(R.id.iv_invite_icon)
        mTitleTv = findViewById(R.id.tv_invite_title)
        mSubTileTv = findViewById(R.id.tv_invite_sub_title)
        showAnim = AnimationUtils.loadAnimation(context, R.anim.pop_enter)
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.pop_exit)
        setOnClickListener(this)
    }

    private fun setViewVisible(visibilityValue: Int) {
        visibility = visibilityValue
    }

    /**
     * 绑定数据并处理UI展示
     */
    fun bindData(data: HomeCenterDialogModel) {
        //数据重新刷新的时候去重新刷新消失时间
        removeCallbacks(mAutoDismissRunnable)
        mData = data
        mTitleTv.text = data.title
        // The title and subtitle share one text color, and black is used when parsing
        // data.textColor falls back.
        mTitleTv.setTextColor(parseColor(data.textColor, R.color.color_000000))
        mSubTileTv.text = data.subTitle
        mSubTileTv.setTextColor(parseColor(data.textColor, R.color.color_000000))
        // A blank URL shows the launcher icon directly. Otherwise the callbacks below swap in the
        // same icon when the load yields null or fails.
        if (TextUtil.isBlankText(data.iconUrl)) {
            mIconIv.loadImage(R.drawable.ic_launcher)
        } else {
            mIconIv.loadUrl(data.iconUrl, callback = this)
        }
        val background = GradientDrawable()
        this.background = background.applyGradientWithCorners(parseColor(data.bgColor, R.color.color_white),
                parseColor(data.bgColor, R.color.color_white),
                GradientDrawable.Orientation.LEFT_RIGHT, DP_RADIUS.dpToPx(), DP_RADIUS.dpToPx(), DP_RADIUS.dpToPx(), DP_RADIUS.dpToPx())

        // 自动消失开始计时 根据配置项的时间进行消失，最长5秒，如果没有配置，默认5秒消失。
        val showTime = Math.min(data.duration ?: MIN_SHOW_TIME_SECOND, MIN_SHOW_TIME_SECOND)
        // For example, a duration of 3 gives 3000 ms. A duration of 10 or null is capped to 5,
        // which gives 5000 ms. A duration of 0 posts the dismiss with no delay.
        postDelayed(mAutoDismissRunnable, showTime * 1000L)
        startAnimation(showAnim)
        trackExposure()
    }

    fun trackExposure() {
        if (!TextUtil.isBlankText(mData?.trackUrl))
            ToastManager.getInstance().reportExposure(mData?.trackUrl, 1)
    }

    /**
     * Returns true only when it has set the fallback icon itself. A real drawable returns false.
     */
    override fun onImageLoaded(drawable: Drawable?): Boolean {
        if (null == drawable) {
            mIconIv.setImageResource(R.drawable.ic_launcher)
            return true
        }
        return false
    }

    override fun onImageLoadFailed(): Boolean {
        mIconIv.setImageResource(R.drawable.ic_launcher)
        return true
    }

    override fun onClick(v: View?) {
        mData?.let {
            HomeStatistics.trackMsgPushClick(it.title)
            // With a blank jumpUrl, a click only records the statistic and leaves the banner shown
            // until the auto-dismiss.
            if (TextUtil.isBlankText(it.jumpUrl)) {
                return@let
            }
            PushMsgReporter.getInstance().reportClick(it.jumpUrl, it.jumpType ?: 0, "")
            // This hides the view without the exit animation. The still-pending runnable later
            // finds the view not visible and skips its animation.
            setViewVisible(View.GONE)
        }
    }

    /**
     * 处理自动消失的动画
     */
    private val mAnimationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        // This is the only place where the timed dismiss actually removes the banner from layout.
        override fun onAnimationEnd(animation: Animation?) {
            setViewVisible(View.GONE)
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    }

    /**
     * 自动消失任务
     */
    private val mAutoDismissRunnable = Runnable {
        // 隐藏动画
        if (isVisible) {
            // The listener is attached just before each exit animation, so its end callback sets
            // the view GONE.
            hideAnim?.setAnimationListener(mAnimationListener)
            startAnimation(hideAnim)
        }
    }


    /**
     * Removing the callback stops the dismiss from firing after detach, and the listener is
     * dropped after both animations are cancelled.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 需要清除定时器消息
        clearAnimation()
        removeCallbacks(mAutoDismissRunnable)
        showAnim?.cancel()
        hideAnim?.cancel()
        hideAnim?.setAnimationListener(null)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }
}
