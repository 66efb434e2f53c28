/*
 * Gson model of a dialog payload. It holds a title, a description, a show event, an opportunity
 * value, a cancel-button flag and a list of buttons, each with text, type, highlight flag, link
 * and click event; string keys and int codes sit beside the fields as constants.
 */
package com.didi.sdk.business.modesettings.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxInfo implements Serializable {
    @SerializedName("opportunity")
    public int opportunity;

    /**
     * An int flag read from JSON; an absent key leaves 0.
     */
    @SerializedName("show_cancel_button")
    public int showCancelButton;
    //用于保存用户是否点击不再弹出按钮
    @SerializedName("key")
    public String remindFlag;
    public static final String REMIND_FLAG_KEY = "edit_dest_remind_flag";
    public static final String OVER_FLAG_KEY = "edit_dest_over_flag";
    public static final int CODE_ZERO = 0;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("page_show_event")
    public DialogServiceProvider.DialogInfo.TrackEvent pageShowEvent;

    @SerializedName("button_list")
    public ArrayList<ButtonInfo> buttonList;

    /**
     * Implements Serializable like its parent, so the button list does not block serializing a
     * BoxInfo.
     */
    public static class ButtonInfo implements Serializable {
        @SerializedName("text")
        public String text;

        @SerializedName("type")
        public int type;

        @SerializedName("highlight")
        public int highlight;

        @SerializedName("link")
        public String link;

        @SerializedName("click_event")
        public DialogServiceProvider.DialogInfo.TrackEvent clickEvent;
    }

    //用于判断是否是价格调整的弹层
    public static final String priceRuleFlagKey = "edit_dest_price_rule_flag";

    public final static int codeOne = 1;
    public final static int codeThree = 3;
}
