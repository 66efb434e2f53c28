package com.didi.sdk.business.core.carstatus.api.interfaces

/**
 * 司机端上线拦截结果回调
 *
 * 支持拦截：人脸验证拦截
 */
interface IDiFaceVerifyResultCallback {
    /**
     * 响应结果回调
     *
     * @param success true-表示用户完成了验证
     */
    fun onResult(success: Boolean)
}
