/*
 * Stand-in for the wallet (CydeLia) payment SDK's base answer of its server, a payment service that
 * can't be had here: the type that the app's payment callbacks are bound to; no member is read.
 */
package com.fin.pay.pay.net.response;

public class CydeLiaBaseResponse {
}
