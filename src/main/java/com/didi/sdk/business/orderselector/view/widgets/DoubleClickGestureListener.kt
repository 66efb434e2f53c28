/*
 * Gesture callback for DoubleClickRelativeLayout that reads the layout's listener at each double
 * tap.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Hands a double tap on the layout to its OnDoubleClickListener; the tap is consumed when the
 * listener says so.
 */
internal class DoubleClickGestureListener(private val layout: DoubleClickRelativeLayout) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // With no listener the result is false, so the event is not consumed.
        return layout.onDoubleClickListener?.onDoubleClick(layout) ?: false
    }
}
