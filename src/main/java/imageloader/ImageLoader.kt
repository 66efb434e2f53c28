/*
 * A builder: from makes a loader for a context, and setSource stores a url or resource id, where
 * the last call wins. into starts the Glide request. It does nothing when no source is set or
 * GlideRequestSupport gives no request manager for the context.
 */
package imageloader

import android.content.Context
import android.widget.ImageView

/**
 * Loads an image from its address (or a resource) into a view through Glide (GlideRequestSupport), for the page
 * of the given context; nothing is loaded once that page is gone.
 */
class ImageLoader private constructor(private val context: Context) {
    private var source: Any? = null

    fun setSource(url: String?): ImageLoader {
        // A null url clears the source, so into then does nothing.
        source = url
        return this
    }

    fun setSource(resId: Int): ImageLoader {
        source = resId
        return this
    }

    fun into(view: ImageView) {
        val res = source ?: return
        val manager = GlideRequestSupport.getRequestManagerForContext(context) ?: return
        GlideRequestSupport.buildRequest(manager, res).into(view)
    }

    companion object {
        @JvmStatic
        fun from(context: Context): ImageLoader = ImageLoader(context)
    }
}
