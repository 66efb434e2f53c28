/*
 * Extension helpers for Android UI code. They show or clear TextViews depending on whether the
 * text is blank, and run Navigation calls on fragments. They also turn dp values and resource ids
 * into pixels, strings, colors and drawables, parse color strings with fallbacks, and set up
 * GradientDrawable fills and corner radii. The resource helpers resolve through
 * AppGlobals.getAppContext(), so that context must be available before they are called. Each
 * navigation helper checks isFragmentInvalid first and wraps its call in runCatching, so it
 * returns null instead of throwing. applyBackgroundGradient builds on parseColorOrResource and
 * applyGradientWithRadii.
 */
package com.didi.sdk.foundation.tools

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
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.tools.utils.GeoUtils
import com.didi.sdk.tools.utils.TextUtil

/**
 * 文本为空时隐藏TextView，否则设置文本并显示
 */
@JvmOverloads
fun TextView.setTextOrGone(str: CharSequence?, styleSetter: ((TextView) -> Unit)? = null): Any {
    // Blankness is decided by TextUtil.isBlankString on the string form. The return value is Unit
    // when the view was hidden and the given text when it was shown, so callers can tell the two
    // cases apart.
    if (str == null || TextUtil.isBlankString(str.toString())) {
        visibility = View.GONE
        return Unit
    } else {
        text = str
        // The style setter runs after the text is set but before the view becomes visible.
        styleSetter?.invoke(this)
        visibility = View.VISIBLE
        return str
    }
}

/**
 * Fragment 是否无效(没有add或正在remove都视为无效)
 */
fun Fragment?.isFragmentInvalid(): Boolean {
    // Null short-circuits first, so isRemoving and isAdded are only read on a real fragment.
    return this == null || isRemoving || !isAdded
}

/**
 * Returns null when the fragment is null or invalid, or when findNavController throws because no
 * NavController is found. Otherwise it returns NavController.popBackStack's result.
 */
fun Fragment?.popBackStack(): Boolean? {
    return runCatching {
        this?.takeIf { !it.isFragmentInvalid() }?.findNavController()?.popBackStack()
    }.getOrNull()
}

/**
 * Pops back to destinationId; with inclusive set to true, that destination is popped as well. The
 * null cases are the same as in popBackStack.
 */
fun Fragment?.popBackStackTo(@IdRes destinationId: Int, inclusive: Boolean = false): Boolean? {
    return runCatching {
        this?.takeIf { !it.isFragmentInvalid() }?.findNavController()?.popBackStack(destinationId, inclusive)
    }.getOrNull()
}

fun Fragment?.navigateToDestination(@IdRes resId: Int, @Nullable args: Bundle? = null): Unit? {
    return runCatching {
        // Navigation is skipped when the current destination already has resId, so a repeated call
        // does not push the same destination twice. The result is Unit when navigation ran and
        // null when it was skipped or failed.
        this?.takeIf { !it.isFragmentInvalid() }
            ?.findNavController()
            ?.takeIf { it.currentDestination?.id != resId }
            ?.navigate(resId, args)
    }.getOrNull()
}

/**
 * Unlike navigateToDestination, this does not compare against the current destination.
 */
fun Fragment?.navigateWithDirections(navDirections: NavDirections): Unit? {
    return runCatching {
        this?.takeIf { !it.isFragmentInvalid() }?.findNavController()?.navigate(navDirections)
    }.getOrNull()
}

/**
 * 文本为空时清空TextView并回调emptyStyleSetter
 */
@JvmOverloads
fun TextView.setTextSafely(
    str: CharSequence?,
    styleSetter: ((TextView) -> Unit)? = null,
    emptyStyleSetter: ((TextView) -> Unit)? = null
): Any? {
    // Blank text clears the view instead of hiding it. The return value is whatever
    // emptyStyleSetter returns, or null when no setter is given.
    if (str == null || TextUtil.isBlankString(str.toString())) {
        text = ""
        return emptyStyleSetter?.invoke(this)
    }
    text = str
    styleSetter?.invoke(this)
    return str
}

