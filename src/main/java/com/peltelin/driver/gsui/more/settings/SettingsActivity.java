/*
 * Builds the settings screen. onCreate sets up the title bar config, inflates the layout, wires
 * the rows to this activity's onClick, reads the account-info URL from the intent and records page
 * analytics. The change-phone, account-cancellation, payment-cancellation and personal-data rows
 * appear only when their feature gate or configured URL allows. onStart syncs the floating-window
 * switch with FloatWindowManager, and onClick dispatches by view id before logging the tapped
 * TextView's label. Logout passes through a confirm dialog whose listener calls logoutAndExit, and
 * the static start methods build the launch intent.
 */
package com.peltelin.driver.gsui.more.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.AnalyticsManager;
import com.didi.sdk.business.api.AppResources;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ExperimentManager;
import com.didi.sdk.business.api.FloatWindowManager;
import com.didi.sdk.business.api.UpgradeService;
import com.didi.sdk.business.api.WebNavigator;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.didi.sdk.business.api.push.PushManager;
import com.peltelin.driver.gsui.base.EnvUtil;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.orderflow.OrderFlowHelper;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ConfigUtil;
import com.peltelin.driver.session.SessionManager;
import com.didi.sdk.tools.utils.FeatureSwitch;

import java.util.HashMap;
import java.util.Map;

@SuppressLint({"GoogleAppIndexingApiWarning"})
public class SettingsActivity extends RawActivity implements View.OnClickListener {
    // Read from the intent in onCreate and opened when the account-info row is tapped.
    private String driverInfoUrl;
    // Set in initViews from AppConfig. The personal-data row only gets its listener when this is
    // non-empty, so a click never sees it empty.
    private String personalDataUrl;
    // Its selected state is the switch's displayed on/off value, which reportWindowSwitchResult
    // reads for analytics.
    ImageView windowSwitchButton;

    // Intent extra key for the account-info page URL, which start() takes from the server's
    // config. If the intent leaves it out, the account-info click opens a null URL.
    public static final String DRIVER_INFO_URL_KEY = "driver_info_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarConfig = new BaseRawActivity.Config.Builder()
                .setTitleEnabled(true)
                .setBackEnabled(true)
                .setStatusBarEnabled(false)
                .build();

