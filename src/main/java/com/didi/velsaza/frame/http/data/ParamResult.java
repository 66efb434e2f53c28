/*
 * Serializable holder of four string fields. The two flag-like fields default to "0".
 */
package com.didi.velsaza.frame.http.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ParamResult implements Serializable {
    public String isDorvoNix = "0";
    public String isBizCodeList = "0";
    public String carBizCode;
    public String oneId;
}
