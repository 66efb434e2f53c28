package com.xiaomi.security.xsof;

/**
 * detect结果的监听
 */
public interface OnCompleteListener<TResponse> {
    /**
     * 检测完成后结果的回调
     */
    void onComplete(TResponse response);
}
