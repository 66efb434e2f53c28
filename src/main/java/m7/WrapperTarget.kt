/*
 * Bridges a Glide SimpleTarget to a TargetWrapper by forwarding each callback. It uses the
 * no-argument constructor, so no explicit size is given. Every method null-checks the wrapper, so
 * a null wrapper ignores all callbacks.
 */
package m7

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import q7.TargetWrapper

class WrapperTarget<Z>(private val targetWrapper: TargetWrapper<Z>?) : SimpleTarget<Z>() {

    /**
     * Only the resource reaches the wrapper; the Transition argument is discarded.
     */
    override fun onResourceReady(resource: Z & Any, transition: Transition<in Z>?) {
        targetWrapper?.onResourceReady(resource)
    }

    override fun onStart() {
        super.onStart()
        targetWrapper?.onStart()
    }

    override fun onStop() {
        super.onStop()
        targetWrapper?.onStop()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Unlike the sized variant, clearing here calls the base implementation before notifying
        // the wrapper.
        super.onLoadCleared(placeholder)
        targetWrapper?.onLoadCleared(placeholder)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        targetWrapper?.onLoadStarted(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        targetWrapper?.onLoadFailed(errorDrawable)
    }

    override fun onDestroy() {
        super.onDestroy()
        targetWrapper?.onDestroy()
    }
}
