/*
 * Serializable request data passed as an intent extra into the verify request.
 */
package com.didi.security.diface;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 人脸识别基础参数模型
 */
@Keep
public class FppVerifyParamV5 implements Serializable {

    /**
     * 额外参数
     */
    public String extra;

    public String sessionId;

    public String token;
}
