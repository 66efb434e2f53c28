/*
 * Describes one finished order, decoded by Gson, and exposes it to the IM layer through
 * IMServiceProvider.TripState. Most interface methods return a decoded field. driverName,
 * driverId, appVersion and appChannel instead read global holders and config at call time, and
 * imSecretKey and productId apply checks first. BanInfo nests the ban data and builds a two-button
 * confirm dialog on first request, caching it for later calls.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import payment.PayStatusInfo;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.ApiDriverHolder;
import com.didi.sdk.business.api.ApiAppHolder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.didi.sdk.business.broadorder.model.PriceInfo;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.List;

public class TripEndOrderInfo implements IMServiceProvider.TripState {
    @SerializedName("order_id")
    public String oid;
    @SerializedName("order_status")
    public int status;
    @SerializedName("car_level")
    public String carLevel;
    @SerializedName("area")
    public String area;
    @SerializedName("price_info")
    public PriceInfo priceInfo;
    @SerializedName("ban_info")
    public BanInfo banInfo;
    @SerializedName("im_control")
    public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;
    @SerializedName("from")
    public String startPOIName;
    @SerializedName("to")
    public String endPOIName;
    @SerializedName("passenger_nickname")
    public String nickname;
    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;
    @SerializedName("im_product_id")
    public String mImProductId;
    @SerializedName("im_key")
    public String imSecretKey;
    @SerializedName("im_passenger_id")
    public long im_passenger_id;
    /**
     * An int from "pay_status"; a missing key reads as 0.
     */
    @SerializedName("pay_status")
    public int isPay;
    @SerializedName("pay_status_txt")
    public String payTypeTxt;
    @SerializedName("stopover_point_text")
    public String stopoverPointText;
    @SerializedName("tag_list")
    public List<PayStatusInfo> tagList;
    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;

    public static class BanInfo {
        @SerializedName("is_show")
        public int isShow;
        @SerializedName("not_ban_text")
        public String notBanText;
        @SerializedName("not_ban_button_text")
        public String notBanButtonText;
        @SerializedName("confirm")
        public BanInfoDialog confirm;
        @SerializedName("has_baned")
        public int hasBaned;
        @SerializedName("has_baned_title")
        public String hasBanedTitle;

        /**
         * Cache for getDialogInfo; once set, every later call returns this same instance.
         */
        @Expose
        public DialogServiceProvider.DialogInfo dialogInfo;
        @Expose
        public String orderId;

        // Lazily builds the ban confirmation dialog from the "confirm" data
        public DialogServiceProvider.DialogInfo getDialogInfo() {
            // The cached dialog is returned before confirm is examined, so later changes to
            // confirm do not show up after the first build.
            if (dialogInfo != null) {
                return dialogInfo;
            }
            if (confirm != null) {
                // Builds the dialog with layout type 1 and adds two buttons in this order. The
                // first is a type 2, non-highlighted button with confirm.cancel text, and the
                // second is a type 1, highlighted button with confirm.confrim text. The result is
                // stored in dialogInfo.
                return dialogInfo = new DialogServiceProvider.DialogInfo.Builder().setTitle(confirm.title).setMessage(confirm.content)
                        .setLayoutType(1)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(2)
                                .setHighlight(false)
                                .setText(confirm.cancel)
                                .build())
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(1)
                                .setHighlight(true)
                                .setText(confirm.confrim)
                                .build())
                        .build();
            }
            // Reached when confirm is null; it returns null and leaves the cache empty, so a later
            // call tries again.
            return dialogInfo;
        }
    }


    public class BanInfoDialog {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String content;
        @SerializedName("button_left")
        public String cancel;
        @SerializedName("button_right")
        public String confrim;
    }

    @Override
    public int orderStatus() {
        return status;
    }

    @Override
    public String orderId() {
        return oid;
    }

    @Override
    public String carLevel() {
        return carLevel;
    }

    @Override
    public String cityId() {
        return area;
    }

    @Override
    public String passengerAvatarUrl() {
        return mPsgHeadUrl;
    }


    @Override
    public String passengerNickname() {
        return nickname;
    }

    @Override
    public int imTextBackgroundRes() {
        return R.drawable.hh_main_im_text_bg;
    }

    @Override
    public int productId() {
        // Parses the "im_product_id" string: "12" gives 12, while null, blank or "abc" throw
        // inside parseInt and yield 0.
        try {
            return Integer.parseInt(mImProductId);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long passengerId() {
        return im_passenger_id;
    }

    @Override
    public String driverName() {
        // Read from the global driver holder on each call, not from the order JSON; the same holds
        // for driverId.
        return ApiDriverHolder.get().getName();
    }

    @Override
    public long driverId() {
        return ApiDriverHolder.get().getId();
    }

    @Override
    public String imSecretKey() {
        // The key is withheld (null) unless im_control is present and reports IM as enabled, even
        // when "im_key" was sent.
        if (imControlInfo != null && imControlInfo.isImEnabled()) {
            return imSecretKey;
        }
        return null;
    }

    @Override
    public int sessionType() {
        // Fixed at 0 for this type, whatever the decoded data.
        return 0;
    }

    @Override
    public String driverAvatarUrl() {
        return imDriverAvatarUrl;
    }

    @Override
    public String appVersion() {
        // Version and channel come from app-wide state at call time, so every order returns the
        // same values.
        return ApiAppHolder.get().getVersionName();
    }

    @Override
    public String appChannel() {
        return AppConfig.getInstance().getChannel();
    }
}
