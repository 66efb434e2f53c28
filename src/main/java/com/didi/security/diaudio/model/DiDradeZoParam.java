/*
 * Parameter holder for ids, a biz code, data JSON and SDK and model version strings; it extends
 * BaseInnerResult.
 */
package com.didi.security.diaudio.model;

import androidx.annotation.Keep;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

@Keep
public class DiDradeZoParam extends BaseInnerResult {
    public String oneId;
    public String token;
    public int bizCode;
    public String dataJson;
    public String sdkVersion;
    public String modelVersion;

    @Override
    public String toString() {
        // The text is labelled GuideParam and leaves dataJson out.
        return "GuideParam{" +
                "oneId" + oneId +
                "'token='" + token +
                "', bizCode=" + bizCode +
                "', sdkVersion='" + sdkVersion + '\'' +
                ", modelVersion='" + modelVersion + '\'' +
                '}';
    }
}
