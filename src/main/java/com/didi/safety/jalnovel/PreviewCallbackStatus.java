package com.didi.safety.jalnovel;

/**
 * The value is picked from the Activity state and from whether this callback is still current.
 */
public enum  PreviewCallbackStatus {

    /**
     * 当前Activity的status还是可以处理回调的, 继续处理回调
     */
    CALLBACK_YES,

    /**
     * 当前的Activity已经stop或者destroy了
     * 但是这一次回调是意识清醒状态的, 完成这一次回调处理
     */
    CALLBACK_LAST,

    /**
     * 当前的Activity已经stop或者destroy了
     * 并且这一次回调不是意识清醒状态的, 需要在这里close相机等操作
     */
    CALLBACK_NO;

    PreviewCallbackStatus() {

    }
}
