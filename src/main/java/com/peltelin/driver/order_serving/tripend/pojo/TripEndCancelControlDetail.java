/*
 * Mirrors the service-control structure for the trip-end cancel case and is decoded by Gson with
 * the same top-level keys. Its link part adds a title color and a "hook_info" block. HookInfo
 * holds a title, content and a list of buttons, each with text, an int type, a highlight flag and
 * a URL. TripEndDetail reads an instance of this class from "service_control_detail". The classes
 * carry data only, and the sole behaviour is toString for logging.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TripEndCancelControlDetail {
    @SerializedName("control_title")
    public String controlTitle;
    @SerializedName("info_prefix_style")
    public int infoPrefixStyle;
    @SerializedName("control_info_list")
    public List<String> controlInfos;
    @SerializedName("control_desc_list")
    public List<List<String>> controlDescs;
    /**
     * Read from "is_duty" as an int; a missing key reads as 0.
     */
    @SerializedName("is_duty")
    public int hasDuty;
    @SerializedName("link")
    public CancelControlLink link;
    @SerializedName("control_button_title")
    public String controlBtnTitle;
    @SerializedName("control_button_link")
    public String controlBtnLink;
    @SerializedName("cancel_rule_title")
    public String cancelRuleTitle;
    @SerializedName("cancel_rule_link")
    public String cancelRuleLink;
    @SerializedName("compesate_rule_title")
    public String compesateRuleTitle;
    @SerializedName("compesate_rule_link")
    public String compesateRuleLink;

    @Override
    public String toString() {
        return "ServiceControlDetail{" +
                "controlTitle='" + controlTitle + '\'' +
                ", infoPrefixStyle=" + infoPrefixStyle +
                ", controlInfos=" + controlInfos +
                ", controlDescs=" + controlDescs +
                ", link=" + link +
                ", controlBtnTitle='" + controlBtnTitle + '\'' +
                ", controlBtnLink='" + controlBtnLink + '\'' +
                ", cancelRuleTitle='" + cancelRuleTitle + '\'' +
                ", cancelRuleLink='" + cancelRuleLink + '\'' +
                ", compesateRuleTitle='" + compesateRuleTitle + '\'' +
                ", compesateRuleLink='" + compesateRuleLink + '\'' +
                ", hasDuty=" + hasDuty +
                '}';
    }

    public static class CancelControlLink implements Serializable {
        @SerializedName("title")
        public String title;
        /**
         * Kept as the raw string from "title_color"; nothing here parses or validates it as a
         * color.
         */
        @SerializedName("title_color")
        public String titleColor;
        @SerializedName("desc")
        public String desc;
        @SerializedName("bubble")
        public String bubbleText;
        @SerializedName("abnormal_guide_url")
        public String helpUrl;
        @SerializedName("text")
        public String btnText;
        @SerializedName("url")
        public String btnUrl;
        @SerializedName("agreement_list")
        public List<AgreementItem> agreementList;
        /**
         * Decoded from the "hook_info" object and null when that key is absent, so readers must
         * check it before use.
         */
        @SerializedName("hook_info")
        public HookInfo hookInfo;

        @Override
        public String toString() {
            return "ServiceControlLink{" +
                    "title='" + title + '\'' +
                    "title_color='" + titleColor + '\'' +
                    ", desc='" + desc + '\'' +
                    ", bubbleText='" + bubbleText + '\'' +
                    ", helpUrl='" + helpUrl + '\'' +
                    ", btnText='" + btnText + '\'' +
                    ", btnUrl='" + btnUrl + '\'' +
                    ", agreementList=" + agreementList +
                    ", hookInfo=" + hookInfo +
                    '}';
        }

        public static class AgreementItem {
            @SerializedName("title")
            public String title;
            @SerializedName("icon")
            public String icon;
            @SerializedName("link")
            public String link;
        }

        public static class HookInfo implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            /**
             * The JSON key is the singular "button" but holds an array, decoded into this list in
             * the order the server sends it.
             */
            @SerializedName("button")
            public List<Button> buttons;

            @Override
            @NonNull
            public String toString() {
                return "HookInfo{" +
                        "title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", buttons=" + buttons +
                        '}';
            }

            public static class Button {
                @SerializedName("text")
                public String text;
                /**
                 * A plain int with no meaning assigned here; a missing "type" reads as 0 and a
                 * missing "is_highlight" as false.
                 */
                @SerializedName("type")
                public int type;
                @SerializedName("is_highlight")
                public boolean isHighlight;
                @SerializedName("url")
                public String url;
            }
        }
    }
}
