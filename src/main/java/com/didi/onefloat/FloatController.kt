/*
 * Manages one floating view per controller. create builds a FloatView from the FloatConfig and,
 * unless the activity's class is excluded or autoAttach is off, adds it to that activity's content
 * FrameLayout. attach and detach move the same view between activities, and hide and show toggle
 * its visibility. isDismissing is a one-way latch set by dismiss or dismissDelayed; once it is
 * set, create, attach and further dismiss calls only log and return. setLayoutId and setCustomView
 * update the config and re-apply it to the existing view.
 */
package com.didi.onefloat

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import control.FloatControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.FloatLogger
import options.FloatConfig

/**
 * 悬浮窗的控制器，包括创建、销毁、隐藏、显示等一系列动作。
 */
internal class FloatController(
    val config: FloatConfig,
) : FloatControl {
    /**
     * Only the dismiss methods set this, and nothing resets it, so a controller cannot be reused
     * after dismissal.
     */
    override var isDismissing: Boolean = false
        private set

    override val view: FloatView?
        get() = floatView

    override val extras: Map<String, Any>
        get() = config.extras

    /**
     * 悬浮窗，在 create 时创建
     */
    private var floatView: FloatView? = null

    override fun create(activity: Activity) {
        if (isDismissing) {
            // 已经标记isDismissing=true，则不继续添加
            FloatLogger.info(TAG, "before create, dismiss has been called, activity: $activity")
            return
        }

        FloatLogger.info(TAG, "create, activity: $activity")

        // 创建悬浮View
        FloatView(activity).apply {
            tag = config.tag
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            // When a custom view is set, the layout params keep their default gravity.
            if (config.customView == null) {
                lp.gravity = config.gravity
            }

            fitsSystemWindows = false
            layoutParams = lp
            setFloatConfig(config)

            // Each create call replaces the stored view, and the earlier view is not removed here.
            floatView = this
        }

        // 添加，排除不感兴趣的界面
        if (!config.excludedClasses.contains(activity::class.java) && config.autoAttach) {
            attach(activity)
        }

        // 创建后回调
        config.callback?.onCreate(true, "create success")
        config.events?.listener?.onCreate?.invoke(true, "create success")
    }

    override fun isVisible(): Boolean {
        return floatView?.visibility == View.VISIBLE
    }

    override fun attach(activity: Activity) {
        if (isDismissing) {
            // 已经标记isDismissing=true，则不继续添加
            FloatLogger.info(TAG, "before attach, dismiss has been called, activity: $activity")
            return
        }

        FloatLogger.info(TAG, "attach, activity: $activity")

        // Any exception, including a missing content frame hitting the !!, is only logged.
        try {
            val decorView = activity.window.decorView
            val content = decorView.findViewById<FrameLayout>(android.R.id.content)!!
            // indexOfChild returns -1 only when the view is not yet a child, which prevents adding
            // it twice. A null floatView makes the let yield null, so nothing is added.
            if (floatView?.let { content.indexOfChild(it) } == -1) {
                content.addView(floatView)
                floatView?.onAttached()
            }
        } catch (e: Exception) {
            FloatLogger.error(TAG, e.toString())
        }
    }

    override fun detach(activity: Activity) {
        FloatLogger.info(TAG, "detach, activity: $activity")

        val decorView = activity.window.decorView
        val content = decorView.findViewById<FrameLayout>(android.R.id.content)!!
        content.removeView(floatView)
    }

    override fun setLayoutId(layoutId: Int) {
        config.setLayoutId(layoutId)
        floatView?.setFloatConfig(config)
    }

    override fun dismissDelayed(delayTime: Long) {
        if (isDismissing) {
            // 已经标记isDismissing=true，则不继续执行删除
            FloatLogger.info(TAG, "dismiss has been called, delay: $delayTime")
            return
        }
        FloatLogger.info(TAG, "dismiss, delay: $delayTime")

        // The latch is set before the callbacks run, so a dismiss triggered from a listener
        // returns early.
        isDismissing = true
        config.callback?.onDismiss(floatView)
        config.events?.listener?.onDismiss?.invoke(floatView)

        // 先标记再移除
        floatView?.setOnClickListener { }
        // Each call starts a new main-thread scope that is not tied to the activity. With
        // delayTime 300, release runs about 300 ms later.
        CoroutineScope(Dispatchers.Main).launch {
            delay(delayTime)
            floatView?.release()
        }
    }

    override fun dismiss() {
        if (isDismissing) {
            // 已经标记isDismissing=true，则不继续执行删除
            FloatLogger.info(TAG, "dismiss has been called")
            return
        }

        FloatLogger.info(TAG, "dismiss")

        isDismissing = true
        config.callback?.onDismiss(floatView)
        config.events?.listener?.onDismiss?.invoke(floatView)
        // The callbacks run before release, so listeners still receive the view.
        floatView?.release()
    }

    override fun hide() {
        // GONE takes no layout space, and isVisible then returns false. The callbacks fire even
        // when floatView is null.
        floatView?.visibility = View.GONE
        config.callback?.onHide(floatView)
        config.events?.listener?.onHide?.invoke(floatView)
    }

    override fun show() {
        floatView?.visibility = View.VISIBLE
        config.callback?.onShow(floatView)
        config.events?.listener?.onShow?.invoke(floatView)
    }

    override fun isDragging(): Boolean {
        // With no view, this reports false.
        return floatView?.isDragging ?: false
    }

    override fun isDraggingEnabled(): Boolean {
        // This is false regardless of the config.
        return false
    }

    override fun setCustomView(view: View) {
        config.setCustomView(view)
        floatView?.setFloatConfig(config)
    }

    override fun isExcluded(clz: Class<*>): Boolean {
        return config.excludedClasses.contains(clz)
    }

    companion object {
        const val TAG = "FloatController"
    }
}
