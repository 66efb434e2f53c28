/*
 * Sends face, voice and car-face verification requests to three separate SDK managers, all pointed
 * at the host held in the shared BusinessRequestSender config. Each start method builds an SDK
 * request from the caller's parameters, and the SDK reports back through a callback. Most flows
 * then notify the config's optional listener before the caller's optional callback. verify also
 * turns the SDK result into a FaceVerifyResult, reports details and, behind a toggle, a tracking
 * event, and may show the failure message as a toast. buildFaceParam fills that request from
 * config, account and location data.
 */
package face

import android.content.Context
import android.text.TextUtils
import androidx.annotation.NonNull
import com.didi.safety.jalnovel.BIZ_TYPE
import com.didi.safety.jalnovel.JalnoVelParam
import com.didi.sdk.business.api.AccountApi
import com.didi.sdk.business.api.ApiAppHolder
import com.didi.sdk.business.api.AppBuildInfo
import com.didi.sdk.business.api.BusinessManager
import com.didi.sdk.business.api.BusinessRequestSender
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.FaceVerifyApi
import com.didi.sdk.business.api.FaceVerifyApi.BrickCallback
import com.didi.sdk.business.api.FaceVerifyApi.DorvoNixCallback
import com.didi.sdk.business.api.FaceVerifyApi.FaceVerifyResult
import com.didi.sdk.business.api.FaceVerifyApi.VerifyCallback
import com.didi.sdk.business.api.FaceVerifyApi.VoiceCallback
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ToggleManager
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceConfig
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.diface.core.DiFaceResult
import app.velsaza.VelsaZaManager
import markers.ApiOverloadMarker
import jalnovel.JalnoVelManager
import org.json.JSONObject
import app.scene.BrickParams

object FaceVerifyHelper {

    private const val TAG = "FaceVerifyHelper -> "
    /**
     * Does two jobs: isServerError compares resultCode against it, and verify passes the same
     * value to listener.onFailure as the failure code.
     */
    internal const val FACE_RESULT_CODE_SERVER_ERROR = 3

    fun init(@NonNull context: Context) {
        // The same configured host is applied to DiFace, VelsaZa and, through each request,
        // JalnoVel; init must run before the start methods.
        DiFace.setHost(BusinessRequestSender.getInstance().config.host)
        DiFace.prepare()
        VelsaZaManager.getInstance().setHost(BusinessRequestSender.getInstance().config.host)
        VelsaZaManager.getInstance().init(context)
        JalnoVelManager.warmUpSecurity(context)
    }

    @ApiOverloadMarker
    @JvmOverloads
    fun startBrick(params: FaceVerifyApi.FaceRequest, callback: BrickCallback? = null) {
        // The SDK receives token, greatId and host packed into one JSON object.
        val brickParams = BrickParams.Builder(ApiAppHolder.get().appContext)
            .setParams(JSONObject().apply {
                put("token", params.token)
                put("greatId", params.greatId)
                put("host", BusinessRequestSender.getInstance().config.host)
            }).build()
        // The callback's second argument is ignored. The listener always hears the raw code before
        // the caller does, because isIgnoreResultNotify is not consulted here as it is in
        // startDorvoNix.
        VelsaZaManager.getInstance().startBrick(brickParams) { code, _ ->
            BusinessRequestSender.getInstance().config.listener?.onResultNotify(
                params.bizCode, code, params.greatId)
            callback?.onResult(code)
        }
    }

    @ApiOverloadMarker
    @JvmOverloads
    fun startVoiceVerify(
        params: FaceVerifyApi.VoiceRequest,
        callback: VoiceCallback? = null
    ) {
        // Voice runs use voiceSession as the session ID and TYPE_AUDIO. Only the success flag
        // reaches the callback, and the config listener is never notified.
        JalnoVelManager.startJalnoVel(
            JalnoVelParam.Builder()
                .setSessionId(params.voiceSession)
                .setBizCode(params.bizCode)
                .setToken(params.token)
                .setBizType(BIZ_TYPE.TYPE_AUDIO)
                .setHost(BusinessRequestSender.getInstance().config.host)
                .build()) { collectResult ->
            callback?.onResult(collectResult.isSuccess)
        }
    }

    @ApiOverloadMarker
    @JvmOverloads
    fun startDorvoNix(params: FaceVerifyApi.FaceRequest, callback: DorvoNixCallback? = null) {
        // Car-face runs share the JalnoVel entry point with voice but use greatId as the session
        // ID and TYPE_CAR_FACE.
        JalnoVelManager.startJalnoVel(
            JalnoVelParam.Builder()
                .setSessionId(params.greatId)
                .setBizCode(params.bizCode)
                .setToken(params.token)
                .setBizType(BIZ_TYPE.TYPE_CAR_FACE)
                .setHost(BusinessRequestSender.getInstance().config.host)
                .build()) { collectResult ->
            if (!params.isIgnoreResultNotify) {
                BusinessRequestSender.getInstance().config.listener?.onResultNotify(
                    params.bizCode,
                    collectResult.code,
                    params.greatId
                )
            }
            // Runs whether or not the listener was skipped, passing both the numeric code and the
            // success flag.
            callback?.onResult(collectResult.code, collectResult.isSuccess)
        }
    }

