/*
 * Handles the reply to the "dd_eid_record_v2" request for FaceNfcDetectActivity. onSuccess parses
 * the JSON "data" object, reports the code, message, timing and encoded params to the bury point,
 * then hands off to onRecordSuccess, onRecordFailed or onRecordParseError. onFailure reports a
 * network exception and shows an error dialog; its two buttons retry the same stage or exit with
 * EID_NET_EXCEPTION. The loading indicator is dismissed on every path except success, where it is
 * passed to onRecordSuccess instead.
 */
package com.didi.security.diface.appeal.eid;

import com.didi.security.diface.R;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import fenlavio.JalnoVelManager;

import codec.ParamEncoder;

import result.ResultCode;

public class FaceNfcDetectActivity$RecordCallback implements RpcService.Callback<String> {
    public final FaceNfcDetectActivity activity;
    // Only the first success callback is handled
    public boolean handled = false;
    public final DiSafetyLoading loading;
    public final String params;
    public final String stage;
    /**
     * Set by the caller when the request starts; each report pairs it with the current time so the
     * request's duration is logged.
     */
    public final long startTime;

    public FaceNfcDetectActivity$RecordCallback(FaceNfcDetectActivity activity, DiSafetyLoading loading, long startTime, String params, String stage) {
        this.activity = activity;
        this.loading = loading;
        this.startTime = startTime;
        this.params = params;
        this.stage = stage;
    }

    @Override
    public void onSuccess(String response) {
        if (!this.handled) {
            this.handled = true;
            try {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                // optJSONObject gives null both when "data" is absent and when it is not an
                // object, so both cases take the parse-error route.
                if (data == null) {
                    this.loading.dismiss();
                    FaceNfcDetectActivity.getBuryPoint(this.activity).reportRequest("dd_eid_record_v2", ResultCode.PARSE_JSON_EXCEPTION.code, "no data", this.startTime, System.currentTimeMillis(), ParamEncoder.encode(this.params));
                    FaceNfcDetectActivity.onRecordParseError(this.activity, "dd_eid_record_v2", this.stage);
                    return;
                }
                // optInt returns 0 when "code" is missing, and that 0 is what gets compared with
                // SUCCESS.code.
                int code = data.optInt("code");
                String message = data.optString("message");
                data.optJSONObject("result");
                FaceNfcDetectActivity.getBuryPoint(this.activity).reportRequest("dd_eid_record_v2", code, message, this.startTime, System.currentTimeMillis(), ParamEncoder.encode(this.params));
                if (code == ResultCode.SUCCESS.code) {
                    // The loading is not dismissed here; it is handed over so the success handler
                    // controls when it closes.
                    FaceNfcDetectActivity.onRecordSuccess(this.activity, this.loading);
                } else {
                    this.loading.dismiss();
                    FaceNfcDetectActivity.onRecordFailed(this.activity, "dd_eid_record_v2", code, message);
                }
            } catch (JSONException e) {
                this.loading.dismiss();
                FaceNfcDetectActivity.getBuryPoint(this.activity).reportRequest("dd_eid_record_v2", ResultCode.PARSE_JSON_EXCEPTION.code, String.valueOf(e), this.startTime, System.currentTimeMillis(), ParamEncoder.encode(this.params));
                FaceNfcDetectActivity.onRecordParseError(this.activity, "dd_eid_record_v2", this.stage);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (this.loading != null) {
            this.loading.dismiss();
        }
        // onFailure is not guarded by the handled flag, so each failure callback reports and shows
        // a dialog.
        FaceNfcDetectActivity.getBuryPoint(this.activity).reportRequest("dd_eid_record_v2", ResultCode.EID_NET_EXCEPTION.code, String.valueOf(e), this.startTime, System.currentTimeMillis(), ParamEncoder.encode(this.params));
        // Passing this callback to both listeners lets them reach its activity and stage after the
        // dialog closes.
        FaceNfcDetectActivity.getDialogHelper(this.activity).showErrorDialog("dd_eid_record_v2", ResultCode.EID_NET_EXCEPTION.code, JalnoVelManager.getLocalizedText(R.string.safety_jalnovel_net_exception), new FaceNfcDetectActivity$RecordCallback$NetErrorCancelListener(this), new FaceNfcDetectActivity$RecordCallback$NetErrorExitListener(this));
    }
}
