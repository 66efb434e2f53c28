/*
 * Routes every touch and click through this view itself, copying each touch's tool type and raw
 * coordinates into cheatModel and passing the event to a shared touch reporter. The order id is
 * reported on mouse touches and on clicks. Listeners are installed on attach and removed on
 * detach. Outside code can only supply the click callback, which onClick forwards to.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.didi.sdk.business.api.SecurityReportService
import com.didi.sdk.business.api.SecurityReportServiceProvider
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 订单抓单按钮
 */
class OrderSelectorGrabButton @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0)
    : KfTextView(context, attrs, defStyleAttr),
        View.OnClickListener,
        View.OnTouchListener {

    private var clickListener: OnClickListener? = null
    private var orderId: String? = null

    public val cheatModel = OrderSelectorCheatModel()

    fun updateOrderId(oid: String?) {
        this.orderId = oid
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Calls super so the overrides below, which throw or only store the listener, are
        // bypassed.
        super.setOnTouchListener(this)
        super.setOnClickListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDetachedFromWindow() {
        super.setOnTouchListener(null)
        super.setOnClickListener(null)
        super.onDetachedFromWindow()
    }

    override fun setOnTouchListener(listener: View.OnTouchListener?) {
        // Throwing keeps the internal touch hook from being replaced.
        throw UnsupportedOperationException("It's disallowed to set touch event listener.")
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Only stores the caller's listener; the view's real listener stays this object, which
        // forwards from onClick.
        this.clickListener = listener
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        var isHandled = false
        // For a null event the tool type falls back to unknown, so nothing is recorded and false
        // is returned.
        val toolType = event?.getToolType(0) ?: MotionEvent.TOOL_TYPE_UNKNOWN

        if (event != null) {
            /*
             * 记录触摸数据，供外挂检测使用
             */
            cheatModel.apply {
                this.toolType = toolType
                rawX = event.rawX
                rawY = event.rawY
            }
            mTouchReporter?.reportTouch(event)
        }

        // Returning true consumes mouse touches, so no click follows and the outside listener
        // never runs.
        if (toolType == MotionEvent.TOOL_TYPE_MOUSE) {
            // 鼠标类型的事件直接消费并上报
            mTouchReporter?.reportOrder(orderId)
            isHandled = true
        }

        return isHandled
    }

    override fun onClick(v: View?) {
        // Without a click listener, nothing is reported.
        this.clickListener?.let {
            it.onClick(v)
            mTouchReporter?.reportOrder(orderId)
        }

    }

    companion object {
        /**
         * Read once when the companion loads and shared by every button; null turns off all
         * reporting.
         */
        val mTouchReporter: SecurityReportServiceProvider.TouchReporter? =
                SecurityReportService.getInstance().mTouchReporter

        fun resetSecurityReportInfo() {
            mTouchReporter?.reset()
        }
    }

}
