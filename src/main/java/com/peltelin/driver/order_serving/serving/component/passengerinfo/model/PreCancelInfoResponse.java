/*
 * Gson model of a pre-cancel response that holds pop-up texts, a responsibility flag and
 * reassignment details. The reassignment part is kept as a raw JSON element. getReassignInfoJson
 * turns it back into a string, and parseReassignInfo turns that string into a ReassignInfo on
 * demand. ReassignInfo.getRetentionMessage then picks the message according to its version flag.
 * Both helpers log a failure and return null instead of throwing.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.model;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PreCancelInfoResponse extends BaseNetResponse implements Serializable {

    public static class CancelInfo implements Serializable {
        @SerializedName("pop_info")
        public PopInfo popInfo;
        /**
         * Defaults to -1 when the field is absent, and isResponsibleCancel is true only for 0, so
         * an absent field or any nonzero value reads as false.
         */
        @SerializedName("is_responsible_cancel")
        public int isResponsibleCancel = -1;
        /**
         * Held as a JsonElement so that any JSON value deserializes without failing the whole
         * response; it is typed only later, through parseReassignInfo.
         */
        @SerializedName("reassign_info")
        private JsonElement reassignInfoJsonElement;

        /**
         * Static and string-based so the text from getReassignInfoJson can be parsed later, for
         * example after being passed along. A new Gson is built per call, and malformed JSON
         * yields null after logging.
         */
        public static ReassignInfo parseReassignInfo(String reassignInfoJson) {
            Gson gson = new Gson();
            try {
                return gson.fromJson(reassignInfoJson, ReassignInfo.class);
            } catch (Exception e) {
                Logger2.getLogger().error("PreCancelInfoResponse reassign_info parse fail, e = " + e);
            }
            return null;
        }

        public boolean isResponsibleCancel() {
            return isResponsibleCancel == 0;
        }

        /**
         * Returns null when reassign_info is missing or JSON null; otherwise it returns the
         * element serialized back to JSON text.
         */
        public String getReassignInfoJson() {
            if (reassignInfoJsonElement != null && !reassignInfoJsonElement.isJsonNull()) {
                try {
                    return reassignInfoJsonElement.toString();
                } catch (Exception e) {
                    Logger2.getLogger().error("JsonElement toString fail, e = " + e);
                }
            }
            return null;
        }

        public static class PopInfo implements Serializable {
            @SerializedName("main_text")
            public String mainText;
            @SerializedName("sub_text")
            public String subText;
            @SerializedName("play_txt")
            public String playTxt;
        }

        public static class ReassignInfo implements Serializable {
            @SerializedName("is_new_version")
            public int isNewVersion;

            /**
             * Filled from the "button_title" key; each entry carries only its display text.
             */
            @SerializedName("button_title")
            public List<Button> buttons;

            public static final class Button implements Serializable {
                @SerializedName("text")
                public String text;
            }

            @SerializedName("retention_msg")
            public String retentionMsg;
            @SerializedName("title_info")
            public TitleInfo titleInfo;

            /**
             * When isNewVersion is 0, which is also its value when the field is absent, the legacy
             * retentionMsg is returned and may be null. Otherwise the message comes from
             * title_info, for example isNewVersion 1 with no title_info gives "".
             */
            public String getRetentionMessage() {
                if (isNewVersion == 0) {
                    return retentionMsg;
                }
                return titleInfo != null ? titleInfo.retentionInfo : "";
            }

            public static final class TitleInfo implements Serializable {
                @SerializedName("retention_info")
                public String retentionInfo;
            }

            @SerializedName("reassign_title")
            public String reassignTitle;

            /**
             * A list of separate explanation lines rather than one joined string.
             */
            @SerializedName("reassign_explain_msg")
            public List<String> reassignExplainMsg;

            @SerializedName("reassign_rule_top_right")
            public ReassignRuleTopRight reassignRuleTopRight;

            public static final class ReassignRuleTopRight implements Serializable {
                @SerializedName("title")
                public String title;
                @SerializedName("link")
                public String link;
            }

            @SerializedName("reassign_rule")
            public ReassignRule reassignRule;

            public static final class ReassignRule implements Serializable {
                @SerializedName("title")
                public String title;
                @SerializedName("icon")
                public String icon;
                @SerializedName("link")
                public String link;
            }

            @SerializedName("page_icon")
            public String pageIcon;
        }
    }

    @SerializedName("data")
    public CancelInfo data;
}
