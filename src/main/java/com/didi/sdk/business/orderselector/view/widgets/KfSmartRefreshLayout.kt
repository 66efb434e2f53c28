/*
 * Extends SmartRefreshLayout with two behaviours. First, an animation-only auto refresh sets a
 * flag, and the next finishRefresh uses it to delay its finish. Second, when a RefreshResultView
 * is attached, the spinner's delayed closing is changed: the layout shows tips at the view's
 * height, and hides them shortly after the rebound animator ends. animSpinner asks the result view
 * whether to show and how tall it is, and tells it when to show and hide its tips.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.util.ThreadUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class KfSmartRefreshLayout : SmartRefreshLayout {

    /**
     * Set only through setRefreshResultView; while it is null, animSpinner leaves everything to
     * the parent.
     */
    private var mRefreshResultView: RefreshResultView? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        //Do nothing
    }

    fun setRefreshResultView(refreshResultView: RefreshResultView?) {
        mRefreshResultView = refreshResultView
    }

    /**
     * Set by autoRefreshAnimationOnly and cleared by the next finishRefresh, so only one finish is
     * delayed per animation-only refresh.
     */
    private var mAnimOnlyFlag = false
    override fun autoRefreshAnimationOnly(): Boolean {
        mAnimOnlyFlag = true
        return autoRefresh(if (H) 0 else 400, fiftynineqkmtjhulh, 1.15f, true)
    }

    override fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout {
        // Ordinary refreshes finish at once through the parent.
        if (!mAnimOnlyFlag) {
            return super.finishRefresh(delayed, success, noMoreData)
        }

        mAnimOnlyFlag = false
        // The delayed call goes straight to the parent, so it skips the flag check. Meanwhile this
        // override returns the layout without waiting.
        ThreadUtils.postDelayed({ super.finishRefresh(delayed, success, noMoreData) },
            (fiftyninelrskhpup + fiftynineqkmtjhulh).toLong())
        return this
    }

    /**
     * Without a result view, the parent animates unchanged. It also does when the view should show
     * and startDelay is zero or less. When the view should not show, the start delay is dropped to
     * 0. Otherwise, unless endSpinner equals fiftyninemsqgy, the rebound is replaced by a
     * zero-target animation with tips shown.
     */
    override fun animSpinner(endSpinner: Int, startDelay: Int, interpolator: Interpolator,
                             duration: Int): ValueAnimator? {
        val resultView = mRefreshResultView
        if (resultView == null) {
            return super.animSpinner(endSpinner, startDelay, interpolator, duration)
        }

        if (resultView.shouldShow()) {
            if (startDelay <= 0) {
                return super.animSpinner(endSpinner, startDelay, interpolator, duration)
            } else {
                if (endSpinner != fiftyninemsqgy) {
                    // Forces any running rebound to its end before dropping it, so two animators
                    // never drive the spinner.
                    val valueAnimator = reboundAnimator
                    if (valueAnimator != null) {
                        valueAnimator.setDuration(0)
                        valueAnimator.cancel()
                        reboundAnimator = null
                    }
                    P = null

                    z.fiftynineywxzn(0, false)
                    // If fiftyninemsqgy is 0 and A is none of None, opening or dragging, the state
                    // resets to None. Otherwise a differing B is synced from A.
                    if (fiftyninemsqgy == 0
                        && A !== RefreshState.None && !A.isOpening && !A.isDragging) {
                        fiftynineywxzn(RefreshState.None)
                    } else if (A !== B) {
                        setViceState(A)
                    }

                    val height = mRefreshResultView!!.getHeight()
                    // A height of zero or less, such as from a view not yet laid out, falls back
                    // to the 40dp dimension.
                    if (height <= 0) {
                        z.fiftynineywxzn(resources.getDimensionPixelSize(R.dimen._40_dp), true)
                    } else {
                        z.fiftynineywxzn(height, true)
                    }
                    val animator = super.animSpinner(0, startDelay, interpolator, duration)
                    animator?.addListener(ReboundAnimatorListener(this))
                    mRefreshResultView?.onShowTips()
                }
                // Returns null even after starting an animator, so callers get no handle to it.
                return null
            }
        } else {
            return super.animSpinner(endSpinner, 0, interpolator, duration)
        }
    }

    /**
     * Waits about one 60fps frame after the rebound ends before hiding the tips: 1000 / 60f is
     * 16.67, truncated to 16.
     */
    private class ReboundAnimatorListener(private val layout: KfSmartRefreshLayout)
        : AnimatorListenerAdapter(), Runnable {

        override fun onAnimationEnd(animation: Animator?) {
            ThreadUtils.postDelayed(this, (1000 / 60f).toLong())
        }

        override fun run() {
            layout.mRefreshResultView?.onHideTips()
        }
    }

    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        //始终返回自身作为键盘导航的目标
        return this
    }

    /**
     * Supplies the tips' height and whether to show them, plus callbacks for when they appear and
     * after the rebound finishes.
     */
    interface RefreshResultView {
        fun getHeight(): Int
        fun shouldShow(): Boolean
        fun onShowTips()
        fun onHideTips()
    }

}
