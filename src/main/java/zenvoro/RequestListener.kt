/*
 * Listener for an image load's outcome. It is told either about the failure, with an optional
 * wrapped exception, or about the ready resource with its model.
 */
package zenvoro

import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException

interface RequestListener<R> {

    fun onLoadFailed(e: GlideWrapperException?, model: Any?, isFirstResource: Boolean): Boolean

    /**
     * The Boolean return value goes back to the loader for this request.
     */
    fun onResourceReady(resource: R?, model: Any?, isFirstResource: Boolean): Boolean

}
