/*
 * Receives the stages of an upgrade: the version-check result, then download start, progress,
 * finish, verification, and finally the file or an error code. The download manager shown here
 * calls these methods from a main-looper Handler, so implementations run on the main thread, in
 * the order the events were posted.
 */
package com.didichuxing.upgrade.sdk;

import java.io.File;

import model.UpgradeResponse;

public interface IUpgradeCallback {

    /**
     * 版本检查结果回调
     * @param isNeedUpgrade  是否需要更新
     * @param entity  检查返回的数据
     */
    void onCheckComplete(boolean isNeedUpgrade, UpgradeResponse entity);

    /**
     * 升级状态变化回调
     * @param state  新状态
     */
    void onStateChange(int state);

    /**
     * 下载开始回调
     */
    void onStart();

    /**
     * 下载进度回调
     * @param progress  进度
     */
    void onProgress(int progress);

    /**
     * 下载完成回调
     */
    void onDownloadFinish();

    /**
     * 文件校验中回调
     */
    void onVerifying();

    /**
     * 校验出错
     * @param code 具体错误编码
     */
    void onVerifyError(int code);

    /**
     * 升级成功回调
     * @param file 下载文件最终返回
     */
    void onSuccess(File file);

    /**
     * 下载错误
     * @param code  错误码
     * @param msg   错误信息
     */
    void onError(int code, String msg);
}