        setContentView(R.layout.settings_layout);
        initViews();
        // Read after initViews has set the listeners, which is fine because clicks can only arrive
        // after onCreate returns.
        driverInfoUrl = getIntent().getStringExtra(DRIVER_INFO_URL_KEY);
        AnalyticsManager.getInstance().trackPage("hh_setting_pg_sw");
        com.peltelin.driver.util.ClickTracker.track("settings");
    }

    private void initViews() {
        TextView version = (TextView) findViewById(R.id.current_version);
        if (version != null) {
            version.setText(DriverApplication.getInstance().getVersionName());
        }
        titleBar.setTitleHasBack(getString(R.string.settings_title),
                new SettingsBackListener(this));
        windowSwitchButton = (ImageView) findViewById(R.id.window_switch_button);
        windowSwitchButton.setOnClickListener(this);
        findViewById(R.id.app_update_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);

        // The long press on About opens hotpatch debug only in the debug environment or when the
        // experiment is hit; otherwise About has just the short click.
        if (EnvUtil.isDebugEnv() || ExperimentManager.getInstance()
                .getExperiment("driver_entrance_activity").isHit()) {
            findViewById(R.id.about_layout).setOnLongClickListener(this::openHotpatchDebug);
        }

        findViewById(R.id.logout_button).setOnClickListener(this);
        findViewById(R.id.driver_settings_account_info).setOnClickListener(this);

        //changephonenumber
        if (FeatureSwitch.Gate.isOpen("driver_change_phone_switch")) {
            findViewById(R.id.change_phone_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.change_phone_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.change_phone_layout).setVisibility(View.GONE);
            findViewById(R.id.change_phone_divider).setVisibility(View.GONE);
        }
        // The listener is set even when the row is GONE. A GONE view receives no taps, so it only
        // fires when the gate is open.
        findViewById(R.id.change_phone_layout).setOnClickListener(this);
        findViewById(R.id.passwd_info_layout).setOnClickListener(this);
        // Visibility follows whether a cancellation URL is configured, and the same URL is read
        // again from AppConfig at click time.
        if (!StringUtils.isEmpty(AppConfig.getInstance().getAccountCancelUrl())) {
            findViewById(R.id.account_cancellation_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.driver_settings_account_cancellation).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.account_cancellation_divider).setVisibility(View.GONE);
            findViewById(R.id.driver_settings_account_cancellation).setVisibility(View.GONE);
        }
        findViewById(R.id.driver_settings_account_cancellation).setOnClickListener(this);
        if (!StringUtils.isEmpty(AppConfig.getInstance().getPaymentCancelUrl())) {
            findViewById(R.id.payment_account_cancellation_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.driver_settings_payment_account_cancellation).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.payment_account_cancellation_divider).setVisibility(View.GONE);
            findViewById(R.id.driver_settings_payment_account_cancellation).setVisibility(View.GONE);
        }
        findViewById(R.id.driver_settings_payment_account_cancellation).setOnClickListener(this);

        // 绑定通知设置和权限管理点击事件
        findViewById(R.id.notification_toggle).setOnClickListener(this);
        findViewById(R.id.permission_manage).setOnClickListener(this);
        // 个人数据管理入口
        personalDataUrl = com.peltelin.driver.config.AppConfig.getInstance().getPersonalDataUrl();
        // Unlike the rows above, the listener is attached only when the URL exists; otherwise the
        // layout keeps its visibility from the XML.
        if (!TextUtil.isEmpty(personalDataUrl)) {
            findViewById(R.id.personal_data_manage_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.personal_data_manage).setOnClickListener(this);
        }
    }

    // The implicit action is limited to this app's package, so only this app's debug screen can be
    // resolved. Returning true consumes the long press, so no click follows it.
    private boolean openHotpatchDebug(View v) {
        Intent intent = new Intent("com.didi.sdk.onehotpatch.debug");
        intent.setPackage(getPackageName());
        startActivity(intent);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsManager.getInstance().registerPage(this);
        // Re-syncs the switch whenever the screen becomes visible, so it shows
        // FloatWindowManager's current state. withCallback false keeps this from being tracked as
        // a tap.
        updateWindowSwitch(FloatWindowManager.getInstance().isEnabled(), false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logout and the window switch return early and skip the generic tracking at the bottom;
        // the switch reports through reportWindowSwitchResult instead.
        if (id == R.id.logout_button) {
            showLogoutDialog();
            return;
        }
        if (id == R.id.window_switch_button) {
            // Flips the manager's current state: if it is enabled, false is passed and the disable
            // path runs.
            updateWindowSwitch(!FloatWindowManager.getInstance().isEnabled(), true);
            return;
        }
        if (id == R.id.driver_settings_account_info) {
            WebNavigator.getInstance().openWebPage(this, driverInfoUrl);
        } else if (id == R.id.change_phone_layout) {
            AccountManager.getInstance().openChangePhone();
        } else if (id == R.id.passwd_info_layout) {
            AccountManager.getInstance().openChangePassword(EnvUtil.getPasswordUrl());
        } else if (id == R.id.driver_settings_account_cancellation) {
            WebNavigator.getInstance().openWebPage(this, AppConfig.getInstance().getAccountCancelUrl());
        } else if (id == R.id.driver_settings_payment_account_cancellation) {
            WebNavigator.getInstance().openWebPage(this, AppConfig.getInstance().getPaymentCancelUrl());
        } else if (id == R.id.app_update_layout) {
            // With driver_upgrade_tool_switcher closed, the SDK UpgradeService does the check;
            // with it open, the app's UpgradeToolManager does. Both are called with true.
            if (!FeatureSwitch.Gate.isOpen("driver_upgrade_tool_switcher")) {
                UpgradeService.getInstance().checkUpgrade(true);
            } else {
                com.peltelin.driver.util.upgrade.UpgradeToolManager.getInstance().checkUpgrade(true);
            }
        } else if (id == R.id.about_layout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.notification_toggle) {
            // ✅ 打开通知设置页面
            NotificationSettingsActivity.actionStart(this);
        } else if (id == R.id.permission_manage) {
            // ✅ 打开权限管理页面
            PermissionManageActivity.actionStart(this);
        } else if (id == R.id.personal_data_manage) {
            WebNavigator.getInstance().openWebPage(this, personalDataUrl);
        }

        // Only TextView clicks produce this event, labeled with their visible text. Clicks on
        // other view types log nothing here.
        if (v instanceof TextView) {
            Map<String, Object> params = new HashMap<>();
            params.put("item", ((TextView) v).getText().toString());
            AnalyticsManager.getInstance().trackEvent("hh_setting_settingitem_ck", params);
        }
    }

    // Enabling hands a WindowSwitchCallback carrying withCallback to FloatWindowManager.enable,
    // and the button's selected state is not changed on that path here. Disabling unselects the
    // button at once, then disables, and reports only for a user tap.
    private void updateWindowSwitch(boolean enabled, boolean withCallback) {
        if (enabled) {
            FloatWindowManager.getInstance().enable(new WindowSwitchCallback(this, withCallback));
        } else {
            windowSwitchButton.setSelected(false);
            FloatWindowManager.getInstance().disable();
            if (withCallback) {
                reportWindowSwitchResult();
            }
        }
    }


    // Logs the switch label with result 1 or 0 from the button's selected state, so it must run
    // after that state is updated. On the disable path the button was just unselected, so the
    // result is always 0.
    final void reportWindowSwitchResult() {
        View labelView = findViewById(R.id.window_switch_tv);
        if (labelView instanceof TextView) {
            Map<String, Object> params = new HashMap<>();
            params.put("item", ((TextView) labelView).getText().toString());
            params.put("result", windowSwitchButton.isSelected() ? 1 : 0);
            AnalyticsManager.getInstance().trackEvent("hh_setting_settingitem_ck", params);
        }
    }

    // Offers cancel first and a highlighted confirm second. LogoutDialogListener receives the
    // choice and holds this activity, which lets it call logoutAndExit.
    private void showLogoutDialog() {
        DialogService.getInstance().show(this, new DialogServiceProvider.DialogInfo.Builder()
                        .setMessage(getString(R.string.logout_tip))
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(2)
                                .setText(getString(R.string.cancel))
                                .build())
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(1)
                                .setHighlighted(true)
                                .setText(getString(R.string.confirm))
                                .build())
                        .build(),
                new LogoutDialogListener(this));
    }

    final void logoutAndExit() {
        DriverLogger.getInstance().info("settingsActivity mannual :: stopPush ");
        // Push is stopped and the order-flow and session state are cleared before the account
        // logout, which gets a null Bundle; then this screen finishes.
        PushManager.getInstance().stop();
        OrderFlowHelper.reset();
        SessionManager.clearSession();
        AccountManager.getInstance().logout((Bundle) null);
        finish();
    }


    public static void start() {
        // If BaseRawActivity reports no current activity, start(Context) falls back to the
        // application context.
        Activity activity = BaseRawActivity.getCurrentActivity();
        start(activity);
    }

    public static void start(Context context) {
        // The fallback app context is not an Activity, so the NEW_TASK flag below is then added.
        if (context == null) {
            context = AppResources.getInstance().getContext();
        }

        Intent intent = new Intent(context, SettingsActivity.class);
        // The account-info URL is read from ConfigUtil under the same key used as the extra name,
        // and whatever it returns is passed as is.
        intent.putExtra(DRIVER_INFO_URL_KEY, ConfigUtil.get(DRIVER_INFO_URL_KEY));

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws an AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
