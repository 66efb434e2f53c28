package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * What the cashier hands a pay method besides the prepay answer: the user's token and the pay
 * detail (card or plan) the user picked.
 */
public class PayParamObject implements Serializable {
    public String token;
    public String selectedDetail;
}
