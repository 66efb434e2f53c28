/*
 * Decides whether a Glide RequestManager may be used for a view, fragment or context, and builds a
 * Drawable load request from a resource of any type. Each getter returns null when its target can
 * no longer take a load, so callers should skip loading in that case. The manager a getter returns
 * is then passed to buildRequest with the resource to load.
 */
package imageloader

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.didi.sdk.tools.utils.ActivityStateUtils
import java.io.File

class GlideRequestSupport {
    companion object {
        /**
         * A view not attached to a window gets null, so no load is started for it.
         */
        internal fun getRequestManagerForView(view: View): RequestManager? {
            return if (view.isAttachedToWindow) {
                Glide.with(view)
            } else {
                null
            }
        }

        /**
         * Only a fragment that is added and not being removed gets a manager.
         */
        internal fun getRequestManagerForFragment(fragment: Fragment): RequestManager? {
            return if (!fragment.isRemoving && fragment.isAdded) {
                Glide.with(fragment)
            } else {
                null
            }
        }

        internal fun getRequestManagerForContext(context: Context): RequestManager? {
            // Each branch calls Glide.with with the same object, but the smart cast picks a
            // different overload: FragmentActivity, Activity or plain Context.
            val ctx = unwrapActivityContext(context) ?: return null
            return if (ctx is FragmentActivity) {
                Glide.with(ctx)
            } else if (ctx is Activity) {
                Glide.with(ctx)
            } else {
                Glide.with(ctx)
            }
        }

        // Returns null when the activity behind the context can no longer be used.
        private fun unwrapActivityContext(context: Context): Context? {
            return when {
                context is Activity -> if (ActivityStateUtils.isActivityUnavailable(context)) null else context
                // Only one level of wrapping is unwrapped, so a wrapper whose base is another
                // wrapper falls to the else branch and is returned unchanged, like any context
                // that is not an activity.
                context is ContextWrapper && context.baseContext is Activity -> if (ActivityStateUtils.isActivityUnavailable(context.baseContext as? Activity)) null else context.baseContext
                else -> context
            }
        }

        internal fun buildRequest(reqManager: RequestManager, res: Any): RequestBuilder<Drawable> {
            // Each branch smart-casts res so the matching load overload is chosen; any other type
            // goes to the load overload for Any.
            return when (res) {
                is String -> reqManager.load(res)
                is Int -> reqManager.load(res)
                is File -> reqManager.load(res)
                is Uri -> reqManager.load(res)
                is ByteArray -> reqManager.load(res)
                is Bitmap -> reqManager.load(res)
                is Drawable -> reqManager.load(res)
                else -> reqManager.load(res)
            }
        }
    }
}
