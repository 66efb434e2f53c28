/*
 * Full-screen splash screen that waits up to three seconds for an ad and then opens a target
 * intent, or the home activity when the caller gave none. A timeout is posted before the ad load
 * starts. When the ad is ready the timeout is removed, and a WeakCountDownTimer counts another
 * three seconds while the skip button shows the seconds left. Timeout, countdown end, skip and
 * unavailable ad all go through navigateToTarget and then finish. An ad click also finishes, after
 * opening the ad link or calling navigateToTarget when the link is blank.
 */
package com.peltelin.driver.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.HomePageProvider;
import com.didi.sdk.business.api.LaunchGuideHelper;
import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFiltering;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.WeakCountDownTimer;
import com.didi.sdk.tools.utils.StatusBarUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.tools.performance.launch.LaunchAgent;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.nmodel.NSplashResponse;
import com.peltelin.driver.util.AdEventTracker;

import launch.LaunchConfig;

/**
 * 启动页 Activity，显示广告倒计时，支持跳过或点击广告跳转。
 */
@OrderFiltering(OrderFilteringPolicy.DISCARD)
public class SplashActivity extends BaseRawActivity implements SplashImageView.AdLoadListener, View.OnClickListener {

    /** 等待广告及倒计时的时长（毫秒） */
    public static final long SPLASH_DURATION_MILLIS = 3000L;

    public KfTextView linkTextView;
    public KfTextView adTextView;
    public KfTextView jumpTextView;
    public LinearLayout linkLayout;

    public SplashImageView splashImageView;

    /** 广告展示与关闭后跳转的目标 Intent */
    public Intent targetIntent;
    public static final String TARGET_INTENT_KEY = "targetIntent";

    public WeakCountDownTimer.TickListener timerCallback;

    public WeakCountDownTimer countDownTimer;

    /**
     * Runs when no ad result removes it within SPLASH_DURATION_MILLIS; onSplashSkipped also runs
     * it at once.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            navigateToTarget();
            finish();
        }
    };

    public static void start(@NonNull Context context, @Nullable Intent needStartAfterAdClosed) {
        final Intent intent = new Intent(context, SplashActivity.class);
        if (!(context instanceof Activity)) {
            // 非 Activity 上下文启动需要新任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(TARGET_INTENT_KEY, needStartAfterAdClosed);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchAgent.onActivityCreateBefore(getClass().getName());
        StatusBarUtil.makeStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //full screen
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        needBaseHandling = false;

        setContentView(R.layout.hh_main_activity_splash);

        initView();
        // The extra is null when the activity was started without start or with a null target; the
        // home activity then becomes the target.
        targetIntent = getIntent().getParcelableExtra(TARGET_INTENT_KEY);
        if (targetIntent == null) {
            targetIntent = new Intent(this, HomePageProvider.getInstance().getHomeActivityClass());
        }
        splashImageView = findViewById(R.id.splash_ad_img);
        splashImageView.setTargetIntentAfterAdClosed(targetIntent);


        // 超时未加载到广告则直接跳转
        Schedulers.runOnUiThreadDelayed(timeoutRunnable, SPLASH_DURATION_MILLIS);
        // With the splash feature off, loadAd calls onAdUnavailable before returning, which goes
        // straight to skipSplash while countDownTimer is still null.
        splashImageView.loadAd(this);

        // Assigned after loadAd; showAd hands it to each new countdown, and its onFinish ends the
        // splash the same way the timeout does.
        timerCallback = new WeakCountDownTimer.TickListener() {
            @Override
            public void onCountDownTick(long millisUntilFinished) {
                updateJumpText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                navigateToTarget();
                finish();
            }
        };

    }


    /**
     * 跳转到目标页，需要引导时先进入引导页面。
     */
    public final void navigateToTarget() {
        if (LaunchConfig.INSTANCE.isGuideRequired() && !LaunchGuideHelper.getInstance().isGuideFinished()) {
            LaunchGuideHelper.getInstance().showGuide(false,this);
        }else {
            startActivity(targetIntent);
        }
    }

    private void initView() {
        linkLayout = findViewById(R.id.splash_link_Ll);
        linkTextView = findViewById(R.id.splash_link_tv);
        adTextView = findViewById(R.id.splash_ad_tv);
        jumpTextView = findViewById(R.id.splash_jump_tv);
        jumpTextView.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
    }

    /**
     * 跳过广告，立即进入目标页。
     */
    public void skipSplash(){
        // Cancelling the countdown and removing the timeout stop either of them from navigating a
        // second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Schedulers.removeCallbacks(timeoutRunnable);
        navigateToTarget();
        finish();
    }

