package control

import android.app.Activity
import android.view.View
import com.didi.onefloat.FloatView

/**
 * Stand-in for the floating-window library's control of one floating window (the library is not
 * served here): what its controller offers to the app.
 */
interface FloatControl {
    val isDismissing: Boolean
    val view: FloatView?
    val extras: Map<String, Any>

    fun create(activity: Activity)
    fun isVisible(): Boolean
    fun attach(activity: Activity)
    fun detach(activity: Activity)
    fun setLayoutId(layoutId: Int)
    fun dismissDelayed(delayTime: Long)
    fun dismiss()
    fun hide()
    fun show()
    fun isDragging(): Boolean
    fun isDraggingEnabled(): Boolean
    fun setCustomView(view: View)
    fun isExcluded(clz: Class<*>): Boolean
}
