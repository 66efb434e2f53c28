/*
 * Builds a bottom menu with a take-picture choice and a gallery choice, shown in a full-width
 * PopupWindow at the bottom of the anchor's window. The constructor inflates one of two layouts
 * chosen by driver mode, sets the button labels and wires the clicks. show and dismiss2 open or
 * close the window and run the slide animations. A choice reports 0 or 1 to the SelectListener,
 * and tapping the backdrop or cancel closes the menu and notifies the DismissListener.
 */
package oq;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;

public class MenuPopup implements View.OnClickListener {

  public PopupWindow popupWindow;
  public Activity activity;
  public View menuView;
  public TextView cancelText;
  public View anchorView;
  public SelectListener selectListener;
  public boolean driverMode;

  public MenuPopup(final Activity activity, View anchorView, String[] texts, boolean driverMode) {
    this.driverMode = driverMode;
    this.activity = activity;
    this.anchorView = anchorView;

    // Both layouts must contain every id looked up below (cancel_text, select_gallery, tack_pic,
    // root, bottom), because findViewById would otherwise return null here.
    menuView = View.inflate(activity, driverMode ? R.layout.driver_report_v_bottom_list_menu : R.layout.report_v_bottom_list_menu, null);
    cancelText = menuView.findViewById(R.id.cancel_text);

    menuView.findViewById(R.id.select_gallery).setOnClickListener(this);
    menuView.findViewById(R.id.tack_pic).setOnClickListener(this);

    // Labels are optional. With null, the layout's text stays. With {"Camera"}, only the
    // take-picture button is set and shown. With two or more entries, the gallery button is set
    // too, and entries past index 1 are ignored.
    if (texts != null) {
      if (texts.length >= 1) {
        ((TextView) menuView.findViewById(R.id.tack_pic)).setText(texts[0]);
        menuView.findViewById(R.id.tack_pic).setVisibility(View.VISIBLE);
      }
      if (texts.length >= 2) {
        ((TextView) menuView.findViewById(R.id.select_gallery)).setText(texts[1]);
        menuView.findViewById(R.id.select_gallery).setVisibility(View.VISIBLE);
      }
    }

    // One listener is shared by the root backdrop and the cancel text, so both close the menu and
    // fire the dismiss callback.
    View.OnClickListener finishListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onCancel();
      }
    };
    menuView.findViewById(R.id.root).setOnClickListener(finishListener);
    cancelText.setOnClickListener(finishListener);

    popupWindow = createPopupWindow(menuView);
  }

  /**
   * 创建一个宽度占满屏幕的PopupWindow
   *
   * @param view view
   * @return window
   */
  public final PopupWindow createPopupWindow(View view) {
    // Width comes from the application's display metrics, so the window spans the full screen
    // width in pixels, while its height wraps the content.
    DisplayMetrics metric = view.getContext().getApplicationContext().getResources().getDisplayMetrics();
    PopupWindow window = new PopupWindow(view, metric.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    window.setFocusable(true);
    // The background drawable and outside-touchable setting let a touch outside the window close
    // it. That closing goes straight through PopupWindow and not through onCancel, so the
    // DismissListener is not called then.
    window.setBackgroundDrawable(new BitmapDrawable());
    window.setOutsideTouchable(true);
    window.update();
    return window;
  }

  /**
   * 隐藏分享菜单
   */
  public void onCancel() {
    // Closes first, then notifies. The listener fires even if the window was already hidden.
    dismiss2();
    if (dismissListener != null) {
      dismissListener.dismiss();
    }
  }

  public interface DismissListener {
    void dismiss();
  }

  /**
   * Optional. It is called only from onCancel, after the close.
   */
  public DismissListener dismissListener;

  /**
   * The listener, if any, is attached only to the bottom panel's animation, so it reports that
   * animation's end and not the backdrop's.
   */
  public void animateOut(Animation.AnimationListener listener) {
    Animation bgAnimation = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_bg_slide_out);
    Animation bottomAnimation = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_footer_slide_out);
    bottomAnimation.setAnimationListener(listener);
    menuView.findViewById(R.id.bottom).startAnimation(bottomAnimation);
    menuView.findViewById(R.id.root).startAnimation(bgAnimation);
  }

  public void setSelectListener(SelectListener selectListener) {
    this.selectListener = selectListener;
  }

  public void dismiss2() {
    // The guard stops a second call from dismissing the window or animating again. Note that the
    // window is dismissed before the slide-out starts.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      animateOut(null);
    }
  }

  /**
   * Mirrors animateOut, with slide-in resources and the same single-listener rule.
   */
  public void animateIn(Animation.AnimationListener listener) {
    Animation bgAnimation = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_bg_slide_in);
    Animation bottomAnimation = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_footer_slide_in);
    bottomAnimation.setAnimationListener(listener);
    menuView.findViewById(R.id.bottom).startAnimation(bottomAnimation);
    menuView.findViewById(R.id.root).startAnimation(bgAnimation);
  }

  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  /**
   * 显示分享菜单
   */
  public void show() {
    // Shows the window only if it is not already showing, pinned to the bottom with no offset,
    // then starts the slide-in.
    if (popupWindow != null && !popupWindow.isShowing()) {
      popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
      animateIn(null);
    }
  }

  @Override
  public void onClick(View view) {
    // Each choice closes the menu before reporting its code to the listener. A click on any other
    // id does nothing here.
    if (view.getId() == R.id.select_gallery) {//相册选择
      dismiss2();
      if (selectListener != null) {
        selectListener.onSelected(1);
      }
    } else if (view.getId() == R.id.tack_pic) {//拍照
      dismiss2();
      if (selectListener != null) {
        selectListener.onSelected(0);
      }
    }
  }

  /**
   * Receives the chosen code. By the time it is called, the menu has already been closed.
   */
  public interface SelectListener {
    /**
     * @param type 1相册选择,0拍照
     */
    void onSelected(int type);
  }
}