    @ApiOverloadMarker
    @JvmOverloads
    fun verify(params: FaceVerifyApi.FaceVerifyRequest, callback: VerifyCallback? = null) {
        // DiFace is reconfigured on each verify call, with the debug flag taken from the build
        // info.
        DiFace.configure(
            DiFaceConfig.Builder()
                .setAppContext(ApiAppHolder.get().appContext)
                .setDebug(AppBuildInfo.get().isDebuggable)
                .build())
        Logger2.getInstance().info(TAG, "start. bizCode = ${params.bizCode}")
        DiFace.startFaceVerify(buildFaceParam(params)) { result ->
            val faceVerifyResult = convertResult(result)
            // A null SDK result converts to null, so this whole block is skipped: no detail
            // report, no toast and no callback.
            faceVerifyResult?.let {
                // Runs for every converted result, successful ones included, so onDetail sees all
                // outcomes.
                reportFailure(params.bizCode, result.sessionId, it)
                // For example, a resultCode of 3 triggers onFailure with code 3 and the session
                // ID. This comes on top of the onDetail call already made.
                if (isServerError(faceVerifyResult)) {
                    BusinessRequestSender.getInstance().config.listener?.onFailure(
                        params.bizCode, FACE_RESULT_CODE_SERVER_ERROR, result.sessionId)
                }
                // A toast appears only for a failure that the request does not suppress and only
                // when the message is non-blank. A message of "  " shows nothing.
                if (!faceVerifyResult.isSuccess && !params.isIgnoreResultToast) {
                    val resultMessage = faceVerifyResult.resultMessage
                    if (!resultMessage.isNullOrBlank()) {
                        BusinessManager.getToastHelper().showToast(faceVerifyResult.resultMessage)
                    }
                }
                // The caller is told last, after the listener calls and any toast.
                callback?.onResult(faceVerifyResult)
            }
        }
    }

    private fun reportFailure(bizCode: Int, sessionId: String?, result: FaceVerifyResult) {
        BusinessRequestSender.getInstance().config.listener?.onDetail(bizCode, sessionId, result)
        // The toggle is read on every call, so tracking can switch on or off between
        // verifications.
        if (ToggleManager.getInstance().get("hhdriver_face_verify_stat").isEnabled) {
            EventTracker.getInstance().track(
                "hh_face_verify_fail_bt", mapOf(
                "session_id" to sessionId,
                "uni_code" to result.faceResultCode,
                "result_code" to result.resultCode,
                "sub_code" to result.subCode,
                "result_message" to result.resultMessage
            ))
        }
    }

    // A missing request counts as valid.
    fun isSkippable(request: FaceVerifyApi.FaceVerifyRequest?): Boolean =
        request?.isValid()?: true

    /**
     * A null result yields null == 3, which is false.
     */
    fun isServerError(result: FaceVerifyResult?): Boolean =
        result?.resultCode == FACE_RESULT_CODE_SERVER_ERROR

    /**
     * Both resultCode and subCode must match USER_TOKEN_INVALIDATE. A matching resultCode with a
     * different subCode, or a null result, gives false.
     */
    fun isTokenInvalid(result: FaceVerifyResult?): Boolean =
        result?.let {
            DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.resultCode == it.resultCode
                    && DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.subCode == it.subCode } ?: false

    private fun buildFaceParam(params: FaceVerifyApi.FaceVerifyRequest): DiFaceParam {
        val param = DiFaceParam()
        val sender = BusinessRequestSender.getInstance()
        param.setAppId(sender.config.appId)
        param.setBizCode(params.bizCode)
        // An empty host is left unset instead of being passed through.
        if (!TextUtils.isEmpty(sender.config.host)) {
            param.setHost(sender.config.host)
        }

        // The request's own accessToken wins. A null or empty one falls back to the account
        // ticket.
        if (!TextUtils.isEmpty(params.accessToken)) {
            param.setToken(params.accessToken)
        } else {
            param.setToken(AccountApi.getInstance().ticket)
        }
        param.setSessionId(params.sessionId)
        if (!TextUtils.isEmpty(params.userInfo)) {
            param.setUserInfo(params.userInfo)
        }
        // If either text is present, both are passed on, so one of them may be empty or null.
        if (!TextUtils.isEmpty(params.guideNotesTitle) || !TextUtils.isEmpty(params.guideNotesContent)) {
            param.setGuideNotes(params.guideNotesTitle, params.guideNotesContent)
        }
        // Without a known location, the coordinates are omitted. Otherwise each double is turned
        // into a string by concatenation, for example 39.9 becomes "39.9".
        LocationServiceProvider.getInstance().location?.let {
            param.setLatitude("" + it.latitude)
            param.setLongitude("" + it.longitude)
        }
        return param
    }

    private fun convertResult(result: DiFaceResult?): FaceVerifyResult? {
        // A null input gives a null result, which verify treats as no result at all.
        result ?: return null
        return FaceVerifyResult().apply {
            sessionId = result.sessionId
            faceResultCode = result.faceResultCode
            // When the SDK gives no resultCode object, only sessionId and faceResultCode are
            // copied. resultCode, subCode and resultMessage keep FaceVerifyResult's defaults, and
            // "result: null" is logged.
            result.resultCode?.let {
                resultCode = it.resultCode
                subCode = it.subCode
                resultMessage = it.resultMessage
                Logger2.getInstance().debug(TAG, "result: $resultCode, $subCode, $resultMessage")
            } ?: Logger2.getInstance().debug(TAG, "result: null")
        }
    }
}
