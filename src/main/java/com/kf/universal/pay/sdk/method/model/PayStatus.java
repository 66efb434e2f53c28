package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's answer about whether an order is paid.
 */
public class PayStatus implements Serializable {
}
