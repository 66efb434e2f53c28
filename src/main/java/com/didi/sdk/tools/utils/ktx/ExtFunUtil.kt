/*
 * Extension helpers for Android UI work: converting dp to pixels with the system display metrics,
 * inflating layouts, resolving string, dimen, color and drawable resources through
 * AppContext.get(), parsing color strings with fallbacks, and styling TextViews and
 * GradientDrawables. Several resource helpers treat an id of zero or below as absent and return an
 * empty string or 0 instead of calling the resource system. Each navigation helper first checks
 * isFragmentInactive and then wraps its NavController call in runCatching, so a detached fragment
 * or a failing call yields null instead of throwing. The GradientDrawable builders change the
 * receiver and return it, so calls can be chained.
 */
package com.didi.sdk.tools.utils.ktx

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.didi.sdk.tools.utils.TextUtil
import kotlin.math.max
import kotlin.math.min

/**
 * description：一些Android相关的工具方法
 */

/**
 * dp => px
 */
fun Number.dpToPxInt(): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    Resources.getSystem().displayMetrics
).toInt()

/**
 * dp => px
 */
fun Number.dpToPxFloat(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )


/**
 * 加载布局
 *
 * @param layout layout 布局
 * @param attachToParent 是否添加到parent中，会影响View的参数
 */
fun <T : View> ViewGroup.inflateView(@LayoutRes layout: Int, attachToParent: Boolean = false): T =
    LayoutInflater.from(context).inflate(layout, this, attachToParent) as T

/**
 * 加载布局
 *
 * @param layout layout 布局
 * @param parent parent布局
 * @param attachToParent 是否添加到parent中，会影响View的参数
 */
