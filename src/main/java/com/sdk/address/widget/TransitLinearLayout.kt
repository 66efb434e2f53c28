/*
 * Fills this layout with transit line badges, inflating one badge per ContentAndColor entry.
 * setTransitList posts the work so the layout's width is known first. addTransitViews then sets
 * each badge's text and its text, fill, border and underline colours, logging and skipping any
 * colour that fails. Badges are added only while their summed widths fit. setTransitList never
 * removes earlier badges, so clearTransitViews must be called to replace a list.
 */
package com.sdk.address.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sdk.address.R
import com.sdk.address.util.AddressUtils
import com.sdk.poibase.model.ContentAndColor
import java.util.ArrayList

class TransitLinearLayout : LinearLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setTransitList(transitList: ArrayList<ContentAndColor>) {
        // Posting defers the work until after the pending layout pass, so width is measured by
        // then. If it ran earlier, width could still be 0 and every badge with content would be
        // rejected.
        post { addTransitViews(this@TransitLinearLayout, transitList) }
    }

    fun clearTransitViews() {
        removeAllViews()
    }

    companion object {
        const val TAG = "TransitLinearLayout"

        /**
         * 添加线路信息
         *
         * @param layout      需要添加transit的父布局
         * @param transitList transit列表
         */
        private fun addTransitViews(layout: TransitLinearLayout, transitList: ArrayList<ContentAndColor>) {
            val totalWidth = layout.width
            val transitListSize = transitList.size
            // Running total of the widths of badges with content, including the badge being
            // checked.
            var transtLen = 0
            for (i in 0 until transitListSize) {
                val transitView = LayoutInflater.from(layout.context)
                    .inflate(R.layout.poi_one_address_transit, null, false) as RelativeLayout
                // The force-unwraps throw if the inflated layout lacks any of these three ids.
                val mTransitContent = transitView.findViewById<TextView>(R.id.transit_name)!!
                val mTransitLayout = transitView.findViewById<RelativeLayout>(R.id.transit_layout)!!
                val mTransitUerNeath = transitView.findViewById<DiDiBusUnderView>(R.id.under_line)!!
                mTransitContent.text = transitList[i].content

                // 内容字体颜色
                try {
                    if (!TextUtils.isEmpty(transitList[i].contentColor)) {
                        mTransitContent.setTextColor(
                            Color.parseColor(
                                transitList[i].contentColor
                            )
                        )
                    }
                } catch (e: Exception) {
                    AddressUtils.logDebug(TAG, "contentColor is unValid... " + transitList[i].contentColor)
                }

                // 背景色 边框颜色
                val mGradientDrawable = mTransitLayout.background.mutate() as GradientDrawable
                try {
                    if (!TextUtils.isEmpty(transitList[i].backgroundColor)) {
                        mGradientDrawable.setColor(
                            Color.parseColor(
                                transitList[i].backgroundColor
                            )
                        )
                    }
                } catch (e: Exception) {
                    AddressUtils.logDebug(TAG, "backgroundColor is unValid... " + transitList[i].backgroundColor)
                }
                try {
                    if (!TextUtils.isEmpty(transitList[i].borderColor)) {
                        // The stroke width is 1 pixel.
                        mGradientDrawable.setStroke(1, Color.parseColor(transitList[i].borderColor))
                    }
                } catch (e: Exception) {
                    AddressUtils.logDebug(TAG, "borderColor is unValid... " + transitList[i].borderColor)
                }

                // under线颜色
                try {
                    if (!TextUtils.isEmpty(transitList[i].underLineColor)) {
                        mTransitUerNeath.setUnderColor(transitList[i].underLineColor)
                    }
                } catch (e: Exception) {
                    AddressUtils.logDebug(TAG, "underLineColor is unValid... " + transitList[i].underLineColor)
                }
                // Entries with empty content are never added and do not count toward the width.
                if (!TextUtils.isEmpty(transitList[i].content)) {
                    // Text width plus left and right padding plus AddressUtils.dpToPx(context,
                    // 4f), truncated to Int. For example, 60.7 text, 8 + 8 padding and 8 from
                    // dpToPx gives 84.
                    val realTransitWidth = (mTransitContent.paint
                        .measureText(transitList[i].content) + mTransitContent.paddingLeft
                            + mTransitContent.paddingRight + AddressUtils.dpToPx(layout.context, 4f)).toInt()
                    transtLen += realTransitWidth

                    // 只添加总宽度内能容纳的线路
                    if (transtLen <= totalWidth) {
                        layout.addView(transitView)
                    } else {
                        return
                    }
                }
            }
        }
    }
}
