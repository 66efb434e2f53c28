/*
 * Listed in DetailBill's channel arrays. selected_sub_id points to one of sub_channels by its
 * sub_id; both stay null when unset.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A pay channel of a bill, whether it is selected (1), and its sub channels with the selected one.
 */
public class UniversalPayChannelResponse implements Serializable {
    public int channel_id;
    public int selected;
    public String selected_sub_id;
    public SubChannel[] sub_channels;
}
