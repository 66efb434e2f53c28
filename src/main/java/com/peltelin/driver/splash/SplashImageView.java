/*
 * Image view that shows the splash ad. loadAd registers a callback with the SplashManager
 * singleton and asks it to refresh. When an ad arrives, the view shows the bitmap, keeps the
 * entity, reports the show and the impression tracking, and passes the result on to the listener.
 * The attached flag drops results that arrive after the view has left its window. On detach, close
 * tracking is sent for a loaded ad, and the manager callback, entity and listener are cleared.
 */
package com.peltelin.driver.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.didi.sdk.tools.utils.FeatureSwitch;
import com.peltelin.driver.splash.api.AdTrackHelper;
import com.peltelin.driver.nmodel.NSplashResponse;
import com.peltelin.driver.util.AdEventTracker;

/**
 * 支持加载广告图，展示、跳转、上报功能。
 */
public final class SplashImageView extends AppCompatImageView implements View.OnClickListener {
    /**
     * Starts as true, so results that arrive before the first attach are still handled.
     */
    public boolean attached = true;
    @Nullable
    public NSplashResponse.Entity loadedEntity;
    @Nullable
    public Intent targetIntent;
    @Nullable
    public AdLoadListener adListener;

    public SplashImageView(Context context) {
        super(context);
        init(context);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Close tracking goes out only when an ad was shown, since loadedEntity is set only in
        // onSplashReady.
        if (loadedEntity != null) {
            AdTrackHelper.INSTANCE.sendTrackRequests(loadedEntity.closeTracks);
        }
        // Clearing the manager callback keeps the callback registered in loadAd from reaching this
        // view later.
        SplashManager.getInstance().clearCallback();
        attached = false;
        loadedEntity = null;
        adListener = null;
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 禁止外部设置点击监听。
     *
     * @param l (ignored)
     */
    @Override
    public final void setOnClickListener(@Nullable OnClickListener l) {

    }

    /**
     * 点击不做处理。
     *
     * @param v (ignored)
     */
    @Override
    public void onClick(View v) {
        // do nothing
    }

    /**
     * 设置广告关闭后跳转的目标页面。
     *
     * @param targetIntent 目标页面
     */
    public void setTargetIntentAfterAdClosed(@Nullable Intent targetIntent) {
        this.targetIntent = targetIntent;
    }

    /**
     * 主动触发广告加载。
     *
     * @param adListener 广告加载结果监听
     */
    public void loadAd(@Nullable AdLoadListener adListener) {
        // With the splash feature off, no listener is stored and the caller is told at once that
        // no ad is available.
        if (!FeatureSwitch.Splash.isEnabled()) {
            // 条件不满足时不加载广告
            if (adListener != null) {
                adListener.onAdUnavailable();
            }
            return;
        }

        // Stored before registering, so a callback that fires right away already sees the
        // listener.
        this.adListener = adListener;
        SplashManager.getInstance().registerCallback(new SplashManager.SplashCallback() {
            @Override
            public void onSplashSkipped() {
                if (!attached) {
                    return;
                }
                if (SplashImageView.this.adListener != null) {
                    SplashImageView.this.adListener.onSplashSkipped();
                }
            }

            @Override
            public void onSplashReady(@NonNull NSplashResponse.Entity entity, @NonNull Bitmap bitmap) {
                if (!attached) {
                    return;
                }
                setImageBitmap(bitmap);
                setVisibility(View.VISIBLE);
                AdEventTracker.trackShow("splash", entity.logData);
                // Set before the listener is told, because the activity's showAd reads it through
                // getLoadedEntity.
                loadedEntity = entity;
                // 可点击显示广告
                SplashImageView.super.setOnClickListener(SplashImageView.this);
                if (SplashImageView.this.adListener != null) {
                    SplashImageView.this.adListener.onSplashReady(entity, bitmap);
                }
                // 发送广告曝光追踪请求
                AdTrackHelper.INSTANCE.sendTrackRequests(entity.impTracks);
            }
        });
        // Called after registering, so any ad the manager delivers reaches the callback above.
        SplashManager.getInstance().refreshSplashIfDue();
    }

    @Nullable
    public NSplashResponse.Entity getLoadedEntity() {
        return loadedEntity;
    }

    /**
     * Adds the case where no ad will be loaded at all, which loadAd reports when the splash
     * feature is off.
     */
    public interface AdLoadListener extends SplashManager.SplashCallback {
        void onAdUnavailable();
    }
}
