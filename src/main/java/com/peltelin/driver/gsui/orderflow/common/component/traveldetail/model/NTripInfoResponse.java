/*
 * Gson model of a driver's trip-detail response. The key "data" fills travel_list, which holds the
 * order list and a set_offline operation, and the key "other" fills a titled list of extra
 * operations. Each OrderInfo groups passenger, order detail, per-order operations, contact-button
 * controls and chat fields. An Operation may carry an OperationAlert whose type code decides how
 * the alert is shown; hasAlert treats a null alert and TYPE_NONE alike. Every class implements
 * Serializable, so the tree can go through Java serialization as long as the SDK types it holds
 * can too.
 */
package com.peltelin.driver.gsui.orderflow.common.component.traveldetail.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * N端司机带单详情
 */

public class NTripInfoResponse extends BaseNetResponse implements Serializable {

    public static class OperationAlert implements Serializable {
        /**
         * These are codes for the alert's type field; 0 means no alert, and hasAlert relies on
         * that.
         */
        public static final int TYPE_NONE = 0;
        public static final int TYPE_TOAST = 1;
        public static final int TYPE_DIALOG = 2;
        public static final int TYPE_PAGE = 3;
        public static final int TYPE_NOTIFY = 4;

        /**
         * If the JSON has no "type" key the field keeps its default of 0, which is TYPE_NONE, so
         * such an alert counts as absent.
         */
        @SerializedName("type")
        public int type;

        @SerializedName("btn_cancel")
        public String btn_cancel;
        @SerializedName("btn_submit")
        public String btn_submit;
        @SerializedName("submit_url")
        public String submit_url;
        @SerializedName("interrupt_url")
        public String interrupt_url;
        @SerializedName("msg")
        public String msg;

        /**
         * The JSON object is parsed straight into the dialog SDK's DialogInfo type.
         */
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hook_info;

        @SerializedName("tts")
        public String tts;
    }

    public static class Operation implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("url")
        public String url;
        /**
         * Several fields differ from their JSON keys, here "icon_url" into icon. Renaming the Java
         * field is harmless, but changing the annotation breaks parsing.
         */
        @SerializedName("icon_url")
        public String icon;
        @SerializedName("event_id")
        public String event_id;
        @SerializedName("page_type")
        public int page_type;
        @SerializedName("alert")
        public OperationAlert alert;
        @SerializedName("extra_info")
        public ExtraInfo extraInfo;
        /**
         * When the key is missing this stays false, so the operation is enabled by default.
         */
        @SerializedName("disabled")
        public boolean disabled;
        @SerializedName("disabled_title")
        public String disabledTips;

        /**
         * For example, alert {"type":2} returns true, while a null alert or {"type":0} returns
         * false.
         */
        public boolean hasAlert() {
            return alert != null && alert.type != OperationAlert.TYPE_NONE;
        }

        /**
         * Like its siblings, this class implements Serializable, so an Operation whose extraInfo
         * is non-null can be serialized.
         */
        public static class ExtraInfo implements Serializable {
            /**
             * JSON "question_id" fills this field.
             */
            @SerializedName("question_id")
            public String drunkReportQuestionId;
        }
    }

    public static class OtherInfo implements Serializable {
        @SerializedName("title")
        public String title;

        /**
         * Stays null when the key is absent, so callers must check it before iterating.
         */
        @SerializedName("operations")
        public List<Operation> operations;
    }

    public static class TravelDetail implements Serializable {

        /**
         * This field is declared as a concrete ArrayList, unlike the List-typed operations fields.
         */
        @SerializedName("order_list")
        public ArrayList<OrderInfo> order_list;

        @SerializedName("set_offline")
        public Operation set_offline;
    }

    public static class OrderInfo implements Serializable {

        @SerializedName("passenger")
        public PassengerInfo passenger;//乘客

        @SerializedName("order_detail")
        public OrderDetail order_detail;

        @SerializedName("operations")
        public List<Operation> operations;

        @SerializedName("phone_control")
        public IMServiceProvider.ContactBtnControlInfo phoneControlInfo;

        @SerializedName("im_control")
        public IMServiceProvider.ContactBtnControlInfo imControlInfo;

        /**
         * When the key is missing this is 0, which cannot be told apart from an id of 0.
         */
        @SerializedName("im_passenger_id")
        public long im_passenger_id;

        /**
         * JSON "im_key" fills imSecretKey.
         */
        @SerializedName("im_key")
        public String imSecretKey;

        @SerializedName("im_product_id")
        public int imProductId;
    }

    public static class OrderDetail implements Serializable {
        @SerializedName("sid")
        public int sid;
        @SerializedName("oid")
        public String oid;
        /**
         * JSON "business_id" fills the field spelled bussines_id.
         */
        @SerializedName("business_id")
        public int bussines_id;
        @SerializedName("status")
        public int status;
        @SerializedName("status_title")
        public String statusTitle;//状态文案
        @SerializedName("strive_car_level")
        public String strive_car_level;
        /**
         * This field holds the descriptive text from "passenger_count_desc", not a number.
         */
        @SerializedName("passenger_count_desc")
        public String passenger_count;
        @SerializedName("from")
        public String from;
        @SerializedName("to")
        public String to;
        @SerializedName("area")
        public String area;
        /**
         * The price arrives as display text and is not parsed into a number.
         */
        @SerializedName("driver_display_price")
        public String displayPrice;
    }

    public static class PassengerInfo implements Serializable {
        @SerializedName("headpic")
        public String headpic;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("star")
        public String star;
        /**
         * This is a long, unlike the String fields around it; a missing key gives 0.
         */
        @SerializedName("passenger_id")
        public long passenger_id;
    }

    @SerializedName("other")
    public OtherInfo other;

    /**
     * JSON "data" fills travel_list.
     */
    @SerializedName("data")
    public TravelDetail travel_list;
}
