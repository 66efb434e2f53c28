/*
 * Picks one GlideLoader when the object first initializes and forwards every request operation to
 * it. Each with overload starts a fresh GlideRequestBuilder bound to a host, and that builder is
 * later passed to clear, pause, resume or the into methods.
 */
package zenvoro

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import belvelio.GlideLoader
import target.TargetWrapper
import component.ComponentFactory

object ZenvoRo {

    /**
     * Set only by loadProvider; if no implementation is found it stays unset and any delegating
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var sBaseProvider: GlideLoader

    /**
     * Runs on first access to the object, so the provider is chosen before any delegating call.
     */
    init {
        loadProvider()
    }


    @JvmStatic
    fun with(xFragment: Fragment): GlideRequestBuilder {
        return GlideRequestBuilder().setSupportFragment(xFragment)
    }

    @JvmStatic
    fun with(activity: FragmentActivity): GlideRequestBuilder {
        return GlideRequestBuilder().setFragmentActivity(activity)
    }


    @Suppress("DEPRECATION")
    @JvmStatic
    fun with(fragment: android.app.Fragment): GlideRequestBuilder {
        return GlideRequestBuilder().setFrameworkFragment(fragment)
    }



    @JvmStatic
    fun withView(view: View): GlideRequestBuilder {
        return GlideRequestBuilder().setView(view)
    }



    @JvmStatic
    fun with(context: Context): GlideRequestBuilder {
        return GlideRequestBuilder().setContext(context)
    }


    @JvmStatic
    fun with(activity: Activity): GlideRequestBuilder {
        return GlideRequestBuilder().setActivity(activity)
    }



    fun <R> clear(builder: GlideRequestBuilder2<R>){
        sBaseProvider.clearRequest(builder)
    }

    /**
     * resume delegates to resumeRequests on the provider.
     */
    fun resume(builder: GlideRequestBuilder){
        sBaseProvider.resumeRequests(builder)
    }

    fun pause(builder: GlideRequestBuilder){
        // Pausing maps to cancelRequests on the provider.
        sBaseProvider.cancelRequests(builder)
    }


    fun <R>intoTarget(builder: GlideRequestBuilder2<R> ,targetWrapper: TargetWrapper<R>){
        sBaseProvider.loadIntoTarget(builder, targetWrapper)
    }


    fun <R>intoImageView(builder: GlideRequestBuilder2<R> ,imageView: ImageView){
        sBaseProvider.loadIntoImageView(builder, imageView)
    }

    /**
     * 加载所有实现类，使用最后找到的一个
     */
    fun loadProvider() {
        val loaders = ComponentFactory.find(GlideLoader::class.java)
        // Each pass overwrites the field, so with loaders A then B, B wins.
        for (loader in loaders) {
            sBaseProvider = loader
        }
    }

}
