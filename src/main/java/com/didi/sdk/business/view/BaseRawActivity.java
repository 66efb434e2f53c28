/*
 * Base activity whose setContentView builds a TitleBar and applies window and status bar settings
 * from windowConfig or titleBarConfig. When a bar should show, it stacks the bar above the
 * screen's layout. ActivityStack receives each screen on create, learns which one resumed, and
 * drops it on destroy, and the static getters read that stack back. Subclasses must set
 * isTitleBarEnabled, titleBarConfig and windowConfig before calling setContentView, because those
 * fields are read only there. Helpers cover sign-out handling, audio recording and clearing
 * temporary files.
 */
package com.didi.sdk.business.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.didi.sdk.business.api.LoginService;
import com.didichuxing.foundation.util.FileUtils;
import com.peltelin.driver.gsui.audiorecorder.AudioRecorder;
import com.peltelin.driver.gsui.base.ActivityStack;
import com.peltelin.driver.sdk.widget.titlebar.TitleBar;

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

    /**
     * Taken from the runtime class, so each subclass gets its own simple name, not
     * BaseRawActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Whether the title bar described by titleBarConfig is shown.
     */
    protected boolean isTitleBarEnabled = true;

    /**
     * Null acts as the default: a title bar with a back button, no background change, and no
     * status bar change unless windowConfig is set.
     */
    protected Config titleBarConfig;

    /**
     * How the screen's window is laid out: immersive (drawn under the status bar), with dark
     * status bar icons, fitting the system windows.
     */
    protected WindowConfig windowConfig;

    /**
     * The bar that setContentView puts above the screen's content while isTitleBarEnabled and the
     * config (if any) shows a title; else a bar that is not shown.
     */
    protected TitleBar titleBar;

    /**
     * Whether the screen has been readied by ActivityUtils.init; a screen clears it before it
     * readies itself again.
     */
    public boolean mInitialized;

    /**
     * How a screen's title bar looks: shown or not, with a back button, with a divider below,
     * with the status bar, light status bar, full screen.
     */
    public static class Config {
        /**
         * showStatusBar false or fullScreen true hides the status bar, but only while windowConfig
         * is null.
         */
        public final boolean showTitleBar;
        public final boolean showBack;
        public final boolean showDivider;
        public final boolean showStatusBar;
        public final boolean lightStatusBar;
        public final boolean fullScreen;
        /** The title bar's background colour resource; 0 keeps the bar's own. */
        public final int backgroundColor;

        /**
         * Package-private, so outside code gets a Config only through Builder.build.
         */
        Config(Builder builder) {
            this.showTitleBar = builder.showTitleBar;
            this.showBack = builder.showBack;
            this.showDivider = builder.showDivider;
            this.showStatusBar = builder.showStatusBar;
            this.lightStatusBar = builder.lightStatusBar;
            this.fullScreen = builder.fullScreen;
            this.backgroundColor = builder.backgroundColor;
        }

        /**
         * Defaults: title bar, back button, divider and status bar shown; light status bar and
         * full screen off; background 0.
         */
        public static class Builder {
            private boolean showTitleBar = true;
            private boolean showBack = true;
            private boolean showDivider = true;
            private boolean showStatusBar = true;
            private boolean lightStatusBar;
            private boolean fullScreen;
            private int backgroundColor;

            public Builder showTitleBar(boolean show) {
                this.showTitleBar = show;
                return this;
            }

            /**
             * Same as showTitleBar; setBackEnabled is likewise a plain alias of showBack.
             */
            public Builder setTitleEnabled(boolean enabled) {
                return showTitleBar(enabled);
            }

            /** A title bar with (or without) its back button. */
            public Builder setTitleHasBack(boolean hasBack) {
                // Turns the bar on as well, so setTitleHasBack(false) still shows a bar, just
                // without the back button.
                this.showTitleBar = true;
                return showBack(hasBack);
            }

            /** The screen's title bar flag: shown or not. */
            public Builder withFlag(boolean flag) {
                return showTitleBar(flag);
            }

            public Builder showBack(boolean show) {
                this.showBack = show;
                return this;
            }

            public Builder setBackEnabled(boolean enabled) {
                return showBack(enabled);
            }

            public Builder showDivider(boolean show) {
                this.showDivider = show;
                return this;
            }

            /**
             * Read only when windowConfig is null; false then hides the status bar.
             */
            public Builder setStatusBarEnabled(boolean enabled) {
                this.showStatusBar = enabled;
                return this;
            }

            public Builder lightStatusBar(boolean light) {
                this.lightStatusBar = light;
                return this;
            }

            public Builder fullScreen(boolean full) {
                this.fullScreen = full;
                return this;
            }

            /**
             * Takes a colour resource id, not a colour value, because setContentView passes it to
             * setBackgroundResource.
             */
            public Builder setBackgroundColor(int colorRes) {
                this.backgroundColor = colorRes;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    /**
     * The title bar settings under the name that the home screens use.
     */
    public static final class TitleBarConfig extends Config {
        TitleBarConfig(Builder builder) {
            super(builder);
        }

        /**
         * Adds nothing to Config.Builder; its inherited build returns a Config, not a
         * TitleBarConfig.
         */
        public static final class Builder extends Config.Builder {
        }
    }

    /**
     * How a screen lays out its window: immersive, light status bar, fitting the system windows.
     */
    public static final class WindowConfig {
        /**
         * immersive overrides fitsSystemWindows: when it is set, the decor never fits system
         * windows.
         */
        public final boolean immersive;
        public final boolean lightStatusBar;
        public final boolean fitsSystemWindows;

        WindowConfig(Builder builder) {
            this.immersive = builder.immersive;
            this.lightStatusBar = builder.lightStatusBar;
            this.fitsSystemWindows = builder.fitsSystemWindows;
        }

        public static final class Builder {
            private boolean immersive;
            private boolean lightStatusBar;
            /**
             * Fitting system windows is on by default; immersive and lightStatusBar stay off
             * unless set.
             */
            private boolean fitsSystemWindows = true;

            public Builder setImmersive(boolean immersive) {
                this.immersive = immersive;
                return this;
            }

            public Builder setLightStatusBar(boolean light) {
                this.lightStatusBar = light;
                return this;
            }

            public Builder setFitsSystemWindows(boolean fits) {
                this.fitsSystemWindows = fits;
                return this;
            }

            public WindowConfig build() {
                return new WindowConfig(this);
            }
        }
    }

    /**
     * Null when the activity that ActivityStack reports as current is not a BaseRawActivity, or
     * when there is none.
     */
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
        // Uses getLastActivity rather than getCurrentActivity, so the result can differ from
        // getCurrentActivity; a non-BaseRawActivity gives null.
        Activity activity = ActivityStack.getInstance().getLastActivity();
        return activity instanceof BaseRawActivity ? (BaseRawActivity) activity : null;
    }

    /** Whether the screen is the serving screen of an order. */
    public boolean isServingPage() {
        // False here; a subclass returns true by overriding.
        return false;
    }

    /** Whether the screen is one of the serving flow's pages besides the serving screen. */
    public boolean isServingFlowPage() {
        return false;
    }

    public static void finishAllActivities() {
        // Finishes every activity that ActivityStack holds; each BaseRawActivity then removes
        // itself in its own onDestroy.
        ActivityStack.getInstance().finishAll();
    }

    /**
     * A screen that needs a signed-in driver is kicked out once the session has ended.
     */
    protected boolean isKickedOut() {
        // Read live from LoginService on each call, so no sign-in state is cached in the activity.
        return !LoginService.getInstance().isLoggedIn();
    }

    /**
     * Leaves the screen for the sign-in page.
     */
    protected void onKickedOut() {
        // Starts the sign-in page first, then finishes this screen so that going back does not
        // return to it.
        LoginService.getInstance().startLoginPage();
        finish();
    }

    protected void startAudioRecording() {
        // Starts the shared AudioRecorder instance.
        AudioRecorder.getInstance().start();
    }

    /**
     * Deletes the temporary files of an earlier run (the cache folder's "temp").
     */
    protected void removeTempData() {
        // The folder sits under getCacheDir, so it belongs to the app and the system may also
        // clear it.
        FileUtils.deleteFile(new File(getCacheDir(), "temp"));
    }

    /**
     * The view of that id in the content; the screens look up only views of their own layouts,
     * so Kotlin screens read them directly.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        // Adds only the @NonNull annotation for Kotlin callers; the lookup itself is the
        // platform's.
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // With a title bar, the layout is inflated with no parent and routed through
        // setContentView(View), which prepares the window and wraps the layout. Without one, the
        // window is prepared here and the id goes straight to the platform.
        if (showsTitleBar()) {
            // Inflating with a null root drops the layout root's own layout params; the
            // LinearLayout params set in setContentView(View) take their place.
            setContentView(getLayoutInflater().inflate(layoutResID, null));
        } else {
            prepareWindow();
            super.setContentView(layoutResID);
        }
    }

    /**
     * Puts the title bar above the content when the screen shows one, and applies the window
     * and status bar settings.
     */
    @Override
    public void setContentView(View view) {
        // Runs first on both paths, so titleBar is rebuilt and the window settings are reapplied
        // on every call.
        prepareWindow();
        if (!showsTitleBar()) {
            super.setContentView(view);
            return;
        }
        // The back button stays visible unless a config turns showBack off.
        titleBar.setLeftVisible(titleBarConfig == null || titleBarConfig.showBack);
        // 0 is the unset default, so only an explicit colour resource replaces the bar's
        // background.
        if (titleBarConfig != null && titleBarConfig.backgroundColor != 0) {
            titleBar.setBackgroundResource(titleBarConfig.backgroundColor);
        }
        // A vertical stack: the bar on top at its natural height, the content below it.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the content fill all the space left under the bar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    private boolean showsTitleBar() {
        // Both must agree: isTitleBarEnabled false hides the bar whatever the config says, while a
        // null config leaves it shown.
        return isTitleBarEnabled && (titleBarConfig == null || titleBarConfig.showTitleBar);
    }

    private void prepareWindow() {
        // A new TitleBar is made even when none will be shown, so titleBar is set once either
        // setContentView has run.
        titleBar = new TitleBar(this);
        applyWindowConfig();
    }

    private void applyWindowConfig() {
        Window window = getWindow();
        WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(window, window.getDecorView());
        Config config = titleBarConfig;
        // windowConfig takes precedence: while it is set, titleBarConfig's status bar settings are
        // ignored.
        if (windowConfig != null) {
            // For example, immersive true with fitsSystemWindows true passes false, so the content
            // draws under the system bars.
            WindowCompat.setDecorFitsSystemWindows(window, windowConfig.fitsSystemWindows && !windowConfig.immersive);
            insets.setAppearanceLightStatusBars(windowConfig.lightStatusBar);
        } else if (config != null) {
            insets.setAppearanceLightStatusBars(config.lightStatusBar);
            // Either flag hides the status bar; this branch never calls show, so otherwise the bar
            // stays as the window already had it.
            if (config.fullScreen || !config.showStatusBar) {
                insets.hide(WindowInsetsCompat.Type.statusBars());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed once per instance, so a recreated activity is a new instance and is pushed again.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes this screen current, and getCurrentActivity then reports it.
        ActivityStack.getInstance().setCurrent(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so code reading the stack no longer sees a screen that
        // is being torn down.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
