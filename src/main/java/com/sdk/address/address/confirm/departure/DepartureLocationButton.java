/*
 * Location button that animates between an icon-only state and an icon-with-text state. initView
 * inflates the layout, measures the text once and works out the two pixel widths; showText and
 * hideText flip the expanded flag, set the icon's right margin and start an AnimatorSet. That set
 * plays width, icon-tint, text-alpha and text-translation animators together. The expanded flag is
 * true while the text is hidden, and showText sets it to false. Any running set is cancelled
 * before a new one is built.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtils;

public class DepartureLocationButton extends FrameLayout {

  /**
   * Margins in dp, converted to pixels through AddressUtils.dpToPx.
   */
  public static final float MARGIN_SMALL_DP = 9;
  public static final float MARGIN_MICRO_DP = 4;
  public static final float MARGIN_TINY_DP = 7;

  /**
   * Grey is the icon tint with the text hidden, red the tint with the text shown.
   */
  public static final int COLOR_GREY = Color.parseColor("#444444");
  public static final int COLOR_RED = Color.parseColor("#FF002A");

  public AppCompatImageView iconView;
  /**
   * Set only when the icon's drawable is a VectorDrawable; tint updates are skipped while it is
   * null.
   */
  public VectorDrawable iconDrawable;
  public TextView contentText;

  /**
   * Pixel widths computed once in initView; the width animator moves this view's layout width
   * between them.
   */
  public int expandedWidth = 0;
  public int collapsedWidth = 0;
  /**
   * Starts as true, so the first hideText returns at once and the first showText runs.
   */
  public boolean expanded = true;
  public AnimatorSet animatorSet;

  public DepartureLocationButton(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public DepartureLocationButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public DepartureLocationButton(@NonNull Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public DepartureLocationButton(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void hideText() {
    // Does nothing if the text is already hidden; otherwise the icon margin goes back to 9dp
    // before the animation.
    if (expanded) {
      return;
    }
    expanded = true;

    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iconView.getLayoutParams();
    param.rightMargin = AddressUtils.dpToPx(getContext(), MARGIN_SMALL_DP);
    iconView.setLayoutParams(param);

    // 隐藏文字，带动画
    animateHideText();
  }

  public void showText() {
    if (!expanded) {
      return;
    }
    expanded = false;

    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) iconView.getLayoutParams();
    param.rightMargin = AddressUtils.dpToPx(getContext(), MARGIN_MICRO_DP);
    iconView.setLayoutParams(param);

    // The text is made visible before the fade-in starts; only the end listener in animateHideText
    // sets it back to GONE.
    contentText.setVisibility(VISIBLE);

    // 显示文字，带动画
    animateShowText();
  }

  public final void initView(Context context) {
    // layout
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.poi_one_address_location_button, this);

    // find view
    iconView = findViewById(R.id.iv_location_icon);

    // A null drawable already fails the instanceof test, so the cast runs only on a real
    // VectorDrawable.
    if (iconView.getDrawable() != null && iconView.getDrawable() instanceof VectorDrawable) {
      iconDrawable = (VectorDrawable) iconView.getDrawable();
    }
    contentText = findViewById(R.id.tv_content);

    // init view
    int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    contentText.measure(spec, spec);
    int contentTextWidth = contentText.getMeasuredWidth();
    //  前右边距 + 图标和内容之间的间距 + 右边距
    int inc = AddressUtils.dpToPx(context, MARGIN_SMALL_DP)
        + AddressUtils.dpToPx(context, MARGIN_MICRO_DP)
        + AddressUtils.dpToPx(context, MARGIN_TINY_DP);

    //  18dp + 9dp 的基础宽度
    int base =
        +AddressUtils.dpToPx(context, MARGIN_SMALL_DP)
            + AddressUtils.dpToPx(context, 18f);
    // 只有图标的宽度
    expandedWidth = base + AddressUtils.dpToPx(context, MARGIN_SMALL_DP) + AddressUtils.dpToPx(context, MARGIN_TINY_DP);
    // 带文字的宽度
    collapsedWidth = base + contentTextWidth + inc;

    if (!expanded && iconDrawable != null) {
      iconDrawable.setTint(COLOR_RED);
    }
  }

  /**
   * 动画折叠展开
   */
  public final void animateShowText() {
    // Cancelling first stops two sets from writing the width and the tint at the same time.
    if (animatorSet != null && animatorSet.isRunning()) {
      animatorSet.cancel();
    }
    animatorSet = new AnimatorSet();

    // 放大宽度
    ValueAnimator widthAnimator = createWidthAnimator(expandedWidth, collapsedWidth);
    // 变化Icon颜色
    ValueAnimator tintAnimator = createTintAnimator(COLOR_GREY, COLOR_RED);
    // 渐变内容出现
    ValueAnimator alphaAnimator = createAlphaAnimator();

    // 移动内容
    ValueAnimator transAnim = createTranslationAnimator(
        collapsedWidth - AddressUtils.dpToPx(getContext(), MARGIN_SMALL_DP), 0);

    animatorSet.playTogether(widthAnimator, tintAnimator, alphaAnimator, transAnim);
    animatorSet.start();
  }

  public final void animateHideText() {
    if (animatorSet != null && animatorSet.isRunning()) {
      animatorSet.cancel();
    }
    animatorSet = new AnimatorSet();

    // 缩小宽度
    ValueAnimator widthAnimator = createWidthAnimator(collapsedWidth, expandedWidth);
    // Cancel also calls onAnimationEnd, and the text becomes GONE only if expanded is still true;
    // a showText that interrupts the animation has already set the flag to false, so the text
    // stays visible.
    widthAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (expanded) {
          contentText.setVisibility(GONE);
        }
      }
    });
    // 变化Icon颜色
    ValueAnimator tintAnimator = createTintAnimator(COLOR_RED, COLOR_GREY);
    //  内容透明度渐变
    ValueAnimator alphaAnimator = createAlphaAnimator();
    // Reuses the fade-in animator but reverses its values to 1 → 0; its 100 ms start delay still
    // applies.
    alphaAnimator.setFloatValues(1f, 0f);

    // 移动内容
    ValueAnimator transAnim = createTranslationAnimator(0,
        collapsedWidth - AddressUtils.dpToPx(getContext(), MARGIN_SMALL_DP));

    animatorSet.playTogether(widthAnimator, tintAnimator, alphaAnimator, transAnim);
    animatorSet.start();
  }


  public final ValueAnimator createWidthAnimator(int from, int to) {
    ValueAnimator animator = ValueAnimator.ofInt(from, to);
    // Runs for 250 ms with linear interpolation, the same as the tint animator.
    animator.setDuration(250);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(this::onWidthUpdate);
    return animator;
  }

  /**
   * Writes the animated value into the layout width on every frame, which triggers a new layout
   * each time.
   */
  public final void onWidthUpdate(ValueAnimator anim) {
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    int value = (Integer) anim.getAnimatedValue();
    layoutParams.width = value;
    setLayoutParams(layoutParams);
  }

  public final ValueAnimator createTintAnimator(int from, int to) {
    // ofArgb blends each colour channel separately, so the tint passes through in-between colours
    // instead of jumping.
    ValueAnimator animator = ValueAnimator.ofArgb(from, to);
    animator.setDuration(250);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(this::onTintUpdate);
    return animator;
  }

  public final void onTintUpdate(ValueAnimator anim) {
    if (iconDrawable != null) {
      int value = (Integer) anim.getAnimatedValue();
      iconDrawable.setTint(value);
    }
  }

  public final ValueAnimator createAlphaAnimator() {
    // Fades for 200 ms after a 100 ms delay, so it ends at 300 ms, after the 250 ms width change.
    ValueAnimator animator = ObjectAnimator.ofFloat(contentText, "alpha", 0f, 1f);
    animator.setDuration(200);
    animator.setInterpolator(new LinearInterpolator());
    animator.setStartDelay(100);
    return animator;
  }

  public final ValueAnimator createTranslationAnimator(int from, int to) {
    ValueAnimator animator = ObjectAnimator.ofFloat(contentText,
        "translationX", from, to);
    // Runs for 150 ms after a 100 ms delay, so it ends at 250 ms, together with the width
    // animator.
    animator.setDuration(150);
    animator.setInterpolator(new LinearInterpolator());
    animator.setStartDelay(100);
    return animator;
  }
}
