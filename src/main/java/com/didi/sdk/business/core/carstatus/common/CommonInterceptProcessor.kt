/*
 * Turns an intercept model into a UI action: a dialog for types 1 to 3, a microphone permission
 * request for 7, an interrupt page for 4 and face recognition for 5. intercept returns true only
 * when it starts one of these actions. A null param or model, missing data, an unusable activity
 * or any other type gives false. Face results arrive later and go to the param's callback, whether
 * the check passed or failed.
 */
package com.didi.sdk.business.core.carstatus.common

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityHolder as ActivityProvider
import com.didi.sdk.business.api.ActivityTracker as ActivityStack
import com.didi.sdk.business.api.FaceRecognitionApi
import com.didi.sdk.business.api.FaceRecognitionServiceProvider
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.api.InterceptDialogManager
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.tools.utils.ActivityUtil
import com.didi.sdk.tools.utils.TextUtil

object CommonInterceptProcessor {
    @JvmStatic
    fun intercept(param: InterceptParam?): Boolean {
        param ?: return false
        val interceptModel = param.model ?: return false
        // Prefers the tracker's top activity; the holder's current activity is consulted only when
        // that is null.
        var mActivity: Activity? = ActivityStack.getInstance().topActivity
        if (mActivity == null) {
            mActivity = ActivityProvider.getInstance().currentActivity
        }
        when (interceptModel.type) {
            1, 2, 3 -> {
                if (interceptModel.payload == null || ActivityUtil.isActivityUnavailable(mActivity)) {
                    return false
                }
                InterceptDialogManager.getInstance().showDialog(mActivity!!, interceptModel.payload, param.extra)
                return true
            }
            7 -> {
                if (ActivityUtil.isActivityUnavailable(mActivity)) {
                    return false
                }
                // The safe cast passes null when the activity is not a FragmentActivity, and true
                // is still returned in that case.
                AudioRecordService.getInstance().requestMicPermission(mActivity as? FragmentActivity, null)
                return true
            }
            4 -> {
                val data = interceptModel.otherData
                if (TextUtil.isBlankText(data?.interruptUrl) || ActivityUtil.isActivityUnavailable(mActivity)) {
                    return false
                }
                FragmentPageResolver.getInstance().openInterruptUrl(mActivity!!, data?.interruptUrl ?: "")
                return true
            }
            // Face recognition never checks the activity; only a null otherData stops it. A
            // faceBizCode of 0 or below falls back to 80000, so -1 becomes 80000.
            5 -> {
                val data = interceptModel.otherData ?: return false
                FaceRecognitionServiceProvider.getInstance().start(
                    FaceRecognitionApi.Params.Builder()
                        .bizCode(if (data.faceBizCode > 0) data.faceBizCode else 80000)
                        .session(data.faceSession).build()
                ) { passed -> handleFaceResult(param, passed) }
                return true
            }
        }
        // Reached by every type other than 1 to 5 and 7.
        return false
    }

    /**
     * 司机人脸识别结果处理
     */
    private fun handleFaceResult(param: InterceptParam, passed: Boolean) {
        //只要处理完成之后，无论是否成功，都进行回调
        param.callback?.onResult(passed)
    }
}