/**
 * dp转px(单位像素)
 */
fun Number.dipToPx(): Float {
    // Uses the system display metrics rather than the app's resources; for example, 16 dp at
    // density 2.0 gives 32f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

/**
 * dp转px(单位像素)
 */
fun Number.dipToPxInt(): Int {
    // toInt truncates; for example, 1.5 dp at density 1.5 gives 2.25, which becomes 2.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

/**
 * 获取dimen
 */
fun Int.getDimensionPixelSize(): Int {
    // The receiver is a dimen resource id, looked up in the application context's resources.
    return AppGlobals.getAppContext().resources.getDimensionPixelSize(this)
}

/**
 * 获取string
 */
fun Int.getStringOrEmpty(): String {
    // A receiver of zero or below returns "" instead of being looked up.
    if (this<=0) return ""
    return AppGlobals.getAppContext().getString(this)
}

/**
 * params fill the string's format placeholders; a receiver of zero or below returns "" as in
 * getStringOrEmpty.
 */
fun Int.getFormattedString(vararg params: Any?): String {
    if (this<=0) return ""
    return AppGlobals.getAppContext().resources.getString(this, *params)
}

/**
 * 获取color
 */
fun Int.getResolvedColor(): Int {
    // A receiver of zero or below gives 0, which as a color int is fully transparent.
    if (this<=0) return 0
    return ContextCompat.getColor(AppGlobals.getAppContext(), this)
}

/**
 * 解析color，失败时使用颜色资源
 */
fun String?.parseColorOrResource(@ColorRes default: Int = android.R.color.transparent): Int {
    // A null receiver or a string Color.parseColor rejects falls back to the resolved default
    // resource. The default is resolved even when parsing succeeds, because it is passed as an
    // argument.
    return this?.runCatching {
        Color.parseColor(this)
    }?.getOrDefault(default.getResolvedColor()) ?: default.getResolvedColor()
}

/**
 * 获取color
 */
fun String?.parseColorOrFallback(@ColorInt default: Int = Color.TRANSPARENT): Int {
    // "#FF0000" gives 0xFFFF0000 and a name like "red" is also accepted; an unparsable or null
    // string gives default.
    return this?.runCatching {
        Color.parseColor(this)
    }?.getOrDefault(default) ?: default
}

/**
 * The cast is unchecked: T comes from the call site, and a mismatch throws ClassCastException.
 * With attachToParent true, LayoutInflater returns this ViewGroup itself rather than the inflated
 * root.
 */
fun <T : View> ViewGroup.inflateViewByLayoutId(
    @LayoutRes layout: Int,
    attachToParent: Boolean = false
) =
    LayoutInflater.from(context).inflate(layout, this, attachToParent) as T

/**
 * Inflates with this view's context; parent is used for layout params and, when attachToParent is
 * true, becomes the returned view.
 */
fun <T : View> View.inflateFromCurrentView(
    @LayoutRes layout: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
) = LayoutInflater.from(context).inflate(layout, parent, attachToParent) as T

/**
 * ViewModelProvider returns the instance already held in this owner's store, or creates one.
 * configLiveData runs on every call, including on a reused instance.
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getSelfViewModel(crossinline configLiveData: T.() -> Unit = {}): T {
    return ViewModelProvider(this)[T::class.java].apply(configLiveData)
}

/**
 * Delegates to getSelfViewModel on the given owner.
 */
inline fun <reified T : ViewModel> getViewModel(owner: ViewModelStoreOwner, crossinline configLiveData: T.() -> Unit = {}): T {
    return owner.getSelfViewModel(configLiveData)
}

/**
 * 高亮部分文字
 */
fun String?.toColoredSpanned(color: String): Spanned {
    // When TextUtil.colorSymbolHtml returns null, an empty SpannableString is returned; otherwise
    // its HTML is parsed in legacy mode.
    return (TextUtil.colorSymbolHtml(this, color)?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) } ?: SpannableString(""))
}

