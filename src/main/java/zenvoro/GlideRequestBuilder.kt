/*
 * Builds image requests by first collecting one or more host references (context, activity,
 * fragment activity, support or framework fragment, view) through chained setters that each return
 * the same builder. Each load or as* call copies all six current references into a new
 * GlideRequestBuilder2 typed for the result, then calls that object's type-specific apply method.
 * The references stay held until clear() nulls them. pause() and resume() pass the whole builder
 * to GlideRequestManager, so they act on whatever hosts are set at call time.
 */
package zenvoro

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File

class GlideRequestBuilder {
    /**
     * Public reads but private writes, so hosts change only through the chained setters or
     * clear().
     */
    var fragment: android.app.Fragment? = null
        private set
    /**
     * Private with no Kotlin property, so getSupportFragment() is its only read path.
     */
    private var xFragment: Fragment? = null
    var view: View? = null
        private set
    var activity: Activity? = null
        private set
    var fragmentActivity: FragmentActivity? = null
        private set
    var context: Context? = null
        private set

    fun fragmentActivity(activity: FragmentActivity): GlideRequestBuilder {
        this.fragmentActivity = activity
        return this
    }

    fun activity(activity: Activity): GlideRequestBuilder {
        this.activity = activity
        return this
    }

    fun context(context: Context): GlideRequestBuilder {
        this.context = context
        return this
    }

    fun supportFragment(xFragment: Fragment): GlideRequestBuilder {
        this.xFragment = xFragment
        return this
    }

    fun getSupportFragment(): Fragment? {
        return xFragment
    }

    fun frameworkFragment(fragment: android.app.Fragment): GlideRequestBuilder {
        this.fragment = fragment
        return this
    }

    fun view(view: View): GlideRequestBuilder {
        this.view = view
        return this
    }

    /**
     * Builders already returned by load or as* keep the references passed to their constructor, so
     * clearing affects only later requests and pause/resume calls.
     */
    fun clear() {
        context = null
        activity = null
        fragmentActivity = null
        xFragment = null
        fragment = null
        view = null
    }

    /**
     * Returns the same Drawable type as asDrawable(), but applies the default drawable type, and
     * only after the url is set.
     */
    fun load(url: String?): GlideRequestBuilder2<Drawable?> {
        return GlideRequestBuilder2<Drawable?>(
            context,
            activity,
            fragmentActivity,
            xFragment,
            fragment,
            view
        ).apply {
            load(url)
            applyDefaultDrawableType()
        }
    }

    fun asDrawable(): GlideRequestBuilder2<Drawable?> {
        return GlideRequestBuilder2<Drawable?>(
            context,
            activity,
            fragmentActivity,
            xFragment,
            fragment,
            view
        ).apply {
            applyDrawableType()
        }
    }

    fun asDefaultDrawable(): GlideRequestBuilder2<Drawable?> {
        return GlideRequestBuilder2<Drawable?>(
            context,
            activity,
            fragmentActivity,
            xFragment,
            fragment,
            view
        ).apply {
            applyDefaultDrawableType()
        }
    }

    fun asFile(): GlideRequestBuilder2<File> {
        return GlideRequestBuilder2<File>(
            context,
            activity,
            fragmentActivity,
            xFragment,
            fragment,
            view
        ).apply {
            applyFileType()
        }
    }

    fun asBitmap(): GlideRequestBuilder2<Bitmap> {
        return GlideRequestBuilder2<Bitmap>(
            context,
            activity,
            fragmentActivity,
            xFragment,
            fragment,
            view
        ).apply {
            applyBitmapType()
        }
    }

    /**
     * Call before clear(), or the manager receives a builder with every host null.
     */
    fun pause() {
        GlideRequestManager.pause(this)
    }

    fun resume() {
        GlideRequestManager.resume(this)
    }
}
