/*
 * Runs an eID appeal in two stages and turns each server answer into a dialog or a hand-off.
 * applyEidSession asks for an eID appeal session id, in plain or encrypted form, and stores it in
 * the AppealRequestParams. It then passes control, along with its still-visible loading indicator,
 * to NfcAppealPresenter.startEidAppeal. submitEidAppeal later builds its request from the params
 * held by the NfcAppealPresenter singleton and submits them through AppealSubmitter. Every outcome
 * is logged through BuryPoint, and each retry dialog loops back into the matching request method.
 */
package com.didi.security.diface.appeal.eid;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.security.diface.appeal.activity.AppealResultAct;
import com.didi.security.diface.appeal.activity.EidOneIdResponse;
import com.didi.security.diface.appeal.model.ApplyEidOneIdParam;
import com.didi.security.diface.appeal.model.EidAppealSubmitParam;
import com.didi.security.diface.appeal.model.SubmitResult;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import apiconfig.ApiConfig;

import crypto.RequestCrypto;

import decrypt.ResponseDecryptor;

import dialog.SafetyDialog;

import encoding.ParamEncoder;

import errors.AppealError;

import app.evnetor.AppealRequestParams;
import evnetor.AppealSubmitter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import json.JsonUtils;

import fenlavio.JalnoVelManager;

import paramutil.ParamUtils;

import rpc.AppealRpcService;

public class EidAppealHelper {

    /**
     * Supplies the submit stage with its dialog helper, loading builder and tracking object, and
     * receives its outcome. onRetry and onAppealFailed come only from error dialogs, and
     * onAppealSuccess only from the 100001 result branch.
     */
    public interface AppealCallback {
        BuryPoint getBuryPoint();
        DialogHelper getDialogHelper();
        DiSafetyLoading getLoadingBuilder();
        void onRetry();
        void onSuccessDismiss();
        void onAppealFailed(AppealError error);
        void onAppealSuccess();
    }

    /**
     * Chooses the dialog by error number. For example, 100005 gets a retry dialog whose retry
     * button calls onRetry, while 100002 gets a single-action error dialog that ends in
     * FACE_APPEAL_FAIL.
     */
    public static void showError(final String token, final int errNo, final String errMsg, final AppealCallback callback) {

        // Only these three codes offer a retry; every other code ends the appeal with
        // FACE_APPEAL_FAIL once the dialog is clicked.
        if (100005 != errNo && 100006 != errNo && 100010 != errNo) {
            callback.getDialogHelper().showErrorDialog(token, errNo
                    , errMsg, new SafetyDialog.ClickAction() {
                        @Override
                        public void onClick() {
                            callback.onAppealFailed(AppealError.FACE_APPEAL_FAIL);
                        }
                    });

        } else {
            // The second action ends the appeal with FACE_APPEAL_FAIL, not the original error
            // number.
            callback.getDialogHelper().showRetryDialog(token, errNo
                    , errMsg, new SafetyDialog.ClickAction() {

                        @Override
                        public void onClick() {
                            //on retry
                            callback.onRetry();
                        }
                    }, new SafetyDialog.ClickAction() {
                        @Override
                        public void onClick() {
                            callback.onAppealFailed(AppealError.FACE_APPEAL_FAIL);
                        }
                    });
        }
    }

