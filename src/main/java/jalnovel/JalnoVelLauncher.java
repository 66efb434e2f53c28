/*
 * Static entry points for a verification SDK. startVerify picks an adapter by param.bizType, tags
 * param.cardArray for the face, audio and car-face types, and starts a OneSdkBusiness wrapping
 * that adapter. The EID type instead fills a SecurityParams and relays the result, or a
 * not-supported error, to JalnoVelManager. uploadData forwards to the OCR adapter and swallows any
 * failure. The remaining methods return fixed values or do nothing.
 */
package jalnovel;

import android.content.Context;

import androidx.annotation.NonNull;

import app.security.SecurityParams;

import biometric.BiometricCallback;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.JalnoVelParam;
import com.didi.safety.onesdk.business.OneSdkBusiness;

import java.util.LinkedList;

import fenlavio.JalnoVelManager;

import org.json.JSONObject;

import result.ResultCode;

public class JalnoVelLauncher {

    /**
     * Any Throwable from the upload, errors included, is printed and dropped, so callers never see
     * a failure.
     */
    public static void uploadData(@NonNull upload.UploadData param) {
        try {
            com.didichuxing.security.ocr.OcrJalnoVelAdapter.upload(param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getReportUrl() {
        return "https://security.example/sec/risk-gateway/common/risk_intelligent_point_reportSdkSecret";
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Does nothing, and the callback is never invoked.
     */
    public static void prepare(Context context, JalnoVelParam param, BiometricCallback callback) {
    }

    public static void startVerify(@NonNull Context context, @NonNull JalnoVelParam param) {
        // An unmatched bizType falls through every branch: nothing starts and no result or error
        // is dispatched.
        if (BIZ_TYPE.TYPE_OCR == param.bizType) {
            // OCR keeps whatever cardArray the caller set; the other adapter branches replace it.
            com.didichuxing.security.ocr.OcrJalnoVelAdapter ocrJalnoVelAdapter = new com.didichuxing.security.ocr.OcrJalnoVelAdapter(param);
            OneSdkBusiness<com.didichuxing.security.ocr.OcrJalnoVelAdapter> business = new OneSdkBusiness<>(context, param, ocrJalnoVelAdapter);
            business.start();
        } else if (BIZ_TYPE.TYPE_FACE == param.bizType) {
            // Replaces any caller-supplied cardArray with a fresh list holding only this type's
            // tag, changing the caller's param before the adapter is built from it.
            param.cardArray = new LinkedList<>();
            param.cardArray.add("DIFACE");
            com.didi.security.diface.bioassay.FaceJalnoVelAdapter faceAdapter = new com.didi.security.diface.bioassay.FaceJalnoVelAdapter(param);
            OneSdkBusiness<com.didi.security.diface.bioassay.FaceJalnoVelAdapter> business = new OneSdkBusiness<>(context, param, faceAdapter);
            business.start();
        } else if (BIZ_TYPE.TYPE_AUDIO == param.bizType) {
            param.cardArray = new LinkedList<>();
            param.cardArray.add("DIAUDIO");
            com.didi.security.diaudio.AudioJalnoVelAdapter audioAdapter = new com.didi.security.diaudio.AudioJalnoVelAdapter(param);
            OneSdkBusiness<com.didi.security.diaudio.AudioJalnoVelAdapter> business = new OneSdkBusiness<>(context, param, audioAdapter);
            business.start();
        } else if (BIZ_TYPE.TYPE_CAR_FACE == param.bizType) {
            param.cardArray = new LinkedList<>();
            param.cardArray.add("DORVONIX");
            com.didichuxing.security.dorvonix.DorvoNixJalnoVelAdapter dorvoNixAdapter = new com.didichuxing.security.dorvonix.DorvoNixJalnoVelAdapter(param);
            OneSdkBusiness<com.didichuxing.security.dorvonix.DorvoNixJalnoVelAdapter> business = new OneSdkBusiness<>(context, param, dorvoNixAdapter);
            business.start();
        } else if (BIZ_TYPE.TYPE_EID == param.bizType) {
            // 将 bizCode、oneId、token 等参数传给 EID 核身 SDK
            try {
                SecurityParams securityParams = new SecurityParams();
                securityParams.bizCode = param.bizCode;
                securityParams.oneId = param.oneId;
                securityParams.token = param.token;
                securityParams.style = param.style;
                securityParams.type = "EID_S1";
                // A zero secBizCode counts as unset and leaves the SecurityParams default in
                // place.
                if (param.secBizCode != 0) {
                    securityParams.secBizCode = param.secBizCode;
                }
                // The result reaches JalnoVelManager only through this callback; this method itself
                // returns before the result arrives.
                com.didichuxing.security.packeid.EidVerifier.verify(securityParams, new com.didichuxing.security.packeid.EidVerifier.Callback() {
                    @Override
                    public void onResult(ResultCode resultCode, JSONObject jsonObject) {
                        // 将 EID 核身结果直接转交 JalnoVel 回调
                        JalnoVelManager.dispatchResult(resultCode, jsonObject);
                    }
                });
            } catch (Throwable throwable) {
                // Any Throwable from building the params or from the verify call is reported as
                // NOT_SUPPORTED_BIZ instead of propagating.
                JalnoVelManager.dispatchError(ResultCode.NOT_SUPPORTED_BIZ);
            }

        }

    }

    /**
     * Empty, and the business objects started above are local, so none are kept here to stop.
     */
    public static void stopVerify(Context context, JalnoVelParam param) {
    }

    public static boolean isTestMode() {
        return false;
    }


}
