/*
 * Fetches NFC appeal guide data from a risk-gateway endpoint, then either opens the guide screen
 * or shows an error dialog. startAppeal stores the request parameters and the host callback on the
 * shared singleton and calls requestGuide. requestGuide shows or reuses a loading dialog, builds
 * and signs the request parameters, and posts them. The response callback from
 * createResponseCallback parses the reply, picks theme colors through applyThemeColor, and records
 * each outcome through reportEvent. It then starts FaceNfcGuideActivity or shows a dialog whose
 * buttons lead to onRetry or onAppealFailed, so startAppeal must run before any other method that
 * reads guideParams or nfcAppealCallback.
 */
package com.didi.security.diface.appeal.eid;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryEvent;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHandler;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import request.RequestSigner;
import app.evnetor.AppealRequestParams;
import api.AppealApi;
import json.JsonUtil;
import fenlavio.JalnoVelManager;
import encoding.ParamEncoder;
import errors.ErrorCode;
import dialog.SafetyDialog.ClickAction;

import java.io.IOException;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class NfcAppealPresenter {
    /**
     * Volatile, so a thread that sees the reference created in getInstance also sees a fully built
     * object.
     */
    public static volatile NfcAppealPresenter instance;
    /**
     * Set by startAppeal and read when the request is built, when colors are chosen and when
     * dialogs run.
     */
    public AppealRequestParams guideParams;
    /**
     * Read at response time rather than captured, so a later startAppeal also redirects the
     * outcome of a reply that is still pending.
     */
    public AppealCallback nfcAppealCallback;
    /**
     * Starts empty; applyThemeColor either fills its fields from a preset or replaces the whole
     * object with the server's colors.
     */
    public FaceNfcGuideResult.ViewColor viewColor = new FaceNfcGuideResult.ViewColor();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static NfcAppealPresenter getInstance() {
        if (instance == null) {
            synchronized (NfcAppealPresenter.class) {
                if (instance == null) {
                    instance = new NfcAppealPresenter();
                }
            }
        }
        return instance;
    }

    public void startAppeal(AppealRequestParams guideParams, DiSafetyLoading loading, AppealCallback nfcAppealCallback) {
        this.nfcAppealCallback = nfcAppealCallback;
        this.guideParams = guideParams;
        requestGuide(loading);
    }

    public AppealRequestParams getGuideParams() {
        return guideParams;
    }

    /**
     * Every event is tagged with the same scene code and the encoded request URL, so the tracking
     * records can be matched to this endpoint.
     */
    public void reportEvent(BuryPoint buryPoint, BuryEvent event) {
        buryPoint.trackRequest(getSceneCode(), event.code, event.message, event.startTime,
                event.endTime,
                ParamEncoder.encode(getRequestUrl()));
    }

    /**
     * For parentStyle 0 to 3 the server's colors are ignored and a fixed preset is used; any other
     * value adopts viewColorResult. Example: nfcBizCode 1 and style 2 first set parentStyle to 2,
     * which selects the third preset. The overwrite of parentStyle persists in guideParams.
     */
    public final void applyThemeColor(FaceNfcGuideResult.ViewColor viewColorResult) {
        // For NFC biz code 1 the parent style follows the page style
        if (guideParams.nfcBizCode == 1) {
            guideParams.parentStyle = guideParams.style;
        }
        if (guideParams.parentStyle == 0) {
            viewColor.themeColor = "#FF5303";
            viewColor.gradientStartColor = "#FF5303";
            viewColor.gradientEndColor = "#FF9143";
        } else if (1 == guideParams.parentStyle) {
            viewColor.themeColor = "#52087A";
            viewColor.gradientStartColor = "#52087A";
            viewColor.gradientEndColor = "#8E30D3";
        } else if (2 == guideParams.parentStyle) {
            viewColor.themeColor = "#FF2078";
            viewColor.gradientStartColor = "#FF2078";
            viewColor.gradientEndColor = "#FF67A3";
        } else if (3 == guideParams.parentStyle) {
            viewColor.themeColor = "#6D82A3";
            viewColor.gradientStartColor = "#6D82A3";
            viewColor.gradientEndColor = "#6D82A3";
        } else {
            viewColor = viewColorResult;
        }
    }

    public FaceNfcGuideResult.ViewColor getViewColor() {
        return viewColor;
    }

    /**
     * With the fixed scene code the relative path is
     * "sec/risk-gateway/common/dd_eid_guide_v2?apiVersion=1.0.0" before buildUrl resolves it.
     */
    public final String getRequestUrl() {
        return JalnoVelManager.buildUrl("sec/risk-gateway/common/" + getSceneCode() + "?apiVersion=1.0.0");
    }

    /**
     * Throws if startAppeal has not set the callback yet.
     */
    public final BuryPoint fetchBuryPoint() {
        return nfcAppealCallback.getBuryPoint();
    }

    /**
     * With a null callback nothing is shown. The single button reports FACE_APPEAL_FAIL whatever
     * code the server sent.
     */
    public final void showErrorDialog(final AppealCallback callback, int code, String message) {
        if (callback != null) {
            callback.getDialogHandler().showError(getSceneCode(), code, message, new ClickAction() {
                @Override
                public void onClick() {
                    callback.onAppealFailed(ErrorCode.FACE_APPEAL_FAIL);
                }
            });
        }
    }

    /**
     * The first button retries through the stored nfcAppealCallback, and the second ends the
     * appeal with PARSE_JSON_EXCEPTION.
     */
    public final void showJsonExceptionDialog(final AppealCallback callback) {
        if (callback != null) {
            callback.getDialogHandler()
                    .showDialog(getSceneCode(), ErrorCode.PARSE_JSON_EXCEPTION.code,
                            JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_json_exception),
                            new ClickAction() {
                                @Override
                                public void onClick() {
                                    nfcAppealCallback.onRetry();
                                }
                            }, new ClickAction() {
                                @Override
                                public void onClick() {
                                    callback.onAppealFailed(ErrorCode.PARSE_JSON_EXCEPTION);
                                }
                            });
        }
    }

    /**
     * Same two-button shape as the JSON dialog, but with network text and the EID_NET_EXCEPTION
     * code.
     */
    public final void showNetErrorDialog(final AppealCallback callback) {
        if (callback != null) {
            callback.getDialogHandler()
                    .showDialog(getSceneCode(), ErrorCode.EID_NET_EXCEPTION.code,
                            JalnoVelManager.getLocalizedText(com.didi.security.diface.R.string.safety_jalnovel_net_exception),
                            new ClickAction() {
                                @Override
                                public void onClick() {
                                    nfcAppealCallback.onRetry();
                                }
                            }, new ClickAction() {
                                @Override
                                public void onClick() {
                                    callback.onAppealFailed(ErrorCode.EID_NET_EXCEPTION);
                                }
                            });
        }
    }

    /**
     * requestStartTime is taken when the request is sent, so each reported event spans from the
     * send to the handling of the reply.
     */
    public final RpcService.Callback<String> createResponseCallback(final DiSafetyLoading loading, final long requestStartTime) {
        return new RpcService.Callback<String>() {

            // Only the first success delivery is handled
            public boolean responded = false;

            @Override
            public void onSuccess(String response) {
                if (responded) return;
                responded = true;
                // Dismissed before any branch, so the loading indicator never stays on top of a
                // dialog or the guide screen.
                loading.dismiss();
                try {
                    // A body that is not a JSON object throws JSONException, which the catch block
                    // below handles. A missing "data" object is reported as a parse error.
                    JSONObject data = new JSONObject(response)
                            .optJSONObject("data");
                    if (data == null) {
                        reportEvent(fetchBuryPoint(), new BuryEvent()
                                .setCode(ErrorCode.PARSE_JSON_EXCEPTION.code)
                                .setStartTime(requestStartTime)
                                .setEndTime(System.currentTimeMillis()));
                        showJsonExceptionDialog(nfcAppealCallback);
                        return;
                    }
                    // optInt yields 0 when "code" is absent, so the comparison below uses 0 in
                    // that case.
                    int code = data.optInt("code");
                    if (ErrorCode.SUCCESS.code != code) {
                        String errorMessage = data.optString("message");
                        reportEvent(fetchBuryPoint(), new BuryEvent()
                                .setCode(code)
                                .setStartTime(requestStartTime)
                                .setEndTime(System.currentTimeMillis()));
                        showErrorDialog(nfcAppealCallback, code, errorMessage);
                        return;
                    }

                    // Colors are applied before the guide screen starts, so getViewColor already
                    // holds them by then.
                    JSONObject result = data.optJSONObject("result");
                    if (result != null) {
                        FaceNfcGuideResult guideResult = JsonUtil.fromJson(result.toString(),
                                FaceNfcGuideResult.class);
                        if (guideResult != null){
                            if (guideResult.viewColor != null){
                                applyThemeColor(guideResult.viewColor);
                            }
                        }
                        // The success event is logged with the raw result even when parsing gave
                        // null. In that case a second "parse result fail" event follows.
                        reportEvent(fetchBuryPoint(), new BuryEvent()
                                .setCode(ErrorCode.SUCCESS.code)
                                .setData(result)
                                .setExtra(null)
                                .setStartTime(requestStartTime)
                                .setEndTime(System.currentTimeMillis()));
                        if (guideResult != null) {
                            // Started with the application context held by JalnoVelManager, not
                            // with an activity.
                            FaceNfcGuideActivity.start(JalnoVelManager.getAppContext(),guideResult);
                            nfcAppealCallback.onAppealSuccess();
                        } else {
                            reportEvent(fetchBuryPoint(), new BuryEvent()
                                    .setCode(code)
                                    .setMessage("parse result fail")
                                    .setStartTime(requestStartTime)
                                    .setEndTime(System.currentTimeMillis()));
                            showJsonExceptionDialog(nfcAppealCallback);
                        }
                    } else {
                        reportEvent(fetchBuryPoint(), new BuryEvent()
                                .setCode(code)
                                .setMessage("no result")
                                .setStartTime(requestStartTime)
                                .setEndTime(System.currentTimeMillis()));
                        showJsonExceptionDialog(nfcAppealCallback);
                    }
                } catch (Throwable e) {
                    ErrorCode error;
                    if (e instanceof JSONException) {
                        // json exception
                        error = ErrorCode.PARSE_JSON_EXCEPTION;
                    } else {
                        error = new ErrorCode(ErrorCode.UNKNOWN_EXCEPTION.code, "" + e);
                    }
                    reportEvent(fetchBuryPoint(), new BuryEvent()
                            .setCode(error.code)
                            .setMessage(String.valueOf(e))
                            .setStartTime(requestStartTime)
                            .setEndTime(System.currentTimeMillis()));
                    showJsonExceptionDialog(nfcAppealCallback);

                }
            }

            @Override
            public void onFailure(IOException e) {
                loading.dismiss();
                reportEvent(fetchBuryPoint(), new BuryEvent()
                        .setCode(ErrorCode.EID_NET_EXCEPTION.code)
                        .setMessage(String.valueOf(e))
                        .setStartTime(requestStartTime)
                        .setEndTime(System.currentTimeMillis()));
                showNetErrorDialog(nfcAppealCallback);
            }
        };
    }

    /**
     * When the caller passes no loading dialog, one from the host is given the loading text and
     * icon and shown. A passed-in dialog is used as is. Either way the response callback dismisses
     * it.
     */
    public final void requestGuide(DiSafetyLoading loading) {
        DiSafetyLoading loadingDialog;
        if (loading == null) {
            loadingDialog = nfcAppealCallback.getLoading()
                    .setMessage(JalnoVelManager.getLocalizedText(com.didi.security.diface.R.string.safety_jalnovel_toast_in_loading))
                    .setIcon(R.drawable.safety_jalnovel_loading);
            loadingDialog.show();
        } else {
            loadingDialog = loading;
        }
        // The API proxy is bound to the same URL that reportEvent encodes into each event.
        AppealApi appealApi = new RpcServiceFactory(JalnoVelManager.getAppContext()).fiftynineohmlruic(AppealApi.class, getRequestUrl());
        FaceNfcGuideParam param = new FaceNfcGuideParam();
        param.bizCode = guideParams.nfcBizCode;
        param.oneId = guideParams.eidAppealSessionId;
        param.token = guideParams.token;
        FaceNfcGuideParam.DataJson dataJson = new FaceNfcGuideParam.DataJson();
        // cardArray starts as an empty list.
        dataJson.cardArray = new LinkedList<>();
        // A secBizCode of 0 is treated as unset and leaves DataJson's default in place.
        if(guideParams.secBizCode != 0) {
            dataJson.secBizCode = guideParams.secBizCode;
        }
        // dataJson travels as a JSON string inside the parameters, and the whole parameter object
        // is signed by RequestSigner before posting.
        param.dataJson = JsonUtil.toJson(dataJson,true);
        appealApi.post(RequestSigner.sign(param), null,
                createResponseCallback(loadingDialog, System.currentTimeMillis()));
    }

    /**
     * A single constant used by the URL, the events and the dialogs, so all three name the same
     * scene.
     */
    public final String getSceneCode() {
        return "dd_eid_guide_v2";
    }

  /**
   * Implemented by the host. It supplies the loading dialog, dialog handler and tracking object,
   * and it receives the outcome: onAppealSuccess after the guide screen starts, onRetry and
   * onAppealFailed from the dialog buttons.
   */
  public  interface AppealCallback {

        public void onAppealFailed(ErrorCode errorCode);

        public void onAppealSuccess();

        public DiSafetyLoading getLoading();

        public DialogHandler getDialogHandler();

        public BuryPoint getBuryPoint();

        public void onRetry();
    }
}