    /**
     * The message is always the localized JSON-exception text, even when the error passed in is
     * EID_NET_EXCEPTION; the error itself supplies only the code and the failure value.
     */
    public static void showRetryError(final FragmentActivity activity, final String token, final AppealError error, final AppealCallback callback) {
        callback.getDialogHelper().showRetryDialog(token, error.code
                , JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_json_exception)
                , new SafetyDialog.ClickAction() {

                    @Override
                    public void onClick() {

                        // A retry shows a fresh loading indicator first and hands it to
                        // submitEidAppeal, so that method does not build a second one.
                        DiSafetyLoading loading = callback.getLoadingBuilder()
                                .setMessage(JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_in_uploading));
                        loading.show();
                        submitEidAppeal(activity, loading, callback);
                    }
                }, new SafetyDialog.ClickAction() {
                    @Override
                    public void onClick() {
                        callback.onAppealFailed(error);
                    }
                });
    }

    /**
     * 提交eid信息
     */
    public static void submitEidAppeal(final FragmentActivity activity, DiSafetyLoading loading, final AppealCallback callback) {

        // Reads the session, one-id, token and biz code from the NfcAppealPresenter singleton, so
        // the eID session id must already be stored there before this is called.
        AppealRequestParams appealParams = NfcAppealPresenter.getInstance().getAppealParams();
        EidAppealSubmitParam params = new EidAppealSubmitParam();
        params.appealSessionId = appealParams.eidAppealSessionId;
        params.sessionId = appealParams.oneId;
        params.token = appealParams.token;
        params.bizCode = appealParams.faceBizCode;

        //用于申诉打点
        AppealSubmitter submitter = new AppealSubmitter(JalnoVelManager.getContext());
        // The config file path is used as the token for both the tracking records and the dialogs
        // raised below; the file path is only encoded into the tracking record.
        final String token = submitter.getConfigFilePath();
        final String fileName = submitter.getFilePath();
        final long startTime = System.currentTimeMillis();
        // A null loading means the caller showed none, so one is built and shown here; either way
        // the callbacks below must dismiss it.
        if (null == loading) {
            loading = callback.getLoadingBuilder()
                    .setMessage(JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_in_uploading));
            loading.show();
        }
        // Copied into a final local so the anonymous callback can capture it, because the
        // parameter is reassigned above.
        final DiSafetyLoading finalLoading = loading ;
        submitter.submitAppeal(params, null, new AbsHttpCallback<SubmitResult>() {
            @Override
            public void onSuccess(SubmitResult response) {
                finalLoading.dismiss();
                // A missing response or data body is treated as a parse failure, tracked with the
                // message "no data", and offered as a retry of the submission.
                if(response!=null&&response.data!=null){
                    callback.getBuryPoint(). trackRequestResult(token, response.data.code, response.data.message, startTime, System.currentTimeMillis(),
                            ParamEncoder. encode(fileName));
                    // 100000 shows the success dialog, 100001 opens the result screen, and any
                    // other code goes through showError's code-based dialog choice.
                    if (100000 == response.data.code) {
                        showSuccess(activity, response.data.message, callback);
                    } else  if(100001==response.data.code){
                        // Highlight keys stay null when the result object is absent; they are
                        // passed on unchanged to the result screen.
                        String[] highlightKey = null;
                        if(response.data.result!=null){
                            highlightKey = response.data.result.highlightKeys;
                        }
                        // The application context is used for this start call, and onAppealSuccess
                        // follows immediately without waiting for the screen.
                        AppealResultAct.start(activity.getApplicationContext(), 2, response.data.message,highlightKey);
                        callback.onAppealSuccess();
                    } else {
                        showError(token, response.data.code, response.data.message, callback);
                    }

                } else {
                    // PARSE_JSON_EXCEPTION's own code is tracked in place of a server code, since
                    // there is none to record.
                    callback.getBuryPoint(). trackRequestResult(token, AppealError.PARSE_JSON_EXCEPTION .code, "no data",
                            startTime, System.currentTimeMillis(), ParamEncoder. encode( fileName));
                    showSubmitError(activity, token, AppealError.PARSE_JSON_EXCEPTION , callback);
                }
            }

            @Override
            public void onFailed(int status, String message) {
                // The indicator is dismissed before tracking and dialogs, so a retry from
                // showRetryError can show a new one.
                finalLoading.dismiss();
                callback.getBuryPoint(). trackRequestResult(token, status, message, startTime, System.currentTimeMillis(),
                        ParamEncoder. encode( fileName));
                // Status 1 maps to EID_NET_EXCEPTION; any other status maps to
                // PARSE_JSON_EXCEPTION, and both lead to the same retry dialog.
                if (1 == status) {
                    showSubmitError(activity, token, AppealError.EID_NET_EXCEPTION , callback);
                } else {
                    showSubmitError(activity, token, AppealError.PARSE_JSON_EXCEPTION , callback);
                }
            }
        });
    }

    /**
     * Kept as a separate entry point that simply forwards to showSuccessDialog.
     */
    public static void showSuccess(FragmentActivity activity, String msg, final AppealCallback callback) {
        showSuccessDialog(activity, msg, callback);
    }

    /**
     * Picks the success icon from the configured style: 1 and 2 choose their own drawables, while
     * 3, 0, a missing config or any other value keep the default drawable.
     */
    public static void showSuccessDialog(FragmentActivity activity, String msg, final AppealCallback callback) {
        int resId = com.didi.security.diface.R.drawable.jalnovel_appeal_result_success;
        // Style defaults to 0 when getConfig returns null, so the default icon is used.
        int style = 0;
        if (JalnoVelManager.getConfig() != null) {
            style = JalnoVelManager.getConfig().style;
        }
        if (style == 1) {
            resId = com.didi.security.diface.R.drawable.jalnovel_appeal_result_success1;
        } else if (style == 2) {
            resId = com.didi.security.diface.R.drawable.jalnovel_appeal_result_success2;
        } else if (style == 3) {
            resId = com.didi.security.diface.R.drawable.jalnovel_appeal_result_success;
        }

        // Dismissing the success dialog is reported through onSuccessDismiss, not onAppealSuccess.
        callback.getDialogHelper().showSuccessDialog(activity, msg, resId, new SafetyDialog.ClickAction() {
            @Override
            public void onClick() {
                callback.onSuccessDismiss();
            }
        });
    }


    /**
     * Session-stage failures always offer a retry; this forwards to showEidRetryDialog with the
     * same arguments.
     */
    public static void showEidFailure(final NfcAppealPresenter.AppealListener listener, final String token, final String errMsg, final AppealError error, final AppealRequestParams params) {
        showEidRetryDialog(listener, token, errMsg, error, params);
    }

    /**
     * 申诉流程
     */
    public static void applyEidSession(final AppealRequestParams appealParams, final NfcAppealPresenter.AppealListener listener) {
        // The same encryption flag decides both the endpoint name and, below, whether the body is
        // encrypted; the method name also serves as the tracking and dialog token.
        final String apiMethodName = ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())
                ? "dd_face_apply_eid_sessionid_v2_encrypt" : "dd_face_apply_eid_sessionid_v2";
        String eidAppealApi;
        eidAppealApi = ApiConfig.path + "/" + apiMethodName;
        String url = JalnoVelManager.buildUrl(eidAppealApi);
        AppealRpcService service = new RpcServiceFactory(JalnoVelManager.getContext()).newRpcService(AppealRpcService.class, url);

        ApplyEidOneIdParam params = new ApplyEidOneIdParam();
        params.token = appealParams.token;
        params.bizCode = appealParams.faceBizCode;
        params.oneId = appealParams.oneId;

        // The data JSON is a freshly built FaceNfcGuideParam.DataJson, serialized with the second
        // flag set to true.
        params.dataJson = JsonUtils.toJson(new FaceNfcGuideParam.DataJson(), true);

        Map<String, Object> requestParams;
        final byte[] key;
        // In encrypted mode the whole param object is serialized to JSON and encrypted with a new
        // key, and that key is sent encrypted alongside it. The same key is kept to decrypt the
        // reply.
        if (ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())) {
            requestParams = new HashMap<>();
            key = RequestCrypto.generateKey();
            requestParams.put("enReq", RequestCrypto.encrypt(ParamUtils.convertToJSONObject(params).toString(), key));
            requestParams.put("key", RequestCrypto.encryptKey(key));
        } else {
            // Without encryption the key stays null and the params go out as a plain map; the null
            // key is still passed to ResponseDecryptor.decrypt.
            key = null;
            requestParams = ParamUtils.convertToMap(params);
        }

        // Shown before the request and dismissed in both callbacks, except on the success path,
        // where it is handed on to launchEidAppeal instead.
        final DiSafetyLoading loading = listener.getLoadingBuilder()
                .setMessage(JalnoVelManager.getLocalizedText(com.didi.security.diface.R.string.safety_jalnovel_toast_in_loading))
                .setIcon(R.drawable.safety_jalnovel_loading);
        loading.show();
        final long startTime = System.currentTimeMillis();
        // Every session request carries the fixed apiVersion header "1.0.0".
        Map<String, Object> header = new HashMap<>();
        header.put("apiVersion", "1.0.0");
        service.applyEidSessionId(requestParams, header, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                // The reply is decrypted with the key captured above before parsing, so plain and
                // encrypted replies go through one path.
                EidOneIdResponse response = JsonUtils.fromJson(ResponseDecryptor.decrypt(s, key), EidOneIdResponse.class);
                if (null != response && null != response.data) {
                    //申诉获取session
                    if (100000 == response.data.code) {
                        // Code 100000 alone is not enough: a non-empty session id is also
                        // required, otherwise the code is handled as an error below.
                        if (null != response.data.result && !TextUtils.isEmpty(response.data.result.sessionId)) {
                            listener.getBuryPoint(). trackRequestSuccess(apiMethodName, startTime, System.currentTimeMillis(),
                                    response.data.result.sessionId, ParamEncoder. encode( url));
                            appealParams.eidAppealSessionId = response.data.result.sessionId;
                            launchEidAppeal(listener, appealParams, loading);
                            // Returning here skips the dismiss at the end, leaving the loading
                            // indicator to the launched eID appeal.
                            return;
                        }
                    }
                    //申诉获取session
                    listener.getBuryPoint(). trackRequestResult(apiMethodName, response.data.code, response.data.message,
                            startTime, System.currentTimeMillis(), ParamEncoder. encode( url));
                    // A server-reported error gives no retry; clicking the dialog ends with
                    // FACE_APPEAL_FAIL.
                    listener.getDialogHelper(). showErrorDialog(apiMethodName, response.data.code,
                            response.data.message, new SafetyDialog.ClickAction() {
                                @Override
                                public void onClick() {
                                    //EID -> 人脸申诉
                                    listener.onAppealFailed(AppealError.FACE_APPEAL_FAIL );
                                }
                            });
                } else {
                    //申诉获取session
                    listener.getBuryPoint(). trackRequestResult(apiMethodName, AppealError.PARSE_JSON_EXCEPTION .code, "no data",
                            startTime, System.currentTimeMillis(), ParamEncoder. encode( url));
                    // An unparseable or empty reply offers a retry of the session request, using
                    // the localized JSON-exception text.
                    showEidFailure(listener, apiMethodName,
                            JalnoVelManager.getLocalizedText(com.didi.security.diface.R.string.safety_jalnovel_json_exception)
                            , AppealError.PARSE_JSON_EXCEPTION, appealParams);
                }
                // Runs after any error dialog has been requested, on both non-success branches.
                loading.dismiss();
            }

            @Override
            public void onFailure(IOException e) {
                //申诉获取session
                listener.getBuryPoint(). trackRequestResult(apiMethodName, AppealError.EID_NET_EXCEPTION .code, String.valueOf(e),
                        startTime, System.currentTimeMillis(), ParamEncoder. encode( url));
                // Network failures are tracked with EID_NET_EXCEPTION's code and the exception's
                // string form, then offered as a session retry.
                showEidFailure(listener, apiMethodName,
                        JalnoVelManager.getLocalizedText(com.didi.security.diface.R.string.safety_jalnovel_net_exception)
                        , AppealError.EID_NET_EXCEPTION, appealParams);
                loading.dismiss();
            }
        });
    }

    /**
     * Retrying restarts applyEidSession with the same params and listener, which builds a new
     * request, key and loading indicator; cancelling reports the given error.
     */
    public static void showEidRetryDialog(final NfcAppealPresenter.AppealListener listener, final String token, final String errMsg, final AppealError error, final AppealRequestParams params) {
        listener.getDialogHelper(). showRetryDialog(token, error.code, errMsg, new SafetyDialog.ClickAction() {
            @Override
            public void onClick() {
                // The params object is reused, so a session id stored by an earlier attempt stays
                // in it until a new one overwrites it.
                applyEidSession(params, listener);
            }
        }, new SafetyDialog.ClickAction() {
            @Override
            public void onClick() {
                listener.onAppealFailed(error);
            }
        });
    }

    /**
     * Any Throwable thrown while starting is caught, so applyEidSession's success callback always
     * finishes normally.
     */
    public static void launchEidAppeal(final NfcAppealPresenter.AppealListener listener, AppealRequestParams appealParams, DiSafetyLoading loading) {
        try {
            launchEidAppealInternal(listener, appealParams, loading);
        } catch (Throwable e) {
            // failures while starting the appeal are ignored
        }
    }

    /**
     * Passes ownership of the still-visible loading indicator to
     * NfcAppealPresenter.startEidAppeal.
     */
    public static void launchEidAppealInternal(final NfcAppealPresenter.AppealListener listener, AppealRequestParams appealParams, DiSafetyLoading loading) {
        NfcAppealPresenter.getInstance().startEidAppeal(appealParams, loading, listener);
    }

    /**
     * Submission errors always go to showRetryError, whose retry resubmits through
     * submitEidAppeal.
     */
    public static void showSubmitError(FragmentActivity activity, String token, AppealError error, final AppealCallback callback) {
        showRetryError(activity, token, error, callback);
    }
}