    public final void updateJumpText(long millisUntilFinished) {
        if (jumpTextView == null) {
            return;
        }

        // Integer division truncates, so 2999 ms shows 2, and anything below 1000 ms shows the
        // plain skip text without a number.
        int second = (int)(millisUntilFinished/1000);
        if (second == 0) {
            jumpTextView.setText(getResources().getString(R.string.hh_main_splash_ad_jump));
        } else {
            jumpTextView.setText(getResources().getString(R.string.hh_main_splash_ad_jump_second, second));
        }



    }

    /**
     * 点击广告区域跳转至广告链接。
     */
    public void onAdClicked(){
        // The manager callback is cleared before the null checks, so it is gone even when no ad
        // was loaded and the method returns early.
        SplashManager.getInstance().clearCallback();
        if (splashImageView == null || splashImageView.getLoadedEntity() == null) {
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        NSplashResponse.Entity entity = splashImageView.getLoadedEntity();

        // A blank redirect URL falls back to the normal target, and no click is tracked in that
        // case.
        if(TextUtil.isBlankText(entity.redirecturl)){
            navigateToTarget();
        }else{
            FragmentPageResolver.getInstance().openUrl(this,entity.redirecturl,
                    new PageRouter.Options.Builder()
                            .setTitle(entity.title)
                            .setTargetIntent(targetIntent)
                            .build());
            AdEventTracker.trackClick("splash", entity.logData);
            // 发送广告点击追踪请求
            AdTrackHelper.INSTANCE.sendTrackRequests(entity.clickTracks);
        }

        finish();
    }

    /**
     * Cancels any earlier countdown before starting a new one, so only one timer drives the
     * finish.
     */
    public final void showAd() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (splashImageView == null || splashImageView.getLoadedEntity() == null) {
            return;
        }

        NSplashResponse.Entity entity = splashImageView.getLoadedEntity();

        if (linkLayout == null || adTextView == null || jumpTextView == null) return;

        linkLayout.setVisibility(View.VISIBLE);
        adTextView.setVisibility(View.VISIBLE);
        jumpTextView.setVisibility(View.VISIBLE);

        // The link row stays visible only when the ad has a redirect URL; its label is jumpText,
        // or the default link string when jumpText is empty.
        if (splashImageView != null && !TextUtils.isEmpty(entity.redirecturl)) {
            linkTextView.setText(TextUtils.isEmpty(entity.jumpText)?getString(R.string.hh_main_splash_ad_link):entity.jumpText);
            linkLayout.setVisibility(View.VISIBLE);
        }else{
            linkLayout.setVisibility(View.GONE);
        }

        // 跳过按钮下移状态栏的高度
        RelativeLayout.LayoutParams jumpParams = (RelativeLayout.LayoutParams) jumpTextView.getLayoutParams();
        // Adds the status bar height to whatever margin the params already hold; for example, 16
        // px plus a 24 px bar gives 40 px.
        jumpParams.topMargin = jumpParams.topMargin + StatusBarUtil.getStatusBarHeight(this);

        // 展示倒计时
        updateJumpText(SPLASH_DURATION_MILLIS);

        // Ticks once per second over 3000 ms; updateJumpText was called just before with the full
        // duration, so the button shows 3 at once.
        countDownTimer = new WeakCountDownTimer(SPLASH_DURATION_MILLIS, 1000L, timerCallback);
        countDownTimer.start();

    }

    @Override
    public void onDestroy() {
        // Stops the timeout and the countdown from starting the target after the activity is gone.
        Schedulers.removeCallbacks(timeoutRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();

        LaunchAgent.onActivityDestroyAfter(getClass().getName());
    }

    @Override
    public void onBackPressed() {
        // 拦截后退键，不允许退出
    }

    @Override
    public void onSplashSkipped() {
        // Runs the timeout path at once on the UI thread; the delayed copy stays posted until
        // onDestroy removes it.
        Schedulers.runOnUiThread(timeoutRunnable);
    }

    @Override
    public void onSplashReady(@NonNull NSplashResponse.Entity entity, @NonNull Bitmap bitmap) {
        // After the timeout is removed, the countdown that showAd starts decides when the splash
        // ends.
        Schedulers.removeCallbacks(timeoutRunnable);
        showAd();
    }

    @Override
    public void onAdUnavailable() {
        skipSplash();
    }

    @Override
    public void onClick(View v) {
        int id  = v.getId();
        // The image view's own click handler does nothing, so these two views are the only click
        // paths.
        if (id == R.id.splash_link_Ll) {
            onAdClicked();
        }else if (id == R.id.splash_jump_tv) {
            skipSplash();
        }
    }




}
