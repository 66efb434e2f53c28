/*
 * Holds the home control panel, which switches between a single go-online button and an offline
 * state made of an end-off button, a divider and a listening button. findViews fills the view
 * fields, and most other methods use them without null checks, so they rely on bindViews having
 * run first. showStartOff and showEndOff switch the two states by visibility alone, while
 * animateToEndOff only cross-fades the two buttons' alpha. Calls about listening are passed on to
 * NListeningButton. Its own setVisibility override starts and stops its animation, so showing or
 * hiding it here also drives that animation.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.fiftyninephvyeu;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.ui.RideTextView;

/**
 * description 控制面板视图
 */
public class NControlPanelView extends BaseLayout implements ControlPanelView {

    /**
     * Length in milliseconds of the alpha cross-fade in animateToEndOff.
     */
    public static final int ANIMATION_DURATION = 50;

    RideTextView startOffButton;
    private RideTextView endOffButton;
    private View endOffDivider;
    private NListeningButton listeningButton;

    public NControlPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NControlPanelView(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        //绑定视图
        findViews();
    }

    private void findViews() {
        startOffButton = findViewById(R.id.btn_start_off);
        endOffButton = findViewById(R.id.btn_end_off);
        endOffDivider = findViewById(R.id.v_btn_end_off_divider);
        listeningButton = findViewById(R.id.btn_listening);
        // The end-off label is set in code each time the views are bound, so it does not depend on
        // the layout's own text.
        endOffButton.setText(R.string.main_control_panel_end_off);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_control_n_panel_layout;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnStartOnlineListener(@fiftyninephvyeu OnClickListener listener) {
        //开启上线监听
        startOffButton.setOnClickListener(listener);
    }

    @Override
    public void setOnGoOfflineListener(@fiftyninephvyeu OnClickListener listener) {
        //开启下线监听
        endOffButton.setOnClickListener(listener);
    }

    @Override
    public void animateToEndOff() {
        //执行按钮动画
        startOffButton.clearAnimation();
        // Clearing both buttons first stops any view animation still running on them before the
        // new fade begins.
        endOffButton.clearAnimation();
        // Only alpha changes here, not visibility; the start button stays laid out but transparent
        // until showStartOff resets its alpha.
        ObjectAnimator showEndOffAnim = ObjectAnimator.ofFloat(endOffButton, "alpha", 0f, 1.0f);
        ObjectAnimator closeStartOffAnim = ObjectAnimator.ofFloat(startOffButton, "alpha", 1.0f, 0f);
        AnimatorSet alphaAnimatorSet = new AnimatorSet();
        alphaAnimatorSet.setDuration(NControlPanelView.ANIMATION_DURATION);
        alphaAnimatorSet.playTogether(closeStartOffAnim, showEndOffAnim);
        alphaAnimatorSet.start();

        // The listener gets a reference to this panel and is attached to the same set that was
        // just started.
        alphaAnimatorSet.addListener(new AnimationEndListener(this));
    }


    @Override
    public void showEndOff() {
        //显示下线样式
        startOffButton.setVisibility(GONE);
        setShowModeChange(true);
        endOffButton.setVisibility(VISIBLE);
        endOffDivider.setVisibility(VISIBLE);
        // Making the listening button visible runs its setVisibility override, which starts its
        // looping animator.
        listeningButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setShowModeChange(boolean flag) {

    }

    @Override
    public void showStartOff() {
        //显示上线样式
        listeningButton.setVisibility(GONE);
        // Hiding the listening button runs its override, which cancels its animator and sets its
        // mode flag to start-off.
        endOffButton.setVisibility(GONE);
        endOffDivider.setVisibility(GONE);
        // animateToEndOff faded the button out (alpha 0): it shows again
        startOffButton.setAlpha(1.0f);
        startOffButton.setVisibility(VISIBLE);
    }

    @Override
    public void initLayout() {
        //标记“结束”状态
        if (listeningButton != null) {
            // Only sets the listening button's mode flag; nothing changes on screen. The null
            // check covers calls made before views are bound.
            listeningButton.markEndOff();
        }
    }

    @Override
    public void markStartOff() {
        //标记“开始”状态
        if (listeningButton != null) {
            listeningButton.markStartOff();
        }
    }

    @Override
    public void clickEndOff() {
        //执行下线点击事件
        endOffButton.performClick();
    }

    @Override
    public void clickStartOff() {
        //执行上线点击事件
        startOffButton.performClick();
    }

    @Override
    public void refreshLayout() {
        //重新加载视图
        super.reloadLayout();
    }

    @Override
    public void pauseListening() {
        //停止播单
        if (listeningButton != null && listeningButton.getVisibility() == VISIBLE) {
            listeningButton.stopAnimation();
        }
    }

    @Override
    public void resumeListening() {
        //继续播单
        if (listeningButton != null && listeningButton.getVisibility() == VISIBLE) {
            // initLayout starts the animator again, building it first if it has never run.
            listeningButton.initLayout();
        }
    }

    @Override
    public void setListeningInfo(String bubbleText, int currentShowCursor) {
        //设置listening信息
        listeningButton.setListeningInfo(bubbleText, currentShowCursor);
    }

    @Override
    public void setListeningTxt(String txt) {
        //设置listening的标题
        listeningButton.setListeningTxt(txt);
    }

    @Override
    public void setDriverRegisterStatus(boolean isPass) {
        //设置上线按钮文案
        startOffButton.setText(R.string.main_control_panel_start_off);
    }

}
