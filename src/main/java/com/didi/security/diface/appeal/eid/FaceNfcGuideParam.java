/*
 * Plain data holder for a guide request: ids, token, business code, SDK version and a JSON payload
 * string, with nested DataJson adding a card list and a business code on top of SystemParam. @Keep
 * stops shrinkers from removing or renaming these members, which matters when fields are mapped by
 * name.
 */
package com.didi.security.diface.appeal.eid;

import androidx.annotation.Keep;

import com.didi.safety.onesdk.http.SystemParam;
import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import java.util.List;

@Keep
public class FaceNfcGuideParam extends BaseInnerResult {
    public int bizCode;
    public String dataJson;
    public String extra;
    public String oneId;
    public String sdkVersion;
    public String token;

    @Keep
    public static class DataJson extends SystemParam {
        public List<String> cardArray;
        public int secBizCode;
    }

    @Override
    public String toString() {
        // The output leaves out dataJson and extra.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GuideParam{oneId");
        stringBuilder.append(this.oneId);
        stringBuilder.append("'token='");
        stringBuilder.append(this.token);
        stringBuilder.append('\'');
        stringBuilder.append(", bizCode=");
        stringBuilder.append(this.bizCode);
        stringBuilder.append('\'');
        stringBuilder.append(", sdkVersion='");
        stringBuilder.append(this.sdkVersion);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
