/*
 * The arrays stay null unless filled, so readers must check them. Which channel is selected is
 * kept in each UniversalPayChannelResponse.selected, not in the bill.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * A bill: its deductions (coupons, times cards, brand coupons) and the pay channels, outside ones
 * (third-party apps) and inside ones (balance and the like), with the ones selected.
 */
public class DetailBill implements Serializable {
    public DeductionInfo[] deductions;
    public UniversalPayChannelResponse[] externalChannels;
    public UniversalPayChannelResponse[] internalChannels;
}
