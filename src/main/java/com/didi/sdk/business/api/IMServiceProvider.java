/*
 * Holds the types the chat code reads: a button rule that Gson fills, and the TripState interface
 * that a caller implements to describe the trip. The outer class can't be instantiated.
 */
package com.didi.sdk.business.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the IM (chat with the passenger) reads of the app: how an order's contact button shows,
 * and the trip a chat belongs to.
 */
public final class IMServiceProvider {
    private IMServiceProvider() {
    }

    /**
     * How the server lets the contact button show: showType 1 or 2 shows it (1 usable, 2 blocked
     * with interceptMsg), other types hide it.
     */
    public static class ContactBtnControlInfo implements Serializable {
        /**
         * Gson fills these fields from the server's show_type and intercept_msg keys. Serializable
         * lets the object be put into an Intent or Bundle.
         */
        @SerializedName("show_type")
        public int showType;

        @SerializedName("intercept_msg")
        public String interceptMsg;

        /**
         * Leaves showType 0, which hides the button by the rule above, and interceptMsg null.
         */
        public ContactBtnControlInfo() {
        }

        public ContactBtnControlInfo(int showType) {
            this.showType = showType;
        }
    }

    /**
     * The trip a chat session is opened for: the order, the passenger and the driver.
     */
    public interface TripState {
        int orderStatus();

        String orderId();

        String carLevel();

        String cityId();

        String passengerAvatarUrl();

        String passengerNickname();

        int imTextBackgroundRes();

        int productId();

        long passengerId();

        String driverName();

        long driverId();

        String imSecretKey();

        int sessionType();

        String driverAvatarUrl();

        String appVersion();

        String appChannel();
    }
}
