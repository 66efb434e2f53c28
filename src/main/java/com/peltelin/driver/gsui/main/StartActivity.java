/*
 * Launch entry point that makes all its routing and login decisions in onCreate and usually
 * finishes at once. It feeds the launch intent to IntentRouter, registers a StartCallback, then
 * stops on a GPS prompt if GPS is off. A user id in the intent's payload triggers a fresh login. A
 * logged-in launch over a running activity only reprocesses the intent. Otherwise the user goes to
 * the login page, or to SplashActivity with a SplashRunnable posted after SPLASH_DELAY_MS.
 */
package com.peltelin.driver.gsui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.launch.LaunchCleaner;
import com.peltelin.driver.sdk.service.ServiceRegistry;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.IntentRouter;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.util.MainHandler;

@BroadOrderServiceProvider.FilterPolicy(policy = BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD)
public class StartActivity extends RawActivity {

    private static final int SPLASH_DELAY_MS = 5000;
    private static final int ICON_SIZE_DP = 48;

    /**
     * Static package-private bridge that lets other classes in this package call the private
     * handleThirdPush on an instance.
     */
    static void handleThirdPushOf(StartActivity activity, Intent intent) {
        activity.handleThirdPush(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DriverLogger.getInstance().debug("-------------StartActivity onCreate---------------");

        shouldCheckStatus = false;

        setContentView(R.layout.activity_start);
        routeIntent();
        ServiceRegistry.getInstance().register(new StartCallback(this));

        // With GPS off, onCreate returns without finishing, so the activity stays behind the
        // dialog.
        if (!DeviceUtil.isGpsEnabled(this)) {
            showGpsDialog();
            return;
        }

        // Without a session, the launch intent is kept for use after login.
        if (!LoginService.getInstance().isLoggedIn()) {
            LoginManager.getInstance().saveIntent(getIntent());
        }

        String userId = LoginManager.getInstance().parsePayload(getIntent());
        // A non-empty user id replaces any current session: it logs out first, and this path
        // returns without finish().
        if (!StringUtil.isEmpty(userId)) {
            if (LoginService.getInstance().isLoggedIn()) {
                LoginService.getInstance().logout((Bundle) null);
            }
            LoginManager.getInstance().handleLogin(getIntent(), this);
            return;
        }

        BaseRawActivity currentActivity = RawActivity.getCurrentActivity();

        // Passing null makes handleThirdPush fall back to getIntent().
        if (currentActivity != null) {
            try {
                if (LoginService.getInstance().isLoggedIn()) {
                    handleThirdPush(null);
                    finish();
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (!LoginService.getInstance().isLoggedIn()) {
            if (currentActivity == null && !LoginManager.getInstance()
                    .isTopAllowed(com.peltelin.driver.gsui.base.ActivityStack.getInstance())) {
                LoginService.getInstance().startLoginPage();
            }
        } else {
            // SplashActivity is started and a SplashRunnable is posted 5000 ms later, yet this
            // activity still finishes below.
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            scheduleSplash();
        }

        LaunchCleaner.getInstance().clean();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DriverLogger.getInstance().debug("-------------StartActivity onResume---------------");
    }

    private void showGpsDialog() {
        DialogServiceProvider.DialogInfo dialog = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(getString(R.string.tip_no_gps))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2)
                        .setText(getString(R.string.cancel)).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1)
                        .setHighlighted(true).setText(getString(R.string.confirm)).build())
                .build();
        DialogService.getInstance().show(this, dialog, StartActivity::onGpsDialogButton);
    }

    /**
     * All arguments are ignored, so cancel and confirm both exit the app.
     */
    private static void onGpsDialogButton(int which, int button, String text) {
        RawActivity.exitApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleThirdPush(intent);
    }

    private void scheduleSplash() {
        MainHandler.postDelayed(new SplashRunnable(this), SPLASH_DELAY_MS);
    }

    /**
     * Checks the intent, its extras and the payload in turn, logging a warning at the first
     * missing piece. An empty payload is logged but doesn't return early.
     */
    private void handleThirdPush(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        if (intent == null) {
            DriverLogger.getInstance().warn("doThirdPush", "intent： is null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            DriverLogger.getInstance().warn("doThirdPush", "bundle： is null");
            return;
        }
        String datas = bundle.getString("payload");
        if (StringUtil.isEmpty(datas)) {
            DriverLogger.getInstance().warn("doThirdPush", "data： is null");
        }
    }

    private void routeIntent() {
        // On a cold start the router is always reset and fed the launch intent. Over a running
        // activity, it is touched only when the intent carries a data URI.
        if (RawActivity.getCurrentActivity() == null) {
            IntentRouter.getInstance().clear();
            IntentRouter.getInstance().route(getIntent());
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                IntentRouter.getInstance().clear();
                IntentRouter.getInstance().route(getIntent());
            }
        }
    }
}
