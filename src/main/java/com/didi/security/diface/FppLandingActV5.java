/*
 * Landing screen shown after liveness capture: it submits the capture through a verify request,
 * spins a loading icon while waiting, then shows success or failure and reports a ResultCode to
 * JalnoVelManager as it closes. initViews starts the animator and then calls submitVerify, whose
 * HTTP callback fills serviceCode, errorMessage, subCode and subMessage before calling showResult.
 * Back presses, both buttons and the delayed success runnable all end in finishWithResult, whose
 * finished flag lets only the first of them report. Until showResult has run, buildResult yields
 * USER_CANCEL.
 */
package com.didi.security.diface;

import ag.FacePermissionConst;
import ag.StatusBarUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.security.diface.bioassay.BioassayClient;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import d00.MainHandlerHolder;

import fw.FppVerifyRequest;

import java.io.File;

import org.json.JSONObject;

import fenlavio.JalnoVelManager;

import ye.ResultCode;

/**
 * 落地页。
 * 主要完成以下工作：
 * 1. 向后台提交人脸识别结果；
 * 2. 展示等待、成功、失败等状态。
 */
public class FppLandingActV5 extends DiSafetyBaseActivity {

    /**
     * Matched case-insensitively against the trimmed service message, so a message of " Timeout "
     * is replaced by the localized timeout text.
     */
    public static final String TIMEOUT_KEY = "timeout";

    /**
     * Only this service code takes the success path in showResult; any other code, including
     * NET_EXCEPTION, shows the failure panel.
     */
    public static final int SUCCESS_CODE = 100000;

    public ImageView failedIconView;
    public TextView failedTitleView;
    public TextView failedDescView;
    public RelativeLayout loadingLayout;
    public ImageView loadingIcon;
    public Button exitButton;
    public ImageView leftBtn;


    /**
     * Endless rotation of the loading icon, created in initViews; showResult and finishWithResult
     * end it and set it to null, so it is stopped at most once.
     */
    public ObjectAnimator rotateAnimator = null;

    public FppVerifyParamV5 verifyParam;
    public String bizToken;
    public String livenessId;
    public String livenessFilePath;
    /**
     * Set by the first finishWithResult call; callbacks, showResult and later finish calls return
     * early once it is true.
     */
    public boolean finished;
    /**
     * Set by showResult; buildResult uses it to tell a real outcome from a user cancel.
     */
    public boolean resultShown;

    // 保存后台返回的错误码
    public int serviceCode = ResultCode.NET_EXCEPTION.code;
    // 保存后台返回的错误描述
    public String errorMessage;
    // 保存后台返回的错误子码
    public String subCode = null;
    // 保存后台返回的错误子描述
    public String subMessage = null;

    /**
     * Fetched from JalnoVelManager and may be null, so every tracking call checks it first.
     */
    public BioassayClient bioassay;

    /**
     * The extra keys here must match the ones read in readIntentExtras; NEW_TASK lets a
     * non-activity context start the page.
     */
    public static void start(Context context, String bizToken, String livenessId, String livenessFilePath, FppVerifyParamV5 param) {
        final Intent intent = new Intent(context, FppLandingActV5.class);
        intent.putExtra("biz_token_v5", bizToken);
        intent.putExtra("livenessid_v5", livenessId);
        intent.putExtra("livenessFilePath", livenessFilePath);
        intent.putExtra("paramV5", param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 完成流程并退出页面
     */
    public final void exitWithResult() {
        finishWithResult(buildResult());
    }

    /**
     * 结束当前页面并上报结果
     */
    public final void finishWithResult(ResultCode result) {
        // Guards against a second report, for example the delayed success runnable firing after
        // the user already pressed exit.
        if (finished) {
            return;
        }
        finished = true;
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
        if (bioassay != null) {
            bioassay.getBuryPoint().trackResultCode(result.code);
            bioassay.getBuryPoint().trackFinish(result.code);
        }
        // The result reaches the manager before the page closes.
        JalnoVelManager.finish(result);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jalnovel_v5_landing_layout;
    }

    /**
     * 读取启动页面时传入的数据
     */
    @Override
    public void readIntentExtras(Intent intent) {
        bizToken = intent.getStringExtra("biz_token_v5");
        livenessId = intent.getStringExtra("livenessid_v5");
        livenessFilePath = intent.getStringExtra("livenessFilePath");
        // submitVerify writes to this object without a null check, so start must be given a
        // non-null param.
        verifyParam = (FppVerifyParamV5) intent.getSerializableExtra("paramV5");
        bioassay = (BioassayClient) JalnoVelManager.getBioassayClient();
    }

    @Override
    public boolean handleBackPress() {
        // Back behaves like the exit buttons: the result so far is reported and the page closes.
        exitWithResult();
        return true;
    }

    /**
     * 拼接user agent，并调用接口提交人脸识别数据
     */
    public final void submitVerify() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Gives e.g. "Android/13 pkg/1.0"; if building it throws, the error is swallowed and
            // extra becomes "{}".
            jsonObject.put("userAgent", String.format("Android/%s %s/%s", Build.VERSION.RELEASE, getApplicationContext().getPackageName(), SystemUtil.getVersionName(getApplicationContext())));
        } catch (Throwable e) { }
        verifyParam.extra = jsonObject.toString();
        if (bioassay != null) {
            bioassay.getBuryPoint().trackStart(6, bizToken, livenessId);
        }

        // Falls back to the shared path; if that is also empty, the request is sent with a null
        // file.
        if (TextUtils.isEmpty(livenessFilePath)) {
            livenessFilePath = FacePermissionConst.livenessFilePath;
        }

        // 向后台提交结果
        new FppVerifyRequest(this).verify(verifyParam, TextUtils.isEmpty(livenessFilePath) ? null : new File(livenessFilePath), new AbsHttpCallback<FppVerifyResultV5>() {
            @Override
            public void onSuccess(FppVerifyResultV5 result) {
                // A response that arrives after the page finished is ignored so no second result
                // is reported.
                if (finished) {
                    return;
                }
                // If data is missing, the fields keep their earlier values, so serviceCode stays
                // NET_EXCEPTION unless set before.
                if (result != null && result.data != null) {
                    serviceCode = result.data.code;
                    errorMessage = result.data.message;

                    if (result.data.result != null) {
                        subCode = result.data.result.subCode;
                        subMessage = result.data.result.subMessage;
                    }
                }

                StringBuilder sb = new StringBuilder();
                sb.append("onSuccess serviceCode : ").append(serviceCode)
                .append("  serviceMsg : ").append(errorMessage)
                .append("  subCode : ").append(subCode)
                .append(" subMessage : ").append(subMessage);
                if (bioassay != null) {
                    bioassay.getBuryPoint().trackResult(6, bizToken, livenessId, serviceCode, errorMessage, subCode, subMessage);
                }

                showResult(serviceCode);
            }

            @Override
            public void onFailed(int httpErrCode, String httpErrMsg) {
                if (finished) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("onFailed code : ").append(httpErrCode)
                .append("  msg : ").append(httpErrMsg);
                // Every HTTP failure maps to NET_EXCEPTION, with the HTTP code kept as text in
                // subCode, e.g. 500 becomes "500".
                serviceCode = ResultCode.NET_EXCEPTION.code;
                errorMessage = ResultCode.NET_EXCEPTION.message;
                subCode = String.valueOf(httpErrCode);
                subMessage = httpErrMsg;

                if (bioassay != null) {
                    bioassay.getBuryPoint().trackResult(6, bizToken, livenessId, serviceCode, errorMessage, subCode, subMessage);
                }

                showResult(serviceCode);
            }
        });
    }

