/*
 * A draggable floating badge that shows the driver's online state and lets the driver change it
 * with a tap. onStateChanged stores the state, sets the selection, title and message text, and
 * starts an icon animation. onClick reads the stored state to go online, go offline or call
 * TfRouter.open. onTouch moves the host window through the WindowPosition given at construction
 * and, on release, snaps it to the nearer side of the screen. Each scale path first calls
 * cancelAnimations, which stops whatever currentAnimator holds and sets both shake translations
 * back to zero.
 */
package com.peltelin.driver.assistantwindow.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.fiftyninelmsdvlxoz;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.tools.TfRouter;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.ScreenUtils;
import com.didi.sdk.tools.utils.StatusBarUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.assistantwindow.FloatWindowStateManager.StateListener;

/** 浮层 */
class FloatView extends FrameLayout
        implements View.OnClickListener, View.OnTouchListener, StateListener {

  private static final String LOG_PREFIX = "FloatView -> ";

  /** 空闲状态时图标的缩放倍数 */
  private static final float SHRUNK_SCALE = 0.8571F;
  /** shake间隔 */
  private static final int SHAKE_DURATION = 40;
  private static final float FULL_SCALE = 1.0F;
  /** scale间隔 */
  private static final int SCALE_DURATION = 300;

  /**
   * Used for the grow-in animation and for each half-cycle of the pulse.
   */
  private static final int PULSE_DURATION = 700;
  /**
   * Lower bound of the pulse. It equals SHRUNK_SCALE, so a 70 dp icon pulses between 70 dp and
   * about 60 dp.
   */
  private static final float IDLE_SCALE = 0.8571F;

  private final ImageView backgroundView;
  private final ImageView iconView;
  private final KfTextView titleView;
  private final KfTextView messageView;

  private final int statusBarHeight;
  private final int screenWidth;
  private final int touchSlop;

  private final int viewWidth;
  private final int viewHeight;

  /**
   * Window coordinates owned by the caller; every drag and snap in this class goes through it.
   */
  @NonNull final WindowPosition position;

  /**
   * Holds the last value passed to onStateChanged. It starts at 0, so a tap before the first call
   * goes online.
   */
  @StateListener.StateDef private int state;

  /**
   * The edge X chosen on the last ACTION_UP and used as the end value of the snap animation.
   */
  int snapTargetX;

  /**
   * Raw screen coordinates. The last* fields track the previous event for incremental moves, and
   * the down* fields hold the press point for the slop test.
   */
  float lastRawX;
  float lastRawY;
  float downRawX;
  float downRawY;
  /**
   * Stays true until the pointer moves touchSlop pixels or more from the press point on either
   * axis.
   */
  boolean isClick;

  /**
   * Read and cleared in this class only by cancelAnimations.
   */
  Animator currentAnimator;

  FloatView(@NonNull Context context, @NonNull WindowPosition position) {
    super(context);
    this.position = position;

    ViewConfiguration viewConfig = ViewConfiguration.get(context);
    touchSlop = viewConfig.getScaledTouchSlop();
    statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
    screenWidth = ScreenUtils.getScreenWidth();

    // Both sides use the same 70 dp dimension, so the badge is square.
    viewWidth = context.getResources().getDimensionPixelSize(R.dimen._70_dp);
    viewHeight = context.getResources().getDimensionPixelSize(R.dimen._70_dp);

    LayoutInflater.from(context).inflate(R.layout.layout_float_window, this, true);

    titleView = findViewById(com.sdk.address.R.id.tv_title);
    messageView = findViewById(R.id.tv_msg);
    backgroundView = findViewById(R.id.iv_bg);
    iconView = findViewById(com.sdk.address.R.id.iv_icon);
    // The icon starts shrunk, so it already has the state 0 look before any state arrives.
    iconView.setScaleX(SHRUNK_SCALE);
    iconView.setScaleY(SHRUNK_SCALE);

    setOnClickListener(this);
    setOnTouchListener(this);
  }

  public int getViewWidth() {
    return viewWidth;
  }

  public int getViewHeight() {
    return viewHeight;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stops pending animations before the view leaves its window.
    cancelAnimations();
    super.onDetachedFromWindow();
  }

  /** 获取当前标题文字 */
  public String getTitle() {
    return titleView.getText().toString();
  }

  @Override
  @fiftyninelmsdvlxoz
  public void onStateChanged(@StateListener.StateDef int state) {
    Logger.getInstance().info(LOG_PREFIX + "onStateChanged: " + state);
    this.state = state;
    // Only states 0 to 3 change the UI. Any other value is logged and stored, but the text and
    // animation stay as they were.
    switch (state) {
      case 0:
        setSelected(false);
        scaleIconDown();

        titleView.setText("休息中");
        messageView.setText("点击出车");
        messageView.setVisibility(VISIBLE);
        break;
      case 1:
        setSelected(true);
        scaleIconUp();

        titleView.setText("听单中");
        messageView.setText("点击收车");
        messageView.setVisibility(VISIBLE);
        break;
      case 2:
        setSelected(true);
        // The icon shrinks first if needed; if it is already shrunk, the shake starts at once.
        scaleIconDownOrShake();

        titleView.setText("来单了");
        messageView.setVisibility(GONE);
        break;
      case 3:
        setSelected(true);
        scaleIconDown();

        titleView.setText("服务中");
        messageView.setVisibility(GONE);
        break;
    }
  }

  private void scaleIconDown() {
    cancelAnimations();
    // Exact float compare. If the icon is already at SHRUNK_SCALE nothing runs; otherwise it
    // animates from the current scale, which may be mid-pulse, e.g. 0.93 to 0.8571 over 300 ms.
    if (iconView.getScaleX() != SHRUNK_SCALE) {
      ObjectAnimator zoomOutX =
          ObjectAnimator.ofFloat(
                  iconView,
                  "scaleX",
                  new float[] {iconView.getScaleX(), SHRUNK_SCALE})
              .setDuration(SCALE_DURATION);
      ObjectAnimator zoomOutY =
          ObjectAnimator.ofFloat(
                  iconView,
                  "scaleY",
                  new float[] {iconView.getScaleY(), SHRUNK_SCALE})
              .setDuration(SCALE_DURATION);

      AnimatorSet zoomOutSet = new AnimatorSet();
      // AnimatorSet.setDuration applies to every child animation, so this value controls both
      // axes.
      zoomOutSet.setDuration(SCALE_DURATION);
      zoomOutSet.playTogether(zoomOutX, zoomOutY);
      zoomOutSet.addListener(new ShrinkListener(this));
      zoomOutSet.start();
    }
  }

  private void scaleIconDownOrShake() {
    cancelAnimations();
    if (iconView.getScaleX() != SHRUNK_SCALE) {
      ObjectAnimator zoomOutX =
          ObjectAnimator.ofFloat(
                  iconView,
                  "scaleX",
                  new float[] {iconView.getScaleX(), SHRUNK_SCALE})
              .setDuration(SCALE_DURATION);
      ObjectAnimator zoomOutY =
          ObjectAnimator.ofFloat(
                  iconView,
                  "scaleY",
                  new float[] {iconView.getScaleY(), SHRUNK_SCALE})
              .setDuration(SCALE_DURATION);

      AnimatorSet zoomOutSet = new AnimatorSet();
      zoomOutSet.setDuration(SCALE_DURATION);
      zoomOutSet.playTogether(zoomOutX, zoomOutY);
      zoomOutSet.addListener(new ShrinkThenShakeListener(this));
      zoomOutSet.start();
    } else {
      shakeIcon();
    }
  }

  private void cancelAnimations() {
    if (currentAnimator != null) {
      // Listeners are removed first so that none of their end or cancel callbacks run while the
      // animator is stopped.
      currentAnimator.removeAllListeners();
      // From KitKat on, the animator is paused rather than cancelled, because Animator.pause does
      // not exist before that level.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        currentAnimator.pause();
      } else {
        currentAnimator.cancel();
      }
      currentAnimator = null;
    }

    // Scale is left as it is, but translations return to zero so an interrupted shake does not
    // leave the icon and background up to 4 px off centre.
    iconView.setTranslationX(0.0F);
    backgroundView.setTranslationX(0.0F);
  }

  final void shakeIcon() {
    // The icon and background swing together between -4 and +4 px, 40 ms each way, repeating with
    // no end count.
    ObjectAnimator shakeIconX =
        ObjectAnimator.ofFloat(iconView, "translationX", new float[] {-4.0F, 4.0F});
    shakeIconX.setRepeatMode(ValueAnimator.REVERSE);
    shakeIconX.setRepeatCount(ValueAnimator.INFINITE);
    shakeIconX.setDuration(SHAKE_DURATION);

    ObjectAnimator shakeBackgroundX =
        ObjectAnimator.ofFloat(
            backgroundView,
            "translationX",
            new float[] {-4.0F, 4.0F});
    shakeBackgroundX.setRepeatMode(ValueAnimator.REVERSE);
    shakeBackgroundX.setRepeatCount(ValueAnimator.INFINITE);
    shakeBackgroundX.setDuration(SHAKE_DURATION);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setDuration(SHAKE_DURATION);
    animatorSet.playTogether(shakeIconX, shakeBackgroundX);
    // The listener receives the set itself as well as this view.
    animatorSet.addListener(new ShakeListener(this, animatorSet));
    animatorSet.start();
  }

  private void scaleIconUp() {
    cancelAnimations();
    // Grows from the current scale to 1.0 over 700 ms with ease-in-out, e.g. 0.8571 to 1.0. If the
    // icon is already at 1.0, the pulse starts at once.
    if (iconView.getScaleX() != FULL_SCALE) {
      ObjectAnimator zoomInX =
              ObjectAnimator.ofFloat(
                      iconView,
                      "scaleX",
                      new float[] {iconView.getScaleX(), FULL_SCALE})
                      .setDuration(PULSE_DURATION);
      zoomInX.setInterpolator(new AccelerateDecelerateInterpolator());
      ObjectAnimator zoomInY =
              ObjectAnimator.ofFloat(
                      iconView,
                      "scaleY",
                      new float[] {iconView.getScaleY(), FULL_SCALE})
                      .setDuration(PULSE_DURATION);
      zoomInY.setInterpolator(new AccelerateDecelerateInterpolator());

      AnimatorSet zoomSet = new AnimatorSet();
      zoomSet.setDuration(PULSE_DURATION);
      zoomSet.playTogether(zoomInX, zoomInY);
      zoomSet.addListener(new GrowThenPulseListener(this));
      zoomSet.start();
    } else {
      startPulse();
    }
  }

  final void startPulse() {
    // Both axes move between 1.0 and IDLE_SCALE, taking 700 ms in each direction and reversing
    // with no end count.
    ObjectAnimator zoomOutX =
        ObjectAnimator.ofFloat(iconView, "scaleX", new float[] {FULL_SCALE, IDLE_SCALE});
    zoomOutX.setRepeatMode(ValueAnimator.REVERSE);
    zoomOutX.setRepeatCount(ValueAnimator.INFINITE);
    zoomOutX.setDuration(PULSE_DURATION);

    ObjectAnimator zoomOutY =
        ObjectAnimator.ofFloat(iconView, "scaleY", new float[] {FULL_SCALE, IDLE_SCALE});
    zoomOutY.setRepeatMode(ValueAnimator.REVERSE);
    zoomOutY.setRepeatCount(ValueAnimator.INFINITE);
    zoomOutY.setDuration(PULSE_DURATION);

    AnimatorSet zoomSet = new AnimatorSet();
    zoomSet.setDuration(PULSE_DURATION);
    zoomSet.playTogether(zoomOutX, zoomOutY);
    zoomSet.addListener(new PulseListener(this, zoomSet));
    zoomSet.start();
  }

  @Override
  public void onClick(View v) {
    // Taps that come too soon after the previous one are ignored.
    if (ClickUtils.isFastDoubleClick()) {
      return;
    }
    switch (state) {
      // In states 2 and 3, a tap calls TfRouter.open with this view's context instead of changing
      // the online state.
      case 3:
      case 2:
        TfRouter.open(getContext());
        break;
      case 1:
        // A tap in state 1 goes offline with a null callback; a tap in state 0 goes online.
        OnlineStateManager.getInstance().goOffline((OnlineStateServiceProvider.Callback) null);
        break;
      case 0:
        OnlineStateManager.getInstance().goOnline();
        break;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Returning true on press claims the gesture, so the MOVE and UP events come to this
        // listener.
        lastRawX = downRawX = event.getRawX();
        lastRawY = downRawY = event.getRawY();
        isClick = true;
        return true;
      case MotionEvent.ACTION_MOVE:
        // Slop is measured from the press point, not the previous event, so many small moves still
        // add up to a drag.
        if (Math.abs(event.getRawX() - downRawX) >= touchSlop
            || Math.abs(event.getRawY() - downRawY) >= touchSlop) {
          isClick = false;
        }
        // Moves are applied as deltas from the previous event, and the int cast truncates, e.g. x
        // 100 plus 2.7 becomes 102.
        float deltaX = event.getRawX() - lastRawX;
        float deltaY = event.getRawY() - lastRawY;
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        position.moveTo((int) (position.getX() + deltaX), (int) (position.getY() + deltaY));
        return true;
      case MotionEvent.ACTION_UP:
        // The click is fired here by hand, because this listener consumes the touch events.
        if (isClick) performClick();
        // The snap side depends on the badge centre. With a screen 1080 wide and a badge 210 wide,
        // x 400 gives a centre of 505, which is below 540, so the badge snaps to edgeMargin. x 500
        // gives 605, so it snaps to 1080 - 210 - edgeMargin.
        int viewCenter = position.getX() + getMeasuredWidth() / 2;
        if (viewCenter >= screenWidth / 2) {
          snapTargetX = screenWidth - getMeasuredWidth() - FloatWindowMetrics.edgeMargin;
        } else {
          snapTargetX = FloatWindowMetrics.edgeMargin;
        }
        position.moveTo(snapTargetX, position.getY());
        animateSnapToEdge();
        return !isClick; // 抬起手指不一定是点击
    }
    // Any other action, including ACTION_CANCEL, returns false without snapping.
    return false;
  }

  /** 动画过程，吸附屏幕左右边缘 */
  private void animateSnapToEdge() {
    // The duration in ms equals the pixel distance between position.getX() and snapTargetX, e.g.
    // 300 px lasts 300 ms.
    ValueAnimator snapAnimator =
        ValueAnimator.ofInt(position.getX(), snapTargetX)
            .setDuration(Math.abs(position.getX() - snapTargetX));
    snapAnimator.setInterpolator(new DecelerateInterpolator());
    snapAnimator.setTarget(this);
    snapAnimator.addUpdateListener(new SnapUpdateListener(this));
    snapAnimator.start();
  }

  /** 一个浮层依赖的窗口位置 */
  public interface WindowPosition {

    /**
     * Coordinates are absolute. onTouch passes getX() plus a delta to moveTo while dragging, and
     * passes an edge X when snapping.
     */
    int getX();

    int getY();

    void moveTo(int x, int y);
  }
}
