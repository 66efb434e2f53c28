package com.didi.sdk.business.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.api.LoginService;
import com.didichuxing.foundation.util.FileUtils;
import com.peltelin.driver.gsui.audiorecorder.AudioRecorder;
import com.peltelin.driver.gsui.base.ActivityStack;

import java.io.File;

/**
 * Base of the app's screens: each one is kept in ActivityStack from onCreate to onDestroy, and the
 * last one resumed is the current activity.
 */
public abstract class BaseRawActivity extends AppCompatActivity {

    /**
     * Whether the base class refreshes the serving status when the screen comes back.
     */
    protected boolean shouldCheckStatus = true;

    /**
     * Whether the base class applies its default window handling; screens that lay out their own
     * window (full screen) turn it off before setContentView.
     */
    protected boolean needBaseHandling = true;

    protected final String TAG = getClass().getSimpleName();

    /**
     * Whether the title bar described by titleBarConfig is shown.
     */
    protected boolean isTitleBarEnabled = true;

    protected TitleBarConfig titleBarConfig;

    /**
     * How a screen's title bar looks: shown or not, with a back button, with a divider below.
     */
    public static final class TitleBarConfig {
        public final boolean showTitleBar;
        public final boolean showBack;
        public final boolean showDivider;

        TitleBarConfig(Builder builder) {
            this.showTitleBar = builder.showTitleBar;
            this.showBack = builder.showBack;
            this.showDivider = builder.showDivider;
        }

        public static final class Builder {
            private boolean showTitleBar = true;
            private boolean showBack = true;
            private boolean showDivider = true;

            public Builder showTitleBar(boolean show) {
                this.showTitleBar = show;
                return this;
            }

            public Builder showBack(boolean show) {
                this.showBack = show;
                return this;
            }

            public Builder showDivider(boolean show) {
                this.showDivider = show;
                return this;
            }

            public TitleBarConfig build() {
                return new TitleBarConfig(this);
            }
        }
    }

    public static BaseRawActivity getCurrentActivity() {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        return activity instanceof BaseRawActivity ? (BaseRawActivity) activity : null;
    }

    /** The activity on top when it is an AppCompatActivity, else null. */
    public static AppCompatActivity getCurrentCompatActivity() {
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /**
     * The screen created last that still lives.
     */
    public static BaseRawActivity getTopActivity() {
        Activity activity = ActivityStack.getInstance().getLastActivity();
        return activity instanceof BaseRawActivity ? (BaseRawActivity) activity : null;
    }

    public static void finishAllActivities() {
        ActivityStack.getInstance().finishAll();
    }

    /**
     * A screen that needs a signed-in driver is kicked out once the session has ended.
     */
    protected boolean isKickedOut() {
        return !LoginService.getInstance().isLoggedIn();
    }

    /**
     * Leaves the screen for the sign-in page.
     */
    protected void onKickedOut() {
        LoginService.getInstance().startLoginPage();
        finish();
    }

    protected void startAudioRecording() {
        AudioRecorder.getInstance().start();
    }

    /**
     * Deletes the temporary files of an earlier run (the cache folder's "temp").
     */
    protected void removeTempData() {
        FileUtils.deleteFile(new File(getCacheDir(), "temp"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().setCurrent(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