/**
 * 高亮部分文字
 */
fun String?.highlightTargetText(targetSymbol: String, @ColorInt color: Int): Spannable {
    // A null receiver gives an empty SpannableString instead of calling TextUtil.
    return this?.let { TextUtil.highlightSymbolSpan(it, targetSymbol, color) } ?: SpannableString("")
}

/**
 * 动态设置GradientDrawable渐变色，可以自定义右上角、右下角、左上角和左下角半径值
 *
 * @param startColor 渐变色的开始颜色
 * @param endColor 渐变色的结束颜色
 * @param gradientOrientation 渐变的方向
 * @param topLeftRadius 左上角的弧度
 * @param topRightRadius 右上角的弧度
 * @param bottomRightRadius 右下角的弧度
 * @param bottomLeftRadius 左下角的弧度
 * @return 修改后的GradientDrawable对象
 */
@JvmOverloads
fun GradientDrawable.applyGradientWithRadii(
    @ColorInt startColor: Int,
    @ColorInt endColor: Int = startColor,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // 判断起始颜色和结束颜色是否相同
    if (startColor == endColor) {
        // Equal colors give a solid fill, so calling with only startColor (endColor defaults to
        // it) yields a solid color.
        setColor(startColor)
    } else {
        // Different colors become a two-stop gradient laid along gradientOrientation.
        colors = intArrayOf(startColor, endColor)
    }
    // 设置渐变方向
    orientation = gradientOrientation

    // 设置圆角半径
    cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius,          // 左上角
        topRightRadius, topRightRadius,        // 右上角
        bottomRightRadius, bottomRightRadius,  // 右下角
        bottomLeftRadius, bottomLeftRadius     // 左下角
    )

    // Returns the same drawable so calls can be chained.
    return this
}

/**
 * 动态设置GradientDrawable渐变色，可以自定义右上角、右下角、左上角和左下角半径值
 * 使用一套新的渐变色进行设置
 *
 * @param colorStrList 渐变色数组（字符串表示，例如 ["#FFFFFF", "#000000"]）
 * @param gradientOrientation 渐变的方向
 * @param topLeftRadius 左上角的弧度
 * @param topRightRadius 右上角的弧度
 * @param bottomRightRadius 右下角的弧度
 * @param bottomLeftRadius 左下角的弧度
 */
@JvmOverloads
fun GradientDrawable.applyGradientColorListWithRadii(
    colorStrList: List<String?>?,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f
): GradientDrawable {
    // 没有渐变颜色，或者渐变颜色组个数小于2，就使用纯色
    if (colorStrList == null || colorStrList.size < 2) {
        // One entry sets a solid color, and an unparsable entry becomes transparent. A null or
        // empty list leaves the color unchanged, but orientation and radii are still applied.
        colorStrList?.getOrNull(0)?.let { setColor(it.parseColorOrFallback(Color.TRANSPARENT)) }
    } else {
        // 使用渐变背景
        colors = colorStrList.map {
            // 如果color找不到取默认
            it.parseColorOrFallback(Color.TRANSPARENT)
        }.toIntArray()
    }
    // 设置渐变方向
    orientation = gradientOrientation

    // 设置圆角半径
    cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius,           // 上左
        topRightRadius, topRightRadius,         // 上右
        bottomRightRadius, bottomRightRadius,   // 下右
        bottomLeftRadius, bottomLeftRadius      // 下左
    )

    // Returns the same drawable for chaining.
    return this
}

/**
 * 渐变背景
 * @param backgroundColorStart  渐变开始色
 * @param backgroundColorEnd    渐变结束色
 * @param backgroundColor       默认色
 * @param fallbackColor         默认色资源
 * @param radius                弧度
 */
