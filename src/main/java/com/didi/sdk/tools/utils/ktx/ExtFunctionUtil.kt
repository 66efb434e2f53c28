/*
 * Kotlin extension helpers for ViewModels, layout inflation, dp conversion, app resources and
 * color parsing, declared as members of ExtFunctionUtil, so they resolve only inside an instance's
 * scope. The ViewModel helpers fetch from ViewModelProvider, then apply a configuration lambda.
 * Resource getters read through AppContext.get(), and both inflate overloads share one lazily
 * built LayoutInflater from the companion object.
 */
package com.didi.sdk.tools.utils.ktx

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 自定义函数泛型拓展
 */
class ExtFunctionUtil {

    /**
     * 得到一个ViewModel，并使用[configLiveData]对其进行配置
     */
    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(
        configLiveData: T.() -> Unit = {}
    ): T {
        // ViewModelProvider returns the stored instance for this owner and class, so
        // configLiveData runs again on an existing ViewModel on every call.
        val viewModel = ViewModelProvider(this).get(T::class.java)
        viewModel.configLiveData()
        return viewModel
    }

    inline fun <reified T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        configLiveData: T.() -> Unit = {}
    ): T {
        val viewModel = ViewModelProvider(owner).get(T::class.java)
        viewModel.configLiveData()
        return viewModel
    }

    /**
     * inflate
     * @param [parent] 如果parent不为null且[attachToParent]为false，则会自动为resource设置LayoutParams.如果[attachToParent]为true，则必须保证parent不为null
     */
    fun Int.inflate(parent: ViewGroup? = null, attachToParent: Boolean = false) =
        layoutInflater.inflate(this, parent, attachToParent)

    /**
     * inflate
     */
    fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
        // With attachToParent true, LayoutInflater returns the parent itself, so the cast to T
        // applies to this ViewGroup rather than to the inflated layout.
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    /**
     * 将一个Dp数字转换为像素
     */
    fun Number.dpToPx(): Int {
        // Uses system display metrics and truncates, e.g. 16 dp at density 2.0 gives 32, and 1.5
        // dp at density 1.5 gives 2.25, so 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)
            .toInt()
    }

    /**
     * 下面的getXXX函数使用AppContext获取资源
     */
    @ColorInt
    fun Int.getColor3(): Int = if (this <= 0) 0 else AppContext.get().resources.getColor(this)

    fun Int.getString2(): String {
        // Non-positive ids return an empty string without any resource lookup.
        if (this <= 0) {
            return ""
        }
        return AppContext.get().getString(this)
    }

    /**
     * 返回一个使用[params]格式化后的字符串
     */
    fun Int.getFormattedString(vararg params: Any?): String {
        return if (this <= 0) "" else AppContext.get().resources.getString(this, *params)
    }

    /**
     * No id guard here, so an unknown id throws Resources.NotFoundException.
     */
    fun Int.getDimensionPixelSize2(): Int = AppContext.get().resources.getDimensionPixelSize(this)

    fun Int.getDrawable3(): Drawable = AppContext.get().resources.getDrawable(this)

    /**
     * 安全的从字符串中尝试得到一个color
     * @param [default] 默认的颜色值，当解析失败时回退使用该默认颜色值
     */
    @ColorInt
    fun String?.colorFromString(@ColorInt default: Int = 0): Int {
        // Null gives default, and parseColor's IllegalArgumentException on input such as "#12"
        // also gives default.
        return if (this != null)
            kotlin.runCatching {
                Color.parseColor(this)
            }.getOrNull() ?: default
        else default
    }

    /**
     * Built on first inflate, so AppContext must already be set by then.
     */
    companion object {
        /**
         * 提供一个使用AppContext创建的[LayoutInflater]
         */
        @JvmStatic
        private val layoutInflater by lazy { LayoutInflater.from(AppContext.get()) }
    }
}
