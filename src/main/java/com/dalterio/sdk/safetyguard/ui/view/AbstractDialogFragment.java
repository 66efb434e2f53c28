/*
 * Base class for full-screen, bottom-anchored dialogs. onCreateDialog builds the window from a
 * fixed frame layout and pads the background below the status bar. It then inflates the subclass
 * layout from getContentRes() into the content frame and calls initView on it. Closing through the
 * back key or onTouchOutside runs dismissWithAnimation, which slides the content toward the edge
 * chosen by getDirection() in onAttach while the background fades. show, dismiss and
 * dismissAllowingStateLoss post to one main-looper handler, and each call drops whatever task the
 * others left queued, so the latest request wins.
 */
package com.dalterio.sdk.safetyguard.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalterio.sdk.safetyguard.R;
import com.dalterio.sdk.safetyguard.util.UiUtil;

public abstract class AbstractDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener,
        DialogInterface.OnShowListener {

    /**
     * Direction values are distinct bits: BOTTOM is 1 and RIGHT is 2. The slide animations test
     * only for RIGHT, so any other value slides vertically.
     */
    protected static final int BOTTOM = 0x1;

    protected static final int RIGHT = BOTTOM << 1;

    /**
     * Set in onAttach and read by onCreateDialog for inflation and the status bar height, so
     * attachment must come before the dialog is built.
     */
    public Activity mActivity;

    /**
     * 内容视图
     */
    private FrameLayout mContentView;

    /**
     * 背景视图
     */
    RelativeLayout mMainbg;

    /**
     * 方向
     */
    private int mDirection = BOTTOM;

    /**
     * Shared by the slide and fade animations so both move at the same linear pace over their 400
     * ms.
     */
    private Interpolator mInterpolator = new LinearInterpolator();

    private Handler handler;

    {
        // Bound to the main looper, so the tasks posted by show and dismissAllowingStateLoss run
        // on the main thread whichever thread called them.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 供异步关闭时调用父类的关闭实现
     */
    static void superDismiss(AbstractDialogFragment fragment) {
        // Lets the deferred task reach DialogFragment's own dismissal. Calling the overridden
        // dismissAllowingStateLoss from there would only post another task.
        fragment.superDismissAllowingStateLoss();
    }

    /**
     * 设置背景色
     *
     * @param id 色值id
     */
    protected void setMainBGColor(@ColorRes int id) {
        mMainbg.setBackgroundResource(id);
    }

    /**
     * 获取内容视图的布局参数
     *
     * @return LayoutParams
     */
    protected ViewGroup.LayoutParams getContentLayoutParms() {
        // Returns the frame's current params by default. onCreateDialog hands the result back to
        // setLayoutParams, so a subclass can override this to resize the content.
        return mContentView.getLayoutParams();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        // Cached once here; the exit animation reads this field and does not call getDirection()
        // again.
        mDirection = getDirection();
    }

    @SuppressLint("InlinedApi")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.SG_BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.sg_base_bottom_dialog);

        // Both views come from sg_base_bottom_dialog, so that layout must keep the sg_content and
        // sg_base_main_bg ids for the calls below on these fields to work.
        mContentView = mDialog.findViewById(R.id.sg_content);
        mMainbg = mDialog.findViewById(R.id.sg_base_main_bg);
        final Window window = mDialog.getWindow();
        if (null != window) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);

            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(layoutParams);
        }
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = UiUtil.getStatusBarHeight(mActivity);
        }
        // Touch-outside cancellation follows isCancelable(). The full-screen background also has
        // its own click listener, which is the path that normally handles outside taps.
        mDialog.setCanceledOnTouchOutside(isCancelable());
        mDialog.setOnShowListener(this);
        mDialog.setOnKeyListener(this);
        // Top padding equal to the status bar height keeps content out from under the translucent
        // status bar; below KITKAT the padding stays 0.
        mMainbg.setPadding(0, statusBarHeight, 0, 0);
        mMainbg.setOnClickListener(new AbstractDialogFragmentBackgroundClick(this));
        // Inflated against the content frame but not attached, so the layout's root gets
        // FrameLayout params before initView sees it.
        View parent = LayoutInflater.from(mActivity).inflate(
                getContentRes(),
                mContentView,
                false);
        initView(parent);
        mContentView.setLayoutParams(getContentLayoutParms());
        mContentView.addView(parent);
        return mDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        setShowsDialog(false);
    }

    /**
     * 获取弹出方向，RIGHT代表向右，其他为向下
     *
     * @return 方向
     */
    protected int getDirection() {
        return BOTTOM;
    }

    /**
     * 获取内容页面
     *
     * @return layout
     */
    @LayoutRes
    protected abstract int getContentRes();

    /**
     * 转场动画
     */
    public void dismissWithAnimation() {
        // Clearing first cancels an exit slide and fade still running from an earlier call, so a
        // repeated back press restarts them.
        mContentView.clearAnimation();
        mMainbg.clearAnimation();
        // For BOTTOM the content moves from 0 to 1 parent height downward; for RIGHT it moves from
        // 0 to 1 parent width rightward, in both cases over 400 ms, the same length as the fade
        // below.
        Animation animation = optExitAnimation();
        mContentView.setAnimation(animation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setInterpolator(mInterpolator);
        mMainbg.setAnimation(alphaAnimation);
        // The real dismissal happens only when the slide animation ends, through the listener.
        animation.setAnimationListener(new AbstractDialogFragmentExitAnimationListener(this));
        animation.start();
        alphaAnimation.start();
    }

    /**
     * 处理按键事件
     *
     * @param dialog dialog
     * @param keyCode 键盘值
     * @param event 事件
     * @return true-拦截 false-不拦截
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the back key's release while the fragment is visible. The key-down event
        // and keys on a hidden dialog fall through to default handling.
        if (isVisible()
                && KeyEvent.KEYCODE_BACK == keyCode
                && event.getAction() == KeyEvent.ACTION_UP) {
            return onBackPressed();
        }
        return false;
    }

    /**
     * 处理back键
     *
     * @return true-拦截 false-不拦截
     */
    protected boolean onBackPressed() {
        dismissWithAnimation();
        // Returning true consumes the key, so the dialog's default cancel does not close it before
        // the exit animation runs.
        return true;
    }

    /**
     * 点击背景处的处理
     */
    protected void onTouchOutside() {
        dismissWithAnimation();
    }

    /**
     * 展示动画
     *
     * @return Animation
     */
    private Animation optEnterAnimation() {
        TranslateAnimation animation;
        if (mDirection != RIGHT) {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 1
                    , Animation.RELATIVE_TO_PARENT, 0
            );
        } else {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1
                    , Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 0
            );
        }
        animation.setDuration(400);
        animation.setInterpolator(mInterpolator);
        return animation;
    }

    /***
     * 消失动画
     *
     * @return Animation
     */
    private Animation optExitAnimation() {
        TranslateAnimation animation;
        if (mDirection != RIGHT) {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 1
            );
        } else {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 1
                    , Animation.RELATIVE_TO_PARENT, 0
                    , Animation.RELATIVE_TO_PARENT, 0
            );
        }
        animation.setDuration(400);
        animation.setInterpolator(mInterpolator);
        return animation;
    }

    @Override
    public void show(final FragmentManager fragmentManager, String tag) {

        // A null or empty tag falls back to one fixed default, so untagged dialogs of any subclass
        // share one slot and replace each other.
        final String realTag = TextUtils.isEmpty(tag) ? "__didi_dialog" : tag;
        // Dropping queued tasks cancels a pending dismiss or an earlier show still waiting to run.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A commit after state is saved would throw, so the show is dropped instead.
                if (fragmentManager.isStateSaved()) {
                    return;
                }
                Fragment oldF = fragmentManager.findFragmentByTag(realTag);
                // The same instance is already added under this tag, so a repeated show does
                // nothing.
                if (oldF == AbstractDialogFragment.this) {
                    return;
                }
                // A different dialog under the same tag is closed before this one is added under
                // it.
                if (oldF != null && oldF instanceof DialogFragment) {
                    ((DialogFragment) oldF).dismissAllowingStateLoss();
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(AbstractDialogFragment.this, realTag);
                transaction.commit();
            }
        });
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Also clears a queued show, so calling dismiss right after show keeps the dialog from
        // being added.
        handler.removeCallbacksAndMessages(null);
        // Deferred; the posted task calls superDismiss, which reaches the real super
        // dismissal.
        handler.post(new AbstractDialogFragmentDeferredDismiss(this));
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * 初始化视图
     *
     * @param parent 父亲视图
     */
    protected abstract void initView(View parent);

    /**
     * dialog显示后回调
     */
    protected void onDialogShowed() {
    }

    private void superDismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }
}
