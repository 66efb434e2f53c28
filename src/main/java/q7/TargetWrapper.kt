/*
 * onResourceReady gets the resource typed Z, the load callbacks get a drawable that may be null,
 * and the rest carry no arguments.
 */
package q7

import android.graphics.drawable.Drawable

/**
 * What the Glide targets (m7.WrapperTarget, m7.SizedWrapperTarget) hand each of their callbacks on
 * to: the loaded resource and the load's and the target's life.
 */
interface TargetWrapper<Z> {
    fun onResourceReady(resource: Z)

    fun onStart()

    fun onStop()

    fun onLoadCleared(placeholder: Drawable?)

    fun onLoadStarted(placeholder: Drawable?)

    fun onLoadFailed(errorDrawable: Drawable?)

    fun onDestroy()
}
