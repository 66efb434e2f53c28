/*
 * Loads an image resource into an ImageView through Glide. Three internal entry points take a
 * view, a Context or a Fragment, get a RequestManager from GlideRequestResolver, stop quietly if
 * none is returned, and replace null options with defaults. They then forward to one private
 * overload that builds the request. That overload sets the error and placeholder resources,
 * attaches the callback, optionally adds a cross-fade and a shape, and posts a task that loads the
 * request into the view. Every function is inline with a reified ResType, so each call site keeps
 * the concrete resource type.
 */
package com.didi.sdk.tools.imageloader.display

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.imageloader.display.RequestCustomizer.Companion.applyCallback
import com.didi.sdk.tools.imageloader.display.RequestCustomizer.Companion.applyShape
import com.didi.sdk.tools.utils.Schedulers
import app.imageloader.config.GlideRequestResolver

/**
 * 图片加载
 */
class Display {
    /**
     * Holds the defaults used when callers pass null for cache mode or fade animation.
     */
    companion object {
        //查询结果是否需要淡入淡出动画
        private const val USE_FADE_ANIM = true
        // 未指定缓存模式时使用
        private val DEFAULT_CACHE_MODE = ImageLoader.CacheMode.DISK

        /**
         * Resolves the RequestManager from the ImageView itself. If the resolver returns null,
         * nothing is loaded and the callback is never called.
         */
        internal inline fun <reified ResType : Any> display(
            view: ImageView,
            res: ResType,
            @DrawableRes @RawRes placeHolder: Int = 0,
            @DrawableRes @RawRes errorHolder: Int = 0,
            callback: ImageLoader.Callback? = null,
            cacheMode: ImageLoader.CacheMode? = null,
            useFadeAnim: Boolean? = null,
            shape: ImageLoader.Shape? = null
        ) {
            val requestManager =
                GlideRequestResolver.getRequestManagerForView(view) ?: return
            // Null options become defaults here. For example, useFadeAnim = null becomes true and
            // cacheMode = null becomes DISK, so the private overload always receives non-null
            // values.
            display(
                requestManager,
                view,
                res,
                placeHolder,
                errorHolder,
                callback,
                cacheMode ?: DEFAULT_CACHE_MODE,
                useFadeAnim ?: USE_FADE_ANIM,
                shape
            )
        }

        /**
         * Same as the view variant, except the RequestManager comes from the given Context while
         * the image still goes into view.
         */
        internal inline fun <reified ResType : Any> display(
            context: Context,
            view: ImageView,
            res: ResType,
            @DrawableRes @RawRes placeHolder: Int = 0,
            @DrawableRes @RawRes errorHolder: Int = 0,
            callback: ImageLoader.Callback? = null,
            cacheMode: ImageLoader.CacheMode? = null,
            useFadeAnim: Boolean? = null,
            shape: ImageLoader.Shape? = null
        ) {
            val requestManager =
                GlideRequestResolver.getRequestManagerForContext(context) ?: return
            display(
                requestManager,
                view,
                res,
                placeHolder,
                errorHolder,
                callback,
                cacheMode ?: DEFAULT_CACHE_MODE,
                useFadeAnim ?: USE_FADE_ANIM,
                shape
            )
        }

        /**
         * Fragment variant. An unresolvable fragment ends the call with no load and no callback.
         */
        internal inline fun <reified ResType : Any> display(
            fragment: Fragment,
            view: ImageView,
            res: ResType,
            @DrawableRes @RawRes placeHolder: Int = 0,
            @DrawableRes @RawRes errorHolder: Int = 0,
            callback: ImageLoader.Callback? = null,
            cacheMode: ImageLoader.CacheMode? = null,
            useFadeAnim: Boolean? = null,
            shape: ImageLoader.Shape? = null
        ) {
            val requestManager =
                GlideRequestResolver.getRequestManagerForFragment(fragment) ?: return
            display(
                requestManager,
                view,
                res,
                placeHolder,
                errorHolder,
                callback,
                cacheMode ?: DEFAULT_CACHE_MODE,
                useFadeAnim ?: USE_FADE_ANIM,
                shape
            )
        }

        /**
         * 分发任务
         */
        private inline fun <reified ResType : Any> display(
            reqManager: RequestManager,
            view: ImageView,
            res: ResType,
            @DrawableRes @RawRes placeHolder: Int,
            @DrawableRes @RawRes errorHolder: Int,
            callback: ImageLoader.Callback?,
            cacheMode: ImageLoader.CacheMode,
            useFadeAnim: Boolean,
            shape: ImageLoader.Shape?
        ) {
            // Glide picks how to load res by its runtime type, such as a URL string or a resource
            // id.
            val builder = GlideRequestResolver.buildRequest(reqManager, res)
            // Both holders default to 0 and are passed to Glide unchanged.
            builder.error(errorHolder)
                .placeholder(placeHolder)

            //图片请求状态监听
            builder.applyCallback(callback)

            //图片淡入淡出动画
            if (useFadeAnim) {
                // A cross-fade is added only when useFadeAnim is true, which is the default after
                // the null fallback.
                builder.transition(
                    DrawableTransitionOptions()
                        .crossFade()
                )
            }

            //图片形状定制
            builder.applyShape(shape)

            // The load is posted as a task through Schedulers instead of being started here. The
            // task receives this same builder, so all configuration must come before this line.
            Schedulers.post(DisplayCompanionLoadIntoView(builder, view))
        }

    }
}
