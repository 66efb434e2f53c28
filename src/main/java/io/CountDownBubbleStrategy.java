/*
 * Shows a bubble with a ticking count-down in front of the config's message text. setData copies
 * the remaining count, creates the BubbleWindow once and starts the timer. Each one-second tick
 * writes the formatted remaining count plus the message and then decrements the count; once the
 * count reaches zero, the finish text is shown. The window calls back jump to open the config's
 * jump URL, and dispose dismisses the window and cancels the timer.
 */
package io;

import android.content.Context;

import app.timeformat.TimeFormatter;

import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.CountDownTimer;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.map.maprouter.sdk.base.MapContract.MapPresenter;

import jo.CountDownMessage;

public class CountDownBubbleStrategy extends BaseBubbleStrategy<CountDownMessage> implements ho.BubbleWindow.BubbleListener {
    public ho.BubbleWindow bubbleWindow;      //气泡展示
    public CountDownTimer timer;         //计时器
    /**
     * Counted down by one per tick, independent of the timer's own millisUntilFinished.
     */
    public long remainingTime;           //剩余时间


    public CountDownBubbleStrategy(Context context, MapPresenter callback) {
        super(context, callback);
    }

    @Override
    public void dispose() {
        if (null != bubbleWindow) {
            bubbleWindow.dismiss();
            // Nulling the window makes setData build a fresh one when this cached strategy is
            // reused.
            bubbleWindow = null;
        }
        if (null != timer) {
            // The timer reference is kept, and startTimer cancels it again before starting a new
            // one.
            timer.cancel();
        }
    }

    @Override
    public void jump() {
        // Invoked by the window as its BubbleListener; does nothing when the config has no jump
        // URL or the context is gone.
        if (TextUtil.isBlankText(data.getJumpUrl()) || context == null) {
            return;
        }
        FragmentPageResolver.getInstance().open(AppContextHolder.getInstance().getAppContext(), data.getJumpUrl());
    }


    public final void showFinishMessage() {
        if (TextUtil.isBlankText(data.getBubbleMessage())) {
            Logger2.getInstance().info("NoStopBubbleShowStrategy: Warning , when count down finish bubble_msg is null , will return");
            return;
        }
        // The finish text always shows a zero time: the formatted 0 in braces, followed by the
        // message.
        String timeMsg = TimeFormatter.formatMinutesSeconds(0);
        String msg = "{" + timeMsg + "}" + data.getBubbleMessage();
        sendToWindow(msg, false);
    }

    public final void showTickMessage(long millisUntilFinished) {
        if (TextUtil.isBlankText(data.getBubbleMessage())) {
            Logger2.getInstance().info("NoStopBubbleShowStrategy: Warning , when count down tick bubble_msg is null , will return");
            return;
        }
        // Uses the strategy's own remainingTime rather than millisUntilFinished, so the shown
        // value follows the tick count.
        String timeMsg = TimeFormatter.formatMinutesSeconds(remainingTime);
        String msg = "{" + timeMsg + "}" + data.getBubbleMessage();
        sendToWindow(msg, false);
    }

    public final void startTimer() {
        // a new count down replaces the one still running
        if (timer != null) {
            timer.cancel();
        }
        if (remainingTime > 0) {
            Logger2.getInstance().info("BaseBubbleShowStrategy timerStart() --> timer has start");
            // A Long.MAX_VALUE duration means the timer does not end on its own, and onTick
            // cancels it once remainingTime reaches zero. For example, remainingTime 2 shows 2,
            // then 1, then the finish text on the third tick.
            timer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (remainingTime <= 0) {
                        timer.cancel();
                        showFinishMessage();
                    } else {
                        showTickMessage(millisUntilFinished);
                        remainingTime--;
                    }
                }

                @Override
                public void onFinish() {
                    showFinishMessage();
                }

            }.start();
        } else {
            // A count already at or below zero, such as one from a passed server deadline, shows
            // the finish text without starting a timer.
            showFinishMessage();
        }
    }

    /**
     * 准备好展示需要的数据
     */
    @Override
    public void setData(CountDownMessage msgModel) {
        super.setData(msgModel);
        // Reset from the new config, so a re-dispatch restarts the count instead of continuing the
        // old one.
        remainingTime = msgModel.getRemainingTime();
        if (bubbleWindow == null) {
            bubbleWindow = new ho.BubbleWindow(context);
            bubbleWindow.setCallback(callback);
            bubbleWindow.setBubbleListener(this);
        }
        // Runs after the window exists, because the tick and finish text are sent to it.
        startTimer();
        String bubbleMsg = data.getBubbleMessage() == null ? "" : data.getBubbleMessage();
        Logger2.getInstance().info("NoStopBubbleShowStrategy: bubble_msg = " + bubbleMsg);
    }

    public final void sendToWindow(String msg, boolean isJump) {
        // Output is skipped once dispose has nulled the window.
        if (bubbleWindow != null) {
            bubbleWindow.showText(msg, isJump);
        }
    }
}
