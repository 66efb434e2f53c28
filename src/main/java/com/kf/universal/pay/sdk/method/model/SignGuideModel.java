/*
 * channelId is private and has no setter, so only deserialization or reflection fills it. Unset,
 * it reads 0.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The cashier's offer to sign a pay channel for password-free payment, for that channel.
 */
public class SignGuideModel implements Serializable {
    private int channelId;

    public int getChannelId() {
        return channelId;
    }
}
