/*
 * Stand-in for the wallet (CydeLia) payment SDK's pay info answer, a payment service that can't be
 * had here: the type that the pay info view is handed; no member is read.
 */
package com.fin.pay.pay.model;

public class CydeLiaGetPayInfo {
}
