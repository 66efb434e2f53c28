package com.didi.onefloat

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import options.FloatConfig

/**
 * Stand-in for the floating-window library's window view (the library is not served here): it
 * shows the config's custom view or layout; it is not dragged.
 */
class FloatView(context: Context) : FrameLayout(context) {
    var isDragging: Boolean = false
        private set
    var isAttached: Boolean = false
        private set

    fun setFloatConfig(config: FloatConfig) {
        removeAllViews()
        val custom = config.customView
        if (custom != null) {
            (custom.parent as? ViewGroup)?.removeView(custom)
            addView(custom)
        } else if (config.layoutId != 0) {
            LayoutInflater.from(context).inflate(config.layoutId, this, true)
        }
    }

    fun onAttached() {
        isAttached = true
    }

    fun release() {
        isAttached = false
        (parent as? ViewGroup)?.removeView(this)
        removeAllViews()
    }
}
