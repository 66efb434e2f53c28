/*
 * Read by pay methods through PayMethod.getPayParam and set with setPayParam. signData stays null
 * when unset, so check it before calling getSignChannelId.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * What the cashier hands a pay method and the prepay request besides the order: the user's token,
 * the pay detail (card or plan) the user picked, the channel paid with, and the channel that signed
 * the user's pay agreement, if one did.
 */
public class PayParamObject implements Serializable {
    public String token;
    public String selectedDetail;
    public int channelId;
    public SignData signData;

    public static class SignData implements Serializable {
        /**
         * Reads 0 when unset, as an int field does.
         */
        public int signChannelId;

        public int getSignChannelId() {
            return signChannelId;
        }
    }
}
