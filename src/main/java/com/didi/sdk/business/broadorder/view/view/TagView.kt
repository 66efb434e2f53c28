/*
 * Renders one ITag as a pill with an optional remote icon, a text label and a rounded gradient
 * background. The layout is inflated into this FrameLayout at construction and its three child
 * views are cached in lateinit fields. Because of that, update can be called again and again to
 * rebind the same view to other tags.
 */
package com.didi.sdk.business.broadorder.view.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.broadorder.R
import com.didi.sdk.foundation.tools.UiUtils
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.tag.ITag

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mLlContainer: LinearLayout

    private lateinit var mIvIcon: NetImageView
    private lateinit var mTvTip: KfTextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_module_tag_info_view, this)
        // requireViewById throws if an id is missing from the inflated layout, so all three
        // lateinit fields are set once init finishes.
        this.mLlContainer = rootView.requireViewById(R.id.ll_container)
        this.mIvIcon = rootView.requireViewById(R.id.iv_icon)
        this.mTvTip = rootView.requireViewById(R.id.tv_tip)
    }

    fun update(tag: ITag) {
        mTvTip.text = tag.optText()
        mTvTip.setTextColor(UiUtils.getColor(tag.optTextColor(), R.color.color_white))
        // With an icon, the text padding is cleared; without one, the icon leaves the layout and
        // the text gets a 15dp left inset instead.
        if (!StringUtils.isEmpty(tag.optIconUrl())) {
            mTvTip.setPadding(0, 0, 0, 0)
            mIvIcon.visibility = View.VISIBLE
            mIvIcon.setImageUrl(tag.optIconUrl())
        } else {
            mIvIcon.visibility = View.GONE
            mTvTip.setPadding(UiUtils.dpToPxInt(TEXT_LEFT_PADDING), 0, 0, 0)
        }
        // A null array falls back to one entry, the app's primary color string, so the gradient
        // always gets a color list; all corners use 20dp.
        val backgroundColor: Array<out String> = tag.optBackgroundColors() ?: arrayOf(AppInfoService.getInstance().primaryColorStr)
        backgroundColor?.run {
            mLlContainer.background = UiUtils.setGradient(GradientDrawable(),
                this.asList(), GradientDrawable.Orientation.LEFT_RIGHT,
                UiUtils.dpToPx(DP_RADIUS), UiUtils.dpToPx(DP_RADIUS),
                UiUtils.dpToPx(DP_RADIUS), UiUtils.dpToPx(DP_RADIUS)
            )
        }
    }

    companion object {
        private const val DP_RADIUS = 20f
        private const val TEXT_LEFT_PADDING = 15f
    }
}
