/*
 * Holds one service-control block decoded by Gson from JSON, with each public field bound to the
 * snake_case key in its @SerializedName annotation. The top level carries a title, info lines,
 * nested description rows, rule titles with their links, and a button. The nested
 * ServiceControlLink groups a second title, a bubble text, a help URL, a button and an agreement
 * list. The classes only carry data, and toString is the only behaviour.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceControlDetail {
    @SerializedName("control_title")
    public String controlTitle;
    @SerializedName("info_prefix_style")
    public int infoPrefixStyle;
    @SerializedName("control_info_list")
    public List<String> controlInfos;
    /**
     * Each inner list is one row of strings, so "control_desc_list" must be a JSON array of
     * arrays; a flat array of strings does not decode into this type.
     */
    @SerializedName("control_desc_list")
    public List<List<String>> controlDescs;
    /**
     * Read from "is_duty" as an int; an absent key leaves it at 0, the same as an explicit 0.
     */
    @SerializedName("is_duty")
    public int hasDuty;
    @SerializedName("link")
    public ServiceControlLink link;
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

    /**
     * Implements Serializable, as do its AgreementItem list elements.
     */
    public static class ServiceControlLink implements Serializable {
        @SerializedName("title")
        public String title;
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

        @Override
        public String toString() {
            return "ServiceControlLink{" +
                    "title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", bubbleText='" + bubbleText + '\'' +
                    ", helpUrl='" + helpUrl + '\'' +
                    ", btnText='" + btnText + '\'' +
                    ", btnUrl='" + btnUrl + '\'' +
                    ", agreementList=" + agreementList +
                    '}';
        }

        /**
         * One entry of "agreement_list": a title, an icon and a link, all plain strings with no
         * format checks.
         */
        public static class AgreementItem implements Serializable {
            @SerializedName("title")
            public String title;
            @SerializedName("icon")
            public String icon;
            @SerializedName("link")
            public String link;
        }
    }
}
