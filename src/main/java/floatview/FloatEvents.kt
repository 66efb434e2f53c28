package floatview

import com.didi.onefloat.FloatView

class FloatEvents {

    /**
     * Set only by build; reading it before build has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var builder: Callbacks

    /**
     * 构建事件
     */
    fun build(builder: Callbacks.() -> Unit) = Callbacks().let {
        // Runs the caller's block on a fresh Callbacks, so its on* calls fill in the handlers
        // before the object is stored.
        builder.invoke(it)
        // Each build replaces the whole Callbacks, so any handler left out of the latest block is
        // null again.
        this.builder = it
    }

    inner class Callbacks {

        /**
         * Every handler starts null, meaning none is registered for that event.
         */
        internal var show: ((FloatView?) -> Unit)? = null

        internal var dismiss: (() -> Unit)? = null

        internal var hide: ((FloatView?) -> Unit)? = null

        internal var touchDown: ((FloatView?) -> Unit)? = null

        internal var createdResult: ((Boolean, String) -> Unit)? = null

        internal var dragEnd: ((FloatView?) -> Unit)? = null

        internal var beforeDismiss: ((FloatView?) -> Unit)? = null

        internal var drag: ((FloatView?) -> Unit)? = null

        fun onCreatedResult(action: (Boolean, String) -> Unit) {
            // A repeated call overwrites the earlier handler, so each event keeps only one.
            createdResult = action
        }

        fun onShow(action: (FloatView?) -> Unit) {
            show = action
        }

        fun onHide(action: (FloatView?) -> Unit) {
            hide = action
        }

        /**
         * Unlike the other handlers, dismiss receives no FloatView.
         */
        fun onDismiss(action: () -> Unit) {
            dismiss = action
        }

        fun onBeforeDismiss(action: (FloatView?) -> Unit) {
            beforeDismiss = action
        }

        fun onTouchDown(action: (FloatView?) -> Unit) {
            touchDown = action
        }

        fun onDrag(action: (FloatView?) -> Unit) {
            drag = action
        }

        fun onDragEnd(action: (FloatView?) -> Unit) {
            dragEnd = action
        }

    }
}
