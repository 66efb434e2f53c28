package com.didichuxing.apollo.sdk.observer;

/**
 * 事件监听器.
 *
 */
public interface OnToggleStateChangeListener {

    /**
     * 状态改变回调.
     */
    public void onStateChanged();

}
