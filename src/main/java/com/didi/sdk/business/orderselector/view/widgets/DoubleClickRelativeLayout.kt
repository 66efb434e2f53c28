/*
 * RelativeLayout that passes every non-null touch event to a GestureDetector, built with a
 * DoubleClickGestureListener for this layout, before normal dispatch. Events the detector consumes
 * never reach the children. The double-click listener is dropped when the view detaches.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

class DoubleClickRelativeLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    internal var onDoubleClickListener: OnDoubleClickListener? = null
    private val gestureDetector: GestureDetector

    interface OnDoubleClickListener {

        fun onDoubleClick(view: View?): Boolean
    }

    init {
        gestureDetector = GestureDetector(context, DoubleClickGestureListener(this))
        isFocusable = true
        isClickable = true
        // The layout takes focus only when none of its descendants wants it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    override fun onDetachedFromWindow() {
        setOnDoubleClickListener(null)
        super.onDetachedFromWindow()
    }

    fun setOnDoubleClickListener(listener: OnDoubleClickListener?) {
        onDoubleClickListener = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A true result from the detector consumes the event here, so the children never receive
        // it.
        if (event != null && gestureDetector.onTouchEvent(event)) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returning this layout keeps keyboard cluster navigation from moving to another cluster.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }
}
