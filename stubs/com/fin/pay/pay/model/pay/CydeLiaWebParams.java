/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: the
 * address a wallet web page opens, handed to it in its intent.
 */
package com.fin.pay.pay.model.pay;

import java.io.Serializable;

public class CydeLiaWebParams implements Serializable {
    public String url;
}
