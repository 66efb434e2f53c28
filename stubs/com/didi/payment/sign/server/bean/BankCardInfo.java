package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/**
 * Stand-in for the payment server's answer to a bank card query (payment can't be had here); the
 * app's code only hands it on to its observers.
 */
public class BankCardInfo implements Serializable {
}