    /**
     * 获取最终返回的结果
     */
    public final ResultCode buildResult() {
        if (!resultShown) {
            // 还没有结果，直接返回用户取消
            return ResultCode.USER_CANCEL;
        }
        // Reports whatever the service returned, which may be the failure code shown on screen.
        return new ResultCode(serviceCode, errorMessage);
    }

    /**
     * 展示人脸识别结果
     */
    public final void showResult(final int code) {
        // Skips when the page has already finished or is closing, so no views are touched after
        // exit.
        if (finished || isFinishing()) {
            return;
        }

        resultShown = true;
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator = null;
        }
        loadingLayout.setVisibility(View.GONE);

        // On success a toast shows, then after 1000 ms the page finishes with the code; if the
        // user exits first, the finished flag drops the delayed call.
        if (code == SUCCESS_CODE) {
            // 成功
            ToastHelper.showToast(JalnoVelManager.getAppContext(), R.string.safety_face_compare_sus);
            MainHandlerHolder.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ResultCode result = new ResultCode(code, errorMessage);
                    finishWithResult(result);
                }
            }, 1000);

        } else {
            // 失败
            failedIconView.setImageResource(R.drawable.jalnovel_failed_compare);
            failedIconView.setVisibility(View.VISIBLE);
            failedTitleView.setVisibility(View.VISIBLE);
            // Failure text comes from getDisplayMessage, not the raw service message.
            failedDescView.setText(getDisplayMessage());
            failedDescView.setVisibility(View.VISIBLE);
            exitButton.setBackgroundResource(R.drawable.jalnovel_face_default_btn_bg);
            exitButton.setVisibility(View.VISIBLE);
        }
    }

    public final String getDisplayMessage() {
        // A null or empty message falls back to the generic service-error string.
        if (TextUtils.isEmpty(errorMessage)) {
            return getString(com.didi.safety.jalnovel.R.string.safety_service_error);
        }
        if (TIMEOUT_KEY.equalsIgnoreCase(errorMessage.trim())) {
            return getString(R.string.safety_fpp_act_verify_timeout);
        }
        return errorMessage;
    }

    @Override
    public void initViews() {
        failedIconView = findViewById(R.id.face_failed_icon);
        failedTitleView = findViewById(R.id.face_failed_title);
        failedDescView = findViewById(R.id.face_failed_desc);

        loadingIcon = findViewById(R.id.fpp_loading_v5);
        leftBtn = findViewById(R.id.jalnovel_face_left_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithResult();
            }
        });
        exitButton = findViewById(R.id.landing_exit_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithResult();
            }
        });

        loadingLayout = findViewById(R.id.rl_landing_loading);
        // Shown while waiting; showResult hides it whatever the outcome.
        loadingLayout.setVisibility(View.VISIBLE);

        // 设置loading图标
        loadingIcon.setImageResource(R.drawable.jalnovel_loading_fppv5);
        // With one target value the icon turns from its current rotation to 360; repeat count -1
        // restarts it every 1500 ms at constant speed.
        rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", new float[]{360});
        rotateAnimator.setDuration(1500);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
        // Called last so the views and animator exist before the callback can reach showResult.
        submitVerify();
    }

    @Override
    public void onBackPressed() {
        exitWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The light status bar is set before super.onCreate.
        StatusBarUtils.setLightStatusBars(getWindow(), true);
        super.onCreate(savedInstanceState);
    }
}
