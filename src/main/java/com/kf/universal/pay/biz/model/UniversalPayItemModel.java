/*
 * One row of the pay list. Only status sits behind accessors; the rest are public fields.
 * buildPayItems fills id, name, icon and status and leaves the other fields null.
 */
package com.kf.universal.pay.biz.model;

/**
 * One pay method of the cashier's list: its channel id, name, icon and description, and its
 * state (status 1 selected; 0 and 4 unavailable). The wallet row also carries its merchant,
 * limit, cashier app, order and sale scene for the wallet's view.
 */
public class UniversalPayItemModel {
    public int id;
    public String name;
    public String iconURL;
    public String descFirstLine;
    public String desc;
    public String merchantId;
    public String limitPay;
    public String cashierAppId;
    public String orderId;
    public String saleScene;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