fun <T : View> View.inflateViewFromView(
    @LayoutRes layout: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T =
    LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T

/**
 * 加载布局，接收者为 layout 布局
 *
 * @param parent parent布局
 * @param attachToParent 是否添加到parent中，会影响View的参数
 */
fun <T : View> Int.inflateViewFromContext(
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): T =
    LayoutInflater.from(AppContext.get()).inflate(this, parent, attachToParent) as T

/**
 * 依照给定string resource id生成格式化的string
 *
 * @param params 格式化参数
 */
fun Int.getFormattedString(vararg params: Any?): String {
    // A non-positive id returns "" without a lookup; otherwise params are spread into getString as
    // format arguments, e.g. a resource "%1$d km" with 5 gives "5 km".
    return if (this > 0) AppContext.get().resources.getString(this, *params) else ""
}

/**
 * 生成高亮字符串
 *
 * @param targetSymbol 告示符号--例如 '*'符号之间的Store（*Store*）
 * @param color 高亮颜色（高亮背景颜色暂不支持）
 */
fun String?.toHighlightedSpannable(
    targetSymbol: String,
    @ColorInt color: Int
): Spannable {
    // A null receiver gives an empty spannable, so callers never receive null.
    this ?: return SpannableString("")
    // A null result from TextUtil.highlightText falls back to an empty spannable as well.
    return TextUtil.highlightText(this, targetSymbol, color) ?: SpannableString("")
}

/**
 * 生成带颜色文字的Spanned
 *
 * @param color 文字颜色
 */
fun String?.toColoredHtml(color: String): Spanned {
    val coloredStr = TextUtil.colorizeText(this, color)
    return coloredStr?.let {
        // The colored string is parsed as HTML in legacy mode, so its markup becomes spans; a null
        // result from colorizeText gives an empty SpannableString.
        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
    } ?: SpannableString("")
}

/**
 * string resource id生成string
 */
fun Int.getStringOrEmpty(): String {
    return if (this > 0) AppContext.get().getString(this) else ""
}

/**
 * dimen resource id生成像素尺寸
 */
fun Int.getDimenPixelSize(): Int {
    // There is no id check here, unlike the string helpers, so an invalid id reaches
    // getDimensionPixelSize, which throws Resources.NotFoundException.
    return AppContext.get().resources.getDimensionPixelSize(this)
}

/**
 * color resource id生成color 如果不存在的化，还是透明颜色
 */
fun Int.getColorResOrZero(): Int {
    // 0 is returned for non-positive ids, which as a color int is fully transparent.
    return if (this <= 0) 0 else ContextCompat.getColor(AppContext.get(), this)
}

/**
 * drawable 资源ID生成添加透明度的Drawable
 *
 * @param alpha 透明度的比例值（0~1.0）
 */
@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? {
    // mutate() gives this drawable its own state, so changing its alpha does not change other
    // drawables loaded from the same resource.
    return ContextCompat.getDrawable(AppContext.get(), this)?.mutate()?.apply {
        // Alpha is clamped to 0..1 and then scaled: 0.5 gives 127 (127.5 truncated), 1.7 gives
        // 255, and -0.2 gives 0.
        setAlpha((max(min(alpha, 1.0f), 0.0f) * 255).toInt())
    }
}

/**
 * drawable 资源ID生成Drawable
 *
 * @param colorResId tint颜色资源
 */
@JvmOverloads
fun Int.getDrawableWithColorRes(@ColorRes colorResId: Int? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(AppContext.get(), this) ?: return null
    // A null color id returns the drawable as loaded, without mutating it.
    colorResId ?: return drawable
    return drawable.mutate().apply {
        // The color id goes through getColorResOrZero, so a non-positive id tints the drawable
        // with 0.
        DrawableCompat.setTint(this, colorResId.getColorResOrZero())
    }
}

/**
 * drawable 资源ID生成Drawable
 *
 * @param colorInt tint颜色
 */
@JvmOverloads
fun Int.getDrawableWithTint(@ColorInt colorInt: Int? = null): Drawable? {
    val drawable = ContextCompat.getDrawable(AppContext.get(), this) ?: return null
    // A null tint returns the drawable unmutated; any other value, including 0, is applied as the
    // tint.
    colorInt ?: return drawable
    return drawable.mutate().apply {
        DrawableCompat.setTint(this, colorInt)
    }
}

/**
 * 解析颜色字符串，如果解析失败的话采用默认颜色资源
 *
 * @param default 默认颜色资源
 */
fun String?.parseColorOrResource(@ColorRes default: Int = android.R.color.transparent): Int {
    // The fallback color is resolved before the null check, so it is looked up even when parsing
    // later succeeds.
    val colorInt = default.getColorResOrZero()
    this ?: return colorInt
    return try {
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
        // IllegalArgumentException for other input; every Throwable is caught here and mapped to
        // the fallback.
        Color.parseColor(this)
    } catch (e: Throwable) {
        colorInt
    }
}

/**
 * 解析颜色字符串，如果解析失败的话采用默认颜色
 *
 * @param default 默认颜色
 */
fun String?.parseColorOrDefault(@ColorInt default: Int = 0): Int {
    // A null string returns the default without parsing; the default of 0 is transparent.
    this ?: return default
    return try {
        Color.parseColor(this)
    } catch (e: Throwable) {
        default
    }
}

/**
 * 判断Fragment是否可以继续操作，否则crash，一般为removing后，还去操作就需要判断下了
 *
 * @param this fragment实例
 */
fun Fragment?.isFragmentInactive(): Boolean =
    this?.let { (isRemoving || !isAdded) } ?: true

/**
 * ViewModel 需要扩展形参放进来一个receiver 直接声明扩展的 ViewModelStoreOwner
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(
    configLiveData: T.() -> Unit = { }
): T {
    // ViewModelProvider returns the instance already kept in this owner's store for T and creates
    // it only on the first request, so configLiveData runs on every call, also on an existing
    // instance.
    return ViewModelProvider(this)[T::class.java].apply { configLiveData() }
}

/**
 * 从指定的 ViewModelStoreOwner 获取 ViewModel
 */
inline fun <reified T : ViewModel> getViewModel(
    owner: ViewModelStoreOwner,
    configLiveData: T.() -> Unit = { }
): T {
    // Callers that pass the same owner get the same instance, and configLiveData runs again on
    // each call.
    return ViewModelProvider(owner)[T::class.java].apply { configLiveData() }
}

/**
 * 获取View所在的Activity，逐层解开 ContextWrapper
 */
fun View?.findActivity(): Activity? {
    // Every ContextWrapper layer is unwrapped, so a context wrapped twice, such as a themed
    // wrapper around another wrapper, still gives its activity.
    return when (val context = this?.context) {
        is Activity -> context
        is ContextWrapper -> {
            // The sequence starts at the first base context and follows baseContext while each
            // element is a ContextWrapper, ending when the cast gives null; firstOrNull takes the
            // first Activity, e.g. a theme wrapper around an activity gives the activity after one
            // step.
            val baseContext = generateSequence(context.baseContext) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }
            // firstOrNull returns a plain Context, so this check narrows it to Activity; a null or
            // non-Activity result falls through to null.
            if (baseContext is Activity) {
                baseContext
            } else {
                null
            }
        }
        else -> null
    }
}

/**
 * 从离当前Fragment中通过 NavController安全的导航，为了避免出现NavController没有好的情况下，崩溃
 *
 * @param this fragment实例
 * @param resId 目标资源id
 * @param args 参数
 */
fun Fragment?.navigateSafely(@IdRes resId: Int, @Nullable args: Bundle? = null): Unit? {
    // A null, removing or not-added fragment returns null before findNavController is ever called.
    if (this.isFragmentInactive()) return null

    // Any exception from findNavController or navigate becomes null; a completed navigation
    // returns Unit.
    return runCatching {
        this?.findNavController()
            ?.takeIf { it.currentDestination?.id != resId }
            ?.navigate(resId, args)
    }.getOrNull()
}

