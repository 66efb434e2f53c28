/*
 * Adapts a Glide CustomTarget that requests a fixed width and height into calls on a
 * TargetWrapper, forwarding every load and lifecycle callback; because each call null-checks the
 * wrapper, a null wrapper turns them into no-ops.
 */
package m7

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import q7.TargetWrapper

class SizedWrapperTarget<T>(
    private val targetWrapper: TargetWrapper<T>?,
    width: Int,
    height: Int
) : CustomTarget<T>(width, height) {

    /**
     * The Transition argument is dropped, so the wrapper receives only the non-null resource and
     * never sees the transition.
     */
    override fun onResourceReady(resource: T & Any, transition: Transition<in T>?) {
        targetWrapper?.onResourceReady(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        targetWrapper?.onLoadCleared(placeholder)
    }

    override fun onStop() {
        // Each lifecycle and load callback runs the base implementation before notifying the
        // wrapper.
        super.onStop()
        targetWrapper?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        targetWrapper?.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        targetWrapper?.onStart()
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        targetWrapper?.onLoadStarted(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        targetWrapper?.onLoadFailed(errorDrawable)
    }
}
