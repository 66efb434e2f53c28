/*
 * Lets a driver enter an ID number and checks it through the login layer. The screen is opened by
 * start, which passes the driver id, token, phone and a login flag as intent extras. Tapping next
 * lower-cases and encrypts the input and hands it, with those extras, to
 * LoginManager.validateIdCard. The back button and system back instead broadcast a false result.
 * Results travel on one in-process LocalBroadcastManager action, and LocalBroadcastManager keeps
 * no sticky copy, so a caller must register a receiver before a result is sent or it misses it.
 */
package com.peltelin.driver.login.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.LoadingManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.IdCardUtils;

public class ValidateIdCardActivity extends RawActivity implements View.OnClickListener {
    public static final String ACTION_CHECK_RESULT = "action_deliver_id_card_check_result";
    public static final String EXTRA_DRIVER_ID = "driver_id";
    public static final String EXTRA_IS_FOR_LOGIN = "is_for_login";
    public static final String EXTRA_LOGIN_RESULT = "login_result_flag";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_TOKEN = "token";
    private static final int ID_NUM_MAX_LENGTH = 24;
    private static final int ID_NUM_MIN_LENGTH = 20;
    EditText idNumEdit;
    View nextButton;

    /**
     * A null context falls back to the application instance, so the screen can be opened from
     * non-UI code.
     */
    public static void start(Context context, String driverId, String token, String phone, boolean isForLogin) {
        if (context == null) {
            context = DriverApplication.getInstance();
        }
        Intent intent = new Intent(context, ValidateIdCardActivity.class);
        // These literal keys match the EXTRA_ constants, which onClick reads back.
        intent.putExtra("driver_id", driverId);
        intent.putExtra("token", token);
        intent.putExtra("phone", phone);
        intent.putExtra("is_for_login", isForLogin);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an Activity, such as the application fallback above.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The receiver only gets intents with ACTION_CHECK_RESULT, and only from inside this process.
     */
    public static void registerCheckResultReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).registerReceiver(receiver, new IntentFilter(ACTION_CHECK_RESULT));
    }

    /**
     * Callers should pair this with registerCheckResultReceiver so the receiver does not outlive
     * its owner.
     */
    public static void unregisterCheckResultReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).unregisterReceiver(receiver);
    }

    /**
     * Reads the flag written by sendCheckResult and returns false when the extra is missing.
     */
    public static boolean isLoginSuccess(Intent intent) {
        return intent.getBooleanExtra(EXTRA_LOGIN_RESULT, false);
    }

    // Delivers the check result to receivers registered via registerCheckResultReceiver
    final void sendCheckResult(boolean isLoginSuccess) {
        Intent intent = new Intent(ACTION_CHECK_RESULT);
        intent.putExtra(EXTRA_LOGIN_RESULT, isLoginSuccess);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTitleBarEnabled = false;
        windowConfig = new BaseRawActivity.WindowConfig.Builder().setImmersive(true).setLightStatusBar(true).setFitsSystemWindows(false).build();
        setContentView(R.layout.activity_validate_id_card);
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.idNumEdit = (EditText) findViewById(R.id.et_id_num);
        this.nextButton = findViewById(R.id.tv_next);
        this.nextButton.setOnClickListener(this);
        this.idNumEdit.addTextChangedListener(new IdCardTextWatcher(this));
        // The button's selected state is true exactly when the field is empty, checked once here
        // at startup.
        this.nextButton.setSelected(StringUtils.isEmpty(this.idNumEdit.getText().toString()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // System back finishes the screen and also reports a failed check, matching the iv_back
        // branch below.
        sendCheckResult(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                sendCheckResult(false);
                finish();
                return;
            case R.id.tv_next:
                String rawIdNum = this.idNumEdit.getText().toString();
                // Empty input does nothing: no request is made and no loading indicator is shown.
                if (!StringUtils.isEmpty(rawIdNum)) {
                    // Only the encrypted, lower-cased form of the number leaves this screen.
                    rawIdNum = IdCardUtils.encrypt(rawIdNum.toLowerCase());
                    String driverId = getIntent().getStringExtra("driver_id");
                    String token = getIntent().getStringExtra("token");
                    String phone = getIntent().getStringExtra("phone");
                    // Defaults to true if the extra is absent, although start always sets it.
                    boolean isForLogin = getIntent().getBooleanExtra("is_for_login", true);
                    // With an empty token the tap is ignored silently, and the loading indicator
                    // is never shown.
                    if (!StringUtils.isEmpty(token)) {
                        LoadingManager.getInstance().showLoading();
                        LoginManager.getInstance().validateIdCard(driverId, token, rawIdNum, phone, isForLogin, new IdCardCheckCallback(this, isForLogin));
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
