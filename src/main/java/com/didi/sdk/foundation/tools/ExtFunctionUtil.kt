/*
 * Extension helpers that turn resource ids into colors, drawables, strings, pixel sizes and
 * inflated views through the context from AppInfo.getAppContext2(), plus dp conversion, color
 * parsing and ViewModel lookup. They are member extensions, so callers need an ExtFunctionUtil
 * receiver in scope, for example with(ExtFunctionUtil()). Both inflate helpers share one
 * LayoutInflater, created on first use.
 */
package com.didi.sdk.foundation.tools

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ExtFunctionUtil {

    companion object {

        @JvmStatic
        private val layoutInflater by lazy {
            LayoutInflater.from(AppInfo.getAppContext2())
        }
    }

    @ColorInt
    fun Int.getColor2(): Int {
        val color = 0
        // Ids of zero or below return 0 without a resource lookup.
        if (this <= 0) {
            return color
        }
        return AppInfo.getAppContext2().getResources().getColor(this)
    }

    fun Int.getDrawable2(): Drawable {
        return AppInfo.getAppContext2().getResources().getDrawable(this)
    }

    inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, configLiveData: T.() -> Unit = {}): T {
        // The provider returns the instance already stored for this owner if one exists, and
        // configLiveData runs on every call, not just at creation.
        val vm = ViewModelProvider(owner).get(T::class.java).apply {
            configLiveData(this)
        }
        return vm
    }

    fun Number.dpToPx(): Int {
        // Uses system display metrics and truncates, so 1 dp at density 2.75 gives 2.75 and then
        // 2.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
        ).toInt()
    }

    fun Int.getStringRes(): String {
        var s = ""
        if (this <= 0) {
            return s
        }
        return AppInfo.getAppContext2().getString(this)
    }

    fun <T : View> ViewGroup.inflate(@LayoutRes layout: Int, attachToParent: Boolean = false): T {
        return layoutInflater.inflate(layout, this, attachToParent) as T
    }

    fun Int.resToPixelSize(): Int {
        return AppInfo.getAppContext2().getResources().getDimensionPixelSize(this)
    }

    @ColorInt
    fun String?.parseColorOrDefault(@ColorInt default: Int = Color.TRANSPARENT): Int {
        // A null or unparseable string yields default, since parseColor throws on bad input.
        return this?.runCatching { Color.parseColor(this) }?.getOrNull() ?: default
    }

    inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(configLiveData: T.() -> Unit = {}): T {
        val vm = ViewModelProvider(this).get(T::class.java).apply {
            configLiveData(this)
        }
        return vm
    }

    fun Int.inflateView(
            parent: ViewGroup? = null,
            attachToParent: Boolean = false): View {
        // With a null parent, the root's layout params are not applied.
        return layoutInflater.inflate(this, parent, attachToParent)
    }

    fun Int.getResourceString(vararg params: Any?): String {
        var s = ""
        // Ids of zero or below return an empty string.
        if (this <= 0) {
            return s
        }
        return AppInfo.getAppContext2().getResources().getString(this, *params)
    }

}
