/*
 * Draws the listening button and runs a looping animator for as long as the button is visible. The
 * animator is built on first use and then reused, so its update and lifecycle listeners are added
 * only once. Setting the button VISIBLE starts the animator. Any other visibility cancels it and
 * sets the mode flag to start-off. The mode flag starts as end-off and is changed by markEndOff
 * and markStartOff.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;

/**
 * description 控制面板播单按钮视图
 */
public class NListeningButton extends BaseLayout {

    private TextView listeningText;
    TextView statusText2;
    /**
     * Read only in setVisibility; hiding the button always sets it to false.
     */
    private boolean endOffMode = true;
    private ValueAnimator listeningAnimator;

    public NListeningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void bindViews() {
        //绑定视图
        listeningText = findViewById(R.id.txt_listening_order);
        statusText2 = findViewById(com.peltelin.feidi.driver.R.id.tv_status2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_control_panel_n_listening_button;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        //初始化控件
        if (visibility == View.VISIBLE) {
            initLayout();
            if (!endOffMode) {
                markStartOff();
            } else {
                markEndOff();
            }
        } else {
            stopAnimation();
            markStartOff();
        }
    }

    public void initLayout() {
        //执行动画
        if (listeningAnimator == null) {
            // Five values change linearly over 1500 ms, so each of the four steps between values
            // takes about 375 ms, and the cycle restarts at 0 without end.
            listeningAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4);
            listeningAnimator.setDuration(1500);
            listeningAnimator.setRepeatCount(ValueAnimator.INFINITE);
            listeningAnimator.setRepeatMode(ValueAnimator.RESTART);
            listeningAnimator.setInterpolator(new LinearInterpolator());
            listeningAnimator.addUpdateListener(new ListeningUpdateListener(this));
            listeningAnimator.addListener(new ListeningAnimatorListener(this));
        }
        // If the animator is already running, start() begins it again from the first value.
        listeningAnimator.start();
    }

    public void setListeningInfo(String bubbleText, int currentShowCursor) {
    }

    public void stopAnimation() {
        //停止动画
        if (listeningAnimator != null) {
            // cancel keeps the animator object, so a later initLayout reuses it and its listeners.
            listeningAnimator.cancel();
        }
    }

    public void markEndOff() {
        endOffMode = true;
    }

    public void markStartOff() {
        endOffMode = false;
    }

    public void setListeningTxt(String txt) {
        //设置Listening文案
        listeningText.setText(txt);
    }
}
