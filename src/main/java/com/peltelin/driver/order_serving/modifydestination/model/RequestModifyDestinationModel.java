/*
 * Describes a destination change request pushed to the driver: display text, buttons, speech text,
 * how long the popup stays up, and optional cards for a stopover and for the new destination.
 * fromJson parses it with Gson and then runs applyDefaults to fill in the display time. hasContent
 * tells whether either card or the plain content has any text to show.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestModifyDestinationModel implements Serializable {

    /**
     * Used when show_time is missing, zero or negative.
     */
    public static final int DEFAULT_SHOW_TIME_SECONDS = 20;

    @SerializedName("oid")
    public String                       oid;
    @SerializedName("content")
    public String                       showContent;    // 详情文案
    @SerializedName("button")
    public ArrayList<InterceptDialogButtonInfo> buttons;
    @SerializedName("tts")
    public String                       tts;
    @SerializedName("update_type")
    public int updateType;
    @SerializedName("update_id")
    public String updateId;
    @SerializedName("show_time")
    public int                          showTimeInSeconds; // push弹窗从显示到关闭的秒数
    @SerializedName("hook_info")
    public DialogServiceProvider.DialogInfo hookInfo;
    @SerializedName("stopover_point_card")
    public StopoverPointCard stopoverPointCard;
    @SerializedName("destination_point_card")
    public DestinationPointCard         destinationPointCard;

    public static RequestModifyDestinationModel fromJson(String json) {
        RequestModifyDestinationModel model = null;
        try {
            model = new Gson().fromJson(json, RequestModifyDestinationModel.class);
        } catch (Exception ignore) {
        }
        // A parse failure or a null result gives null, and defaults are applied only to a parsed
        // model.
        return model != null ? model.applyDefaults() : null;
    }

    /**
     * Changes this instance and returns it, so it can be chained. For example, a show_time of -5
     * becomes 20, while 15 stays 15.
     */
    public final RequestModifyDestinationModel applyDefaults() {
        if (showTimeInSeconds <= 0) {
            showTimeInSeconds = DEFAULT_SHOW_TIME_SECONDS;
        }
        return this;
    }

    /**
     * Checks the stopover card, then the destination card, then showContent, and stops at the
     * first one that has text.
     */
    public boolean hasContent() {
        if (stopoverPointCard != null && stopoverPointCard.hasContent()) {
            return true;
        }
        if (destinationPointCard != null && destinationPointCard.hasContent()) {
            return true;
        }
        return !TextUtil.isBlankText(showContent);
    }


    public static class StopoverPointCard implements Serializable {
        @SerializedName ("title")
        public String           title;
        @SerializedName ("sub_title1")
        public String subTitle1;
        @SerializedName ("sub_title2")
        public String subTitle2;

        /**
         * True when any one of the three texts is not blank.
         */
        public boolean hasContent() {
            return !TextUtil.isBlankText(title)
                    || !TextUtil.isBlankText(subTitle1)
                    || !TextUtil.isBlankText(subTitle2);
        }
    }

    public static class DestinationPointCard implements Serializable {
        @SerializedName ("title")
        public String           title;
        @SerializedName ("sub_title")
        public String           subTitle;

        public boolean hasContent() {
            // Only subTitle counts, so a card with a title but a blank subTitle has no content.
            return !TextUtil.isBlankText(subTitle);
        }
    }

    public static class InterceptDialogButtonInfo implements Serializable {
        @SerializedName("text")
        public String text;
        @SerializedName("is_highlight")
        public boolean is_highlight;
        @SerializedName("show_hook")
        public boolean show_hook;
        @SerializedName("show_count_down")
        public boolean show_count_down;
    }
}
