/*
 * Shows a one-line payment explanation row built from a PayBillDetail.ExplainInfo, or hides itself
 * when that info is null or its text is blank. The init block inflates the layout into this
 * LinearLayout and keeps the icon, text and arrow views for bind to reuse. bind then picks one of
 * two arrangements: the explain action type centers highlighted text with a trailing question-mark
 * drawable, while other types place the text between an optional remote icon and an arrow. Each
 * visible bind logs an exposure event, and a click, wired only when a url exists, hands the url to
 * the caller and logs a click event.
 */
package com.kf.universal.pay.onecar.view.kf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.kf.universal.base.omega.OmegaUtils
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.ConstantKit
import com.didi.sdk.tools.utils.DensityUtil
import com.kf.universal.pay.sdk.method.model.ActionType
import com.kf.universal.pay.sdk.method.model.PayBillDetail

/**
 * 解释文案
 */
class KfPaymentExplainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    /**
     * Because inflate is given this as the parent, it attaches the layout and returns this view
     * itself, so the lookups below search this row.
     */
    private val mView: View
    private val ivIcon: ImageView
    private val tvDesc: TextView
    private val ivMore: ImageView

    init {
        orientation = VERTICAL
        mView = LayoutInflater.from(context).inflate(R.layout.kf_payment_explain_view, this)
        // The !! makes a missing id in the layout fail at construction instead of on a later bind.
        ivIcon = mView.findViewById(R.id.payment_explain_icon)!!
        tvDesc = mView.findViewById(R.id.payment_explain_text)!!
        ivMore = mView.findViewById(R.id.payment_explain_more)!!
    }

    /**
     * The caller's handler runs before the click is tracked, so tracking happens after any
     * navigation it starts.
     */
    private fun handleExplainClick(clickListener: (url: String) -> Unit, explainInfo: PayBillDetail.ExplainInfo) {
        clickListener(explainInfo.url)
        OmegaUtils.trackEventWithParams("kf_pay_feewarning_ck", mapOf("fee_tip_type" to explainInfo.text, "scene" to explainInfo.scene))
    }
    private fun trackExposure(content: String, scene: Int){
        OmegaUtils.trackEventWithParams("kf_pay_feewarning_sw", mapOf("fee_tip_type" to content, "scene" to scene))
    }
    /**
     * 绑定数据
     */
    fun bind(explainInfo: PayBillDetail.ExplainInfo?, clickListener: (url: String) -> Unit) {
        // The safe call yields null for a null info, so a null info and blank text both hide the
        // row; the !! below depends on this check.
        if (explainInfo?.text.isNullOrBlank()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        val text = explainInfo!!.text
        // Exposure is logged on every visible bind, so binding the same info again logs it again.
        trackExposure(text, explainInfo.scene)
        if (explainInfo.type == ActionType.ACTION_TYPE_EXPLAIN) {
            tvDesc.text = explainInfo.text
            ConstantKit.setHighlightText(
                tvDesc,
                text,
                ConstantKit.getColorSafe(context, R.color.color_FF00AA)
            )
            (tvDesc.layoutParams as? RelativeLayout.LayoutParams)?.run {
                removeRule(RelativeLayout.START_OF)
                removeRule(RelativeLayout.END_OF)
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            // 添加跳转
            if (!explainInfo.url.isNullOrBlank()) {
                tvDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_fee_question, 0)
                tvDesc.compoundDrawablePadding = DensityUtil.dp2px(4f)
                // The listener is only set when a url exists and is cleared otherwise, so a rebind
                // without a url drops any earlier click handler.
                setOnClickListener {
                    handleExplainClick(clickListener, explainInfo)
                }
            } else {
                setOnClickListener(null)
            }
            // Both are hidden explicitly because an earlier non-explain bind may have shown them.
            ivIcon.visibility = GONE
            ivMore.visibility = GONE
            return
        }
        if (explainInfo.iconUrl.isNullOrBlank()) {
            ivIcon.visibility = GONE
        } else {
            ConstantKit.loadIcon(context, explainInfo.iconUrl, ivIcon)
            ivIcon.visibility = VISIBLE
        }
        // 说明
        tvDesc.text = explainInfo.text
        (tvDesc.layoutParams as? RelativeLayout.LayoutParams)?.run {
            removeRule(RelativeLayout.CENTER_IN_PARENT)
            addRule(RelativeLayout.START_OF, R.id.payment_explain_more)
            addRule(RelativeLayout.END_OF, R.id.payment_explain_icon)
        }
        // 说明是否可跳转
        if (!explainInfo.url.isNullOrBlank()) {
            ivMore.visibility = VISIBLE
            setOnClickListener {
                handleExplainClick(clickListener, explainInfo)
            }
        } else {
            ivMore.visibility = GONE
            setOnClickListener(null)
        }
    }
}
