/*
 * Stand-in for the wallet (CydeLia) payment SDK's coupon info, a payment service that can't be had
 * here: the type that the pay pages' coupon views are handed; no member is read.
 */
package com.fin.pay.pay.model;

public class CydeLiaCouponInfo {
}
