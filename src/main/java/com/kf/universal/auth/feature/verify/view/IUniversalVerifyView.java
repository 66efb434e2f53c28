/*
 * Contract for a verification view. The host supplies parameters and a result callback, calls
 * init, and later calls hide or onDestroy. The host can read the checked channel ID at any time.
 */
package com.kf.universal.auth.feature.verify.view;

import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

public interface IUniversalVerifyView {
    /**
     * 当前选中的渠道ID
     */
    int getCheckedChannelId();

    /**
     * 设置参数
     */
    void setVerifyParam(VerifyParam verifyParam);

    /**
     * 设置结果回调
     */
    void setVerifyCallback(VerifyCallback callback);

    /**
     * 初始化
     */
    void init();

    /**
     * 隐藏view
     */
    void hide();

    /**
     * 销毁
     */
    void onDestroy();

}
