package belvelio

import android.widget.ImageView
import zenvoro.GlideRequestBuilder
import zenvoro.GlideRequestBuilder2
import glidetarget.TargetWrapper

interface GlideLoader {

    fun <R> loadIntoTarget(builder: GlideRequestBuilder2<R>, targetWrapper: TargetWrapper<R>)

    fun <R> loadIntoImageView(requestBuilder: GlideRequestBuilder2<R>, imageView: ImageView)

    fun <R> clearRequest(builder: GlideRequestBuilder2<R>)

    fun resumeRequests(builder: GlideRequestBuilder)

    /**
     * Requests are handled in two forms: a single-typed GlideRequestBuilder2 for one load or
     * clear, and a GlideRequestBuilder for resuming or cancelling in bulk.
     */
    fun cancelRequests(builder: GlideRequestBuilder)
}
