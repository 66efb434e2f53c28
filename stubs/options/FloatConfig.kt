package options

import android.view.Gravity
import android.view.View

/**
 * Stand-in for the floating-window library's settings of one window (the library is not served
 * here): its tag, content (a layout or a custom view), gravity, the screens it stays off, and who
 * hears of its life.
 */
class FloatConfig(
    var tag: String? = null,
    var gravity: Int = Gravity.END or Gravity.BOTTOM,
    var autoAttach: Boolean = true,
    var excludedClasses: MutableSet<Class<*>> = mutableSetOf(),
    var extras: Map<String, Any> = emptyMap(),
    var callback: FloatCallback? = null,
    var events: FloatEvents? = null,
) {
    var layoutId: Int = 0
        private set
    var customView: View? = null
        private set

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
        customView = null
    }

    fun setCustomView(view: View) {
        customView = view
        layoutId = 0
    }
}

/** The life of a floating window as the library reports it. */
interface FloatCallback {
    fun onCreate(success: Boolean, message: String?)
    fun onDismiss(view: View?)
    fun onHide(view: View?)
    fun onShow(view: View?)
}

/** The same life as functions, for Kotlin callers. */
class FloatEvents(var listener: Listener? = null) {
    class Listener(
        var onCreate: ((Boolean, String?) -> Unit)? = null,
        var onDismiss: ((View?) -> Unit)? = null,
        var onHide: ((View?) -> Unit)? = null,
        var onShow: ((View?) -> Unit)? = null,
    )
}