/**
 * 从离当前Fragment中通过 NavController安全的导航，为了避免出现NavController没有好的情况下，崩溃
 *
 * @param this fragment实例
 * @param navDirections 导航方向
 */
fun Fragment?.navigateSafely(navDirections: NavDirections): Unit? {
    if (this.isFragmentInactive()) return null

    return runCatching {
        // Unlike the id overload, there is no check against the current destination; failures
        // still become null.
        this?.findNavController()?.navigate(navDirections)
    }.getOrNull()
}

/**
 * 从离当前Fragment中通过 NavController安全的回退，为了避免出现NavController没有好的情况下，崩溃
 *
 * @param this fragment实例
 *
 */
fun Fragment?.popBackStackSafely(): Boolean? {
    if (isFragmentInactive()) return null

    // Returns popBackStack's own Boolean, which is false when nothing was popped, and null when
    // the fragment is inactive or the call throws.
    return runCatching { this?.findNavController()?.popBackStack() }.getOrNull()
}

/**
 * 从离当前Fragment中通过 NavController安全的回退到指定目标，为了避免出现NavController没有好的情况下，崩溃
 *
 * @param this fragment实例
 * @param destinationId 目标id
 * @param inclusive 是否同时弹出目标
 */
fun Fragment?.popBackStackSafely(@IdRes destinationId: Int, inclusive: Boolean = false): Boolean? {
    if (isFragmentInactive()) return null

    // With inclusive set, destinationId itself is popped as well as the entries above it.
    return runCatching { this?.findNavController()?.popBackStack(destinationId, inclusive) }.getOrNull()
}

/**
 * 安全的设置字符串，如果不存在的化进行隐藏
 *
 * @param this TextView实例
 * @param str 需要设置的值
 * @param styleSetter 非空操作
 *
 */
@JvmOverloads
fun TextView.setTextOrHideWithAction(str: CharSequence?, styleSetter: ((TextView) -> Unit)? = null): Any {
    // Null or blank text hides the view and returns Unit, leaving the old text in place.
    return if (str == null || TextUtil.isBlankText(str.toString())) {
        this.visibility = View.GONE
        Unit
    } else {
        this.text = str
        // styleSetter runs before the view is made visible; the returned str lets callers tell
        // this branch from the hidden one.
        styleSetter?.invoke(this)
        this.visibility = View.VISIBLE
        str
    }
}

/**
 * 安全的设置字符串
 *
 * @param this TextView实例
 * @param str 需要设置的值
 * @param styleSetter 非空操作
 * @param emptyStyleSetter 为空操作
 *
 */
@JvmOverloads
fun TextView.setTextOrEmptyWithActions(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null,
    emptyStyleSetter: ((TextView) -> Unit)? = null
): Any? {
    return if (str == null || TextUtil.isBlankText(str.toString())) {
        // Blank input clears the text but leaves visibility alone; the result is
        // emptyStyleSetter's return, or null when no setter is given.
        this.text = ""
        emptyStyleSetter?.invoke(this)
    } else {
        this.text = str
        styleSetter?.invoke(this)
        str
    }
}

/**
 * 构造渐变色
 */
@JvmOverloads
fun GradientDrawable.applyGradientStyle(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // Equal colors use a solid fill; different colors become a two-stop gradient along the
    // orientation.
    if (startColor == endColor) {
        setColor(startColor)
    } else {
        colors = intArrayOf(startColor, endColor)
    }
    orientation = gradientOrientation
    // The radii array takes an x,y pair per corner, clockwise from top-left, so each corner gets a
    // circular radius.
    setCornerRadii(
        floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
    )
    return this
}

/**
 * 由颜色字符串列表构造渐变色，不足两个颜色时使用纯色
 */
@JvmOverloads
fun GradientDrawable.applyGradientList(
    colorStrList: List<String?>?,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    if (colorStrList != null && colorStrList.size >= 2) {
        // Each string becomes one gradient stop, and null or unparseable entries become 0, e.g.
        // ["#FF0000", null] gives red fading to transparent.
        colors = colorStrList.map { it.parseColorOrDefault(0) }.toIntArray()
        orientation = gradientOrientation
        setCornerRadii(
            floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        )
    } else {
        // A single color gives a solid fill; a null or empty list leaves the current color
        // unchanged, though orientation and radii are still applied.
        colorStrList?.getOrNull(0)?.let { color -> setColor(color.parseColorOrDefault(0)) }
        orientation = gradientOrientation
        setCornerRadii(
            floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        )
    }
    return this
}

/**
 * 描边 —— 圆角
 */
@JvmOverloads
fun GradientDrawable.applyStrokeWithCorners(
    strokeWidth: Int,
    strokeColor: Int,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // The stroke width is in pixels, so dp values need converting first, e.g. with dpToPxInt.
    setStroke(strokeWidth, strokeColor)
    setCornerRadii(
        floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
    )
    return this
}
