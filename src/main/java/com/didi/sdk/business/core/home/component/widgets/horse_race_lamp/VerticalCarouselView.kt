/*
 * Shows a list of reward items one at a time in a single row and cycles through them with a
 * vertical slide. setData, or setDataInfo after converting entries, stops any running cycle,
 * replaces the list, draws item 0 through updateContent and starts the timed loop once there are
 * at least two items. carouselRunnable then calls animateNext every carouselDuration. animateNext
 * slides the row up and out, advances currentPosition, redraws, and slides the row back in from
 * below. setInfo and setColor style the row, and the isShow flag they set decides whether the view
 * beside a title is shown.
 */
package com.didi.sdk.business.core.home.component.widgets.horse_race_lamp

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.foundation.tools.applyGradientCornerRadii
import com.didi.sdk.foundation.tools.dipToPx
import com.didi.sdk.foundation.tools.parseColorOrResource
import com.didi.sdk.tools.utils.ImageUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.getDrawableOrNull

import ui.VerticalCarouselBinding

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class VerticalCarouselView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot set to true adds the layout as a child of this FrameLayout, so
     * no addView call is needed.
     */
    private val binding: VerticalCarouselBinding = VerticalCarouselBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    // 数据列表
    private var carouselData = CopyOnWriteArrayList<HomeRewardInfo.Data.Item>()

    // 显示控制
    private var isPlaying = false
    /**
     * Only updateContent reads this flag, so a change made by setInfo or setColor shows on the
     * next redraw.
     */
    private var isShow = false

    // 时间配置
    private var carouselDuration = 5000L  // 展示时长(毫秒)
    /**
     * Each half of a transition uses this duration, so with the default of 200 a full step takes
     * 400 ms.
     */
    private var animationDuration = 200L  // 动画时长(毫秒)

    // 动画控制
    private var currentExitAnim: ObjectAnimator? = null
    private var currentEnterAnim: ObjectAnimator? = null
    /**
     * This is the index of the item on screen. Only the exit animator's end callback advances it
     * during cycling, and the click listener reads it.
     */
    private var currentPosition = 0

    // 轮播动画
    private val carouselRunnable = object : Runnable {
        // The next run is posted right after animateNext, so the interval is counted from the
        // start of each slide. With the default of 5000 ms, slides begin about every 5 s.
        override fun run() {
            if (isPlaying && carouselData.size > 1) {
                animateNext()
                postDelayed(this, carouselDuration)
            } else {
                // Clearing the flag here lets a later startCarousel schedule the loop again after
                // playback stopped or the list shrank below two items.
                isPlaying = false
            }
        }
    }

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.VerticalCarouselView
        ).apply {
            // The attribute is given in seconds and converted to milliseconds, so the default of 5
            // becomes 5000. animationDuration below is read directly in milliseconds.
            carouselDuration =
                getInteger(
                    R.styleable.VerticalCarouselView_carouselDuration,
                    5
                ) * 1000L
            animationDuration =
                getInteger(
                    R.styleable.VerticalCarouselView_animationDuration,
                    200
                )
                    .toLong()
            recycle()
        }
        // The arrow stays hidden until updateContent shows it for an item that has a jumpUrl.
        hideArrow()
    }
    private fun hideArrow(){
        binding.hhHomeVerticalCarouselArrow.visibility = View.INVISIBLE
    }

    private fun cancelAnimations() {
        // clearAnimation only affects view animations on this layout. The property animators are
        // cancelled separately below.
        clearAnimation()
        currentExitAnim?.takeIf { it.isRunning }?.cancel()
        currentEnterAnim?.takeIf { it.isRunning }?.cancel()
        // Dropping the references keeps later calls from touching animators that have already
        // finished.
        currentExitAnim = null
        currentEnterAnim = null
    }

    // 设置渐变背景和圆角
    fun setItemBackground(
        targetView: View,
        colorData: HomeRewardInfo.Data.Style?,
        radius: Float
    ) {
        // 解析颜色
        val startColor =
            parseColorOrResource(colorData?.backgroundColorStart, R.color.white)
        // Each colour comes from the style or, through parseColorOrResource, from the given colour
        // resource.
        val endColor =
            parseColorOrResource(colorData?.backgroundColorEnd, R.color.color_FFE7E4)

        // 创建渐变背景
        val gradient = GradientDrawable().applyGradientCornerRadii(
            startColor = startColor,
            endColor = endColor,
            orientation = GradientDrawable.Orientation.LEFT_RIGHT,
            topStart = radius.dipToPx(),
            topEnd = radius.dipToPx(),
            bottomStart = radius.dipToPx(),
            bottomEnd = radius.dipToPx()
        )
        // 应用背景到 View
        targetView.background = gradient

        invalidate()
        requestLayout()
    }

    /**
     * This only acts when the view is visible and has at least two items. The translation is
     * zeroed in case a slide left the row offset. Because startCarousel is a no-op while isPlaying
     * is true, an already scheduled loop keeps its timer.
     */
    fun resetCarousel() {
        if (visibility == View.VISIBLE && carouselData.size > 1) {
            binding.hhHomeVerticalCarousel.translationY = 0f
            currentPosition = 0
            updateContent()
            startCarousel()
        }
    }

    fun setInfo(info: HomeRewardInfo.Data.Style?, isShow: Boolean) {
        // A null style leaves all earlier styling in place, including isShow.
        if (info == null) return
        this.isShow = isShow
        // 设置标题颜色
        binding.hhHomeVerticalCarouselTitle.setTextColor(
            parseColorOrResource(
                info.titleColor,
                R.color.black
            )
        )
        binding.hhHomeVerticalCarouselContent.setTextColor(
            parseColorOrResource(info.contentColor, R.color.color_FE2D21)
        )
        // The radius of 10 is in dp and is converted per corner, giving four equal rounded
        // corners.
        setItemBackground(binding.hhHomeVerticalCarouselBg, info, 10f)
        binding.hhHomeVerticalCarouselTitle.setTextSize(13f)
        binding.hhHomeVerticalCarouselTitle.setTypeface(
            binding.hhHomeVerticalCarouselTitle.typeface, Typeface.BOLD
        )

        // Images load only for non-empty paths, so an empty path leaves whatever image was shown
        // before.
        if (info.rightBackgroundIcon != null && !TextUtil.isTextEmpty(
                info.rightBackgroundIcon
            )
        ) {
            binding.hhHomeVerticalCarouselRightImg.loadImage(
                info.rightBackgroundIcon
            )
        }
        if (info.titleBackgroundIcon != null && !TextUtil.isTextEmpty(
                info.titleBackgroundIcon
            )
        ) {
            binding.hhHomeVerticalCarouselImg.loadImage(
                info.titleBackgroundIcon
            )
        }
        // SRC_IN replaces the arrow's own colour with the tint while keeping its shape.
        binding.hhHomeVerticalCarouselArrow.setColorFilter(
            ContextCompat.getColor(context, R.color.color_FE2D21),
            PorterDuff.Mode.SRC_IN
        )
    }

    // 停止轮播
    fun stopCarousel() {
        // The flag is cleared first, so a run that still fires does nothing and ends the loop.
        isPlaying = false
        cancelAnimations()
        removeCallbacks(carouselRunnable)
    }

    // 更新内容
    private fun updateContent() {
        // 处理空数据
        if (carouselData.isNullOrEmpty() || currentPosition >= carouselData.size) {
            currentPosition = 0
            binding.hhHomeVerticalCarouselTitle.text = ""
            binding.hhHomeVerticalCarouselContent.text = ""
            binding.hhHomeVerticalCarouselArrow.visibility = View.INVISIBLE
            binding.hhTitleLeftImg.visibility = View.GONE
            return
        }

        val itemData = carouselData[currentPosition]
        // 单独处理标题的可见性
        if (itemData.title.isNullOrEmpty()) {
            binding.hhHomeVerticalCarouselImg.visibility = View.GONE
            binding.hhHomeVerticalCarouselTitle.visibility = View.GONE
            binding.hhHomeVerticalCarouselTitle.text = ""

            binding.view.visibility = View.GONE
        } else {
            binding.hhHomeVerticalCarouselImg.visibility = View.VISIBLE
            binding.hhHomeVerticalCarouselTitle.visibility = View.VISIBLE
            binding.hhHomeVerticalCarouselTitle.text = itemData.title
            if (isShow) {
                binding.view.visibility = View.VISIBLE
            } else {
                binding.view.visibility = View.GONE
            }
        }
        if (itemData.icon.isNullOrEmpty()) {
            binding.hhTitleLeftImg.visibility = View.GONE
        } else {
            // 如果图片路径不为空，显示 ImageView
            binding.hhTitleLeftImg.visibility = View.VISIBLE
            // 加载图片
            Glide.with(context)
                .load(itemData.icon) // 加载图片路径
                .into(binding.hhTitleLeftImg) // 目标 ImageView
        }
        // 单独处理内容的可见性
        if (itemData.content.isNullOrEmpty()) {
            binding.hhHomeVerticalCarouselContent.text = ""
        } else {
            // The content is coloured with the item's highlight colour, or the red resource when
            // none is given.
            binding.hhHomeVerticalCarouselContent.text = TextUtil.toColoredHtml(
                itemData.content, parseColorOrResource(
                    itemData.highlightedTextColor, R.color.color_FE2D21
                )
            )
        }

        // 单独处理箭头的可见性
        binding.hhHomeVerticalCarouselArrow.visibility = if (itemData.jumpUrl.isNullOrEmpty()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    // 滚动动画
    private fun animateNext() {
        if (carouselData.isNullOrEmpty() || currentPosition < 0) {
            stopCarousel()
            return
        }

        if (currentPosition >= carouselData.size) {
            currentPosition = 0
        }
        // The index wraps around. With 3 items at position 2, (2 + 1) % 3 gives 0.
        val nextPosition = ((currentPosition + 1) % carouselData.size)
        // The slide distance is the container's own height. The exit goes from 0 to -height and
        // the entry from +height back to 0, so each item leaves through the top and the next one
        // arrives from the bottom.
        val distance = binding.hhHomeVerticalCarousel.height.toFloat()

        currentExitAnim = ObjectAnimator.ofFloat(
            binding.hhHomeVerticalCarousel, TRANSLATION_Y, 0f, -distance
        ).apply {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {
                    currentExitAnim = null
                }

                // The index and content change only once the row is fully out of view, so the swap
                // is never seen.
                override fun onAnimationEnd(animation: Animator) {
                    // 更新位置
                    currentPosition = nextPosition

                    // 更新内容
                    updateContent()

                    // 入场动画
                    currentEnterAnim = ObjectAnimator.ofFloat(
                        binding.hhHomeVerticalCarousel, TRANSLATION_Y, distance, 0f
                    ).apply {
                        duration = animationDuration
                        interpolator = AccelerateDecelerateInterpolator()
                        addListener(AnimationEndListener(this@VerticalCarouselView))
                        start()
                    }
                }
            })
        }
        currentExitAnim?.start()
    }

    // 启动轮播
    private fun startCarousel() {
        // The isPlaying guard stops a second call from posting the runnable twice and doubling the
        // rate.
        if (!isPlaying && !carouselData.isNullOrEmpty() && carouselData.size > 1) {
            isPlaying = true
            postDelayed(carouselRunnable, carouselDuration)
        }
    }

    fun setCarouselDuration(seconds: Int) {
        // The argument is in seconds, so 3 becomes 3000 ms.
        carouselDuration = (seconds.toLong()) * 1000
        // A running loop is restarted so the new interval applies at once. Otherwise the value is
        // used on the next start.
        if (isPlaying) {
            stopCarousel()
            startCarousel()
        }
    }

    /**
     * This is an alternative fixed style with brown title, black bold content and a smaller title.
     * It hides the side images and tints the arrow to match.
     */
    fun setColor(isShow: Boolean) {
        this.isShow = isShow
        binding.hhHomeVerticalCarouselTitle.setTextColor(
            ContextCompat.getColor(
                context, R.color.color_683920
            )
        )
        binding.hhHomeVerticalCarouselContent.setTextColor(
            ContextCompat.getColor(
                context, R.color.black
            )
        )
        binding.hhHomeVerticalCarouselContent.setTypeface(
            binding.hhHomeVerticalCarouselContent.typeface, Typeface.BOLD
        )

        binding.hhHomeVerticalCarouselTitle.setTextSize(12f)
        binding.hhHomeVerticalCarouselRightImg.visibility = View.GONE
        binding.hhHomeVerticalCarouselImg.visibility = View.GONE

        binding.hhHomeVerticalCarouselArrow.setColorFilter(
            ContextCompat.getColor(context, R.color.color_683920),
            PorterDuff.Mode.SRC_IN
        )
    }

    // 设置数据
    fun setData(data: List<HomeRewardInfo.Data.Item>) {
        // Stopping first means no queued step or running slide acts on the old list while it is
        // replaced.
        stopCarousel()
        carouselData.clear()
        // addAll copies the elements, so later changes to the caller's list do not reach the view.
        carouselData.addAll(data)
        currentPosition = 0

        updateContent()
        // A single item is drawn but never animated.
        if (carouselData.size > 1) {
            startCarousel()
        }
    }

    fun setDataInfo(data: ArrayList<HomeDIndexResponse.Data.Entry>) {
        val itemDataList = data.map { entry ->
            HomeRewardInfo.Data.Item().apply {
                this.title = entry.title
                this.content = entry.content
                this.jumpUrl = entry.url
                this.highlightedTextColor = entry.highlightedTextColor
                this.icon = entry.icon
                // The URL type is stored in its string form because the item field holds text.
                this.jumpUrlType = entry.urlType.toString()
            }
        }
        setData(itemDataList)
    }

    // 设置点击事件回调
    fun setOnItemClickListener(listener: (HomeRewardInfo.Data.Item) -> Unit) {
        // The listener gets the item at currentPosition at click time. During an exit slide, that
        // is still the outgoing item. Clicks do nothing while the list is empty.
        binding.root.setOnClickListener {
            if (!carouselData.isNullOrEmpty()) {
                listener(carouselData[currentPosition])
            }
        }
    }
}
