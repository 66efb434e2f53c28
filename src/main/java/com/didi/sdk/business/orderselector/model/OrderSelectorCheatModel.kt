/*
 * Mutable holder that starts at an unknown tool type and coordinates of zero until a touch fills
 * it.
 */
package com.didi.sdk.business.orderselector.model

import android.view.MotionEvent

/**
 * The last touch on an order selector grab button, for the grab's security check: the tool that
 * touched (finger, stylus, mouse) and where on the screen.
 */
class OrderSelectorCheatModel {
    var toolType: Int = MotionEvent.TOOL_TYPE_UNKNOWN
    var rawX: Float = 0f
    var rawY: Float = 0f
}
