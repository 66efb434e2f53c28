/*
 * Gson model of a filter settings payload: a title and description over setting items that hold a
 * switch list and traffic control data. Each traffic control entry carries start and end
 * ControlTime values and a ChooseDateInfo, which LimitDate reads to build its date pickers.
 */
package com.didi.sdk.business.modesettings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FiterOrder implements Serializable {
    @SerializedName("title")
    public String title;

    @SerializedName("title_desc")
    public String titleDesc;

    @SerializedName("setting_items")
    public FiterItems settingItems;

    public static class FiterItems implements Serializable {
        @SerializedName("button_list")
        public ArrayList<Switch> buttonList;

        @SerializedName("traffic_control")
        public TrafficControl trafficControl;
    }

    public static class TrafficControl implements Serializable {
        @SerializedName("first_open_remind")
        public String firstOpenRemind;

        @SerializedName("item_data")
        public ArrayList<TrafficControlItemData> itemData;
    }

    public static class TrafficControlItemData implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("control_stime")
        public ControlTime controlStime;

        @SerializedName("control_etime")
        public ControlTime controlEtime;

        @SerializedName("choose_date_info")
        public ChooseDateInfo chooseDateInfo;

        @SerializedName("city_id")
        public int cityId;

        @SerializedName("item_remind_url")
        public String itemRemindUrl;
    }

    public static class ControlTime implements Serializable {
        @SerializedName("enable")
        public int enable;

        @SerializedName("title")
        public String title;

        /**
         * Seconds; LimitDate multiplies it by 1000 before building dates.
         */
        @SerializedName("value")
        public long value;

        @SerializedName("default_title")
        public String defaultTitle;

        /**
         * Has no SerializedName, so Gson maps it by the field name; Expose only has effect on a
         * Gson built to exclude fields without it.
         */
        @Expose
        public boolean isUpdate;
    }

    public static class ChooseDateInfo implements Serializable {

        @SerializedName("selected_date")
        public long[] selectedDate;

        /**
         * Seconds; LimitDate treats the first two entries as the selectable start and end, and
         * builds nothing when fewer are present.
         */
        @SerializedName("can_choose_date")
        public long[] canChooseDate;

        /**
         * Day count that LimitDate.toggleState uses for the window length and as the cap on listed
         * days.
         */
        @SerializedName("control_num")
        public int controlNum;

        @SerializedName("no_control_num")
        public int noControlNum;

        @SerializedName("box_info")
        public BoxInfo boxInfo;
    }

    public final static int typeZero = 0;
    public final static int typeOne = 1;
    public final static int typeMinusOne = -1;

}
