/*
 * Spins a refresh icon while the sticky EventBus LoadingStatus reports loading, tied to the
 * hosting FragmentActivity's lifecycle. ON_CREATE registers with EventBus, and ON_DESTROY
 * unregisters and drops the lifecycle observer. Each rotation is a single turn that onAnimationEnd
 * restarts while loading continues and the view is visible, so the spin ends after the current
 * turn once loading stops. Stopping, detaching and GONE cancel it at once.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.peltelin.driver.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeLocationRefreshButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ImageView(context, attrs, defStyleAttr), Animation.AnimationListener, LifecycleObserver {

    private val _lifecycle: Lifecycle
    private var _animRunning = false
    private var _isLoading = false
    private val mAnimDelegate = lazy {
        this.createRotateAnimation()
    }
    private val mAnim by mAnimDelegate

    init {
        // Any other context throws, because the activity's lifecycle drives EventBus registration
        // and the animation.
        if (context is FragmentActivity) {
            _lifecycle = context.lifecycle
            _lifecycle.addObserver(this)
            scaleType = ScaleType.FIT_CENTER
            setImageResource(R.drawable.hh_main_ic_home_loc_refresh)
        } else {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
    }

    private fun createRotateAnimation() : RotateAnimation {
        val anim = RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = ANIM_DURATION
            fillAfter = true
            interpolator = LinearInterpolator()
            // One 1500 ms turn only: looping comes from onAnimationEnd rechecking the loading
            // flag, not from repeatCount.
            repeatCount = 0
            setAnimationListener(this@HomeLocationRefreshButton)
        }

        return anim
    }

    class LoadingStatus(val isLoading: Boolean)

    /**
     * Sticky delivery hands over the last posted status on registration, so a button created
     * mid-load starts spinning right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoadingStatusChanged(status: LoadingStatus?) {
        if (status?.isLoading == true) {
            _isLoading = true
            startAnimIfIsLoading(mAnim)
        } else {
            // Clearing the flag does not cancel anything: the running turn finishes and
            // onAnimationEnd then declines to restart.
            _isLoading = false
        }
    }

    private fun startAnimIfIsLoading(animation: Animation) {
        // INVISIBLE also blocks a restart here, even though only GONE cancels the animation.
        if (_isLoading && !_animRunning && visibility == View.VISIBLE) {
            clearAnimation()
            startAnimation(animation)
        }
    }

    private fun stopAnimImmediately() {
        clearAnimation()
        mAnim.cancel()
    }

    override fun onAnimationEnd(animation: Animation) {
        startAnimIfIsLoading(animation)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startAnimIfIsLoading(mAnim)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAnimImmediately()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The check keeps a repeated ON_CREATE from registering this view with EventBus a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        _lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    override fun setVisibility(visibility: Int) {
        // Only GONE cancels mid-turn. INVISIBLE lets the current turn run out, and the visibility
        // check then stops the loop.
        if (visibility == View.GONE) {
            stopAnimImmediately()
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimIfIsLoading(mAnim)
    }

    override fun onDetachedFromWindow() {
        stopAnimImmediately()
        super.onDetachedFromWindow()
    }

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {}

    companion object {
        private const val ANIM_DURATION = 1500L
    }
}
