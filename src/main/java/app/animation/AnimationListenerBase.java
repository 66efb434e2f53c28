/*
 * Tracks animator lifecycle in two public flags: start sets running and clears cancelled, cancel
 * sets cancelled, and end runs the finish hook and then clears running.
 */
package app.animation;

import android.animation.Animator;

import androidx.annotation.CallSuper;

/**
 * 维护动画的运行与取消状态
 */
public abstract class AnimationListenerBase implements Animator.AnimatorListener {

    public boolean running = false;

    public boolean cancelled = false;

    public void onAnimationFinished(Animator animation) {
    }

    public boolean isRunning() {
        return running && !cancelled;
    }

    /**
     * Final so subclasses react through onAnimationFinished; the hook runs before running is
     * cleared, so isRunning stays true inside it unless a cancel came first.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        onAnimationFinished(animation);
        running = false;
    }

    @Override
    @CallSuper
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    @CallSuper
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        running = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
