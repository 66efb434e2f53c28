/*
 * Serializable data behind the NFC guide screen: texts, image URLs, page switches, session id and
 * theme colors. FaceNfcGuideActivity.start stores it as an Intent extra and handleIntent casts it
 * back, so it must stay serializable; nested ViewColor implements Serializable so it travels with
 * the outer object. @Keep protects the field names from shrinking.
 */
package com.didi.security.diface.appeal.eid;

import androidx.annotation.Keep;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

import java.io.Serializable;

@Keep
public class FaceNfcGuideResult extends BaseInnerResult {
    /**
     * Used as the guide page title; null or empty falls back to a default string.
     */
    public String cardImgDesc;
    public String cardName;
    public boolean confirmUploadPageSwitch;
    public String guidePageFrameUrl;
    public boolean guidePageSwitch;
    /**
     * Shown as the guide prompt; null or empty falls back to a default string.
     */
    public String hintWriting;
    public String outlineUrl;
    /**
     * URL loaded into the card image on the guide page.
     */
    public String previewUrl;
    public String sessionId;
    public String writing;
    /**
     * Created eagerly, so it is non-null with default colors unless something assigns over it.
     */
    public ViewColor viewColor = new ViewColor();

    @Keep
    public static class ViewColor implements Serializable {
        /**
         * Hex color strings; the gradient runs from the start color to this end color.
         */
        public String gradientEndColor = "#FF9143";
        public String gradientStartColor = "#FF5303";
        public String themeColor = "#FF7E33";
    }

    @Override
    public String toString() {
        // The output leaves out sessionId and viewColor.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Result{writing='");
        stringBuilder.append(this.writing);
        stringBuilder.append('\'');
        stringBuilder.append(", cardName=");
        stringBuilder.append(this.cardName);
        stringBuilder.append(", hintWriting='");
        stringBuilder.append(this.hintWriting);
        stringBuilder.append('\'');
        stringBuilder.append(", cardImgDesc=");
        stringBuilder.append(this.cardImgDesc);
        stringBuilder.append(", guidePageFrameUrl=");
        stringBuilder.append(this.guidePageFrameUrl);
        stringBuilder.append(", outlineUrl=");
        stringBuilder.append(this.outlineUrl);
        stringBuilder.append(", previewUrl=");
        stringBuilder.append(this.previewUrl);
        stringBuilder.append(", guidePageSwitch=");
        stringBuilder.append(this.guidePageSwitch);
        stringBuilder.append(", confirmUploadPageSwitch=");
        stringBuilder.append(this.confirmUploadPageSwitch);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