fun GradientDrawable.applyBackgroundGradient(
    backgroundColorStart: String?,
    backgroundColorEnd: String?,
    backgroundColor: String?,
    @ColorRes fallbackColor: Int,
    radius: Float,
): GradientDrawable {
    // An unparsable start or end becomes null here instead of taking a fallback color.
    val startInt = backgroundColorStart?.runCatching { Color.parseColor(this) }?.getOrNull()
    val endInt = backgroundColorEnd?.runCatching { Color.parseColor(this) }?.getOrNull()
    val color = backgroundColor.parseColorOrResource(fallbackColor)
    // A gradient is drawn only when both ends parse. For example, "#FFFFFF" with "bad" falls back
    // to a solid color from backgroundColor, or from fallbackColor when that also fails.
    if (startInt == null || endInt == null) {
        // Passing the same color twice takes the solid setColor path in applyGradientWithRadii.
        applyGradientWithRadii(
            color, color, GradientDrawable.Orientation.LEFT_RIGHT, radius, radius, radius, radius
        )
    } else {
        applyGradientWithRadii(
            startInt, endInt, GradientDrawable.Orientation.LEFT_RIGHT, radius, radius, radius, radius
        )
    }

    return this
}

/**
 * 获取设置了透明度的Drawable
 * @param alpha        透明度
 */
@JvmOverloads
fun Int.getDrawableWithAlpha(alpha: Float): Drawable? {
    // 获取Drawable
    val drawable = ContextCompat.getDrawable(AppGlobals.getAppContext(), this) ?: return null
    // mutate keeps the alpha change from reaching other drawables that share this resource's
    // constant state. alpha is clamped to 0..1 and scaled: 0.5 gives 127, 1.4 gives 255 and -1
    // gives 0.
    val mutableDrawable = drawable.mutate()
    // 设置透明度
    mutableDrawable.alpha = (maxOf(minOf(alpha, 1f), 0f) * 255).toInt()
    // 返回Drawable
    return mutableDrawable
}

/**
 * 获取Drawable
 * @param colorResId    颜色资源，例如：R.color.xxx
 */
@JvmOverloads
fun Int.getTintedDrawable(@ColorRes colorResId: Int? = null): Drawable? {
    // 获取Drawable
    val drawable = ContextCompat.getDrawable(AppGlobals.getAppContext(), this) ?: return null
    // Without a tint, the drawable is returned unmutated.
    if (colorResId == null) return drawable
    // 返回Drawable
    val mutableDrawable = drawable.mutate()
    // The color resource is resolved through getResolvedColor, so an id of zero or below tints
    // with 0.
    DrawableCompat.setTint(mutableDrawable, colorResId.getResolvedColor())
    return mutableDrawable
}

/**
 * 获取着色后的Drawable
 * @param colorInt    颜色值
 */
@JvmOverloads
fun Int.getTintedDrawableByColorInt(@ColorInt colorInt: Int? = null): Drawable? {
    // 获取Drawable
    val drawable = ContextCompat.getDrawable(AppGlobals.getAppContext(), this) ?: return null
    if (colorInt == null) return drawable
    // 返回Drawable
    val mutableDrawable = drawable.mutate()
    // The color int is applied as given, with no resource lookup.
    DrawableCompat.setTint(mutableDrawable, colorInt)
    return mutableDrawable
}

/**
 * 使用Application的Context加载布局
 */
fun <T : View> Int.inflateFromAppContext(parent: ViewGroup? = null, attachToParent: Boolean = false): T {
    // Inflating with the application context gives the views that context's theme and resources
    // rather than an Activity's; the cast to T is unchecked.
    return LayoutInflater.from(AppGlobals.getAppContext()).inflate(this, parent, attachToParent) as T
}

/**
 * 查找Activity
 * @receiver View
 */
fun View?.findActivity(): Activity? = when (val ctx = this?.context) {
    is Activity -> ctx
    is ContextWrapper -> generateSequence(ctx.baseContext) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
    else -> null
}

/**
 * POI 为空或经纬度无效
 */
fun MapServiceProvider.Poi?.invalidPoi(): Boolean {
    // True for a null POI or for coordinates that GeoUtils.isValidLatLng rejects.
    return this == null || !GeoUtils.isValidLatLng(latitude, longitude)
}
