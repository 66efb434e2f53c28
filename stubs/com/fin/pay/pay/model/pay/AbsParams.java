/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: the base
 * of the parameters a payment or wallet page is started with (its source info).
 */
package com.fin.pay.pay.model.pay;

import com.fin.pay.pay.CydeLiaUtmInfo;

public abstract class AbsParams {
    public CydeLiaUtmInfo utmInfo;

    public CydeLiaUtmInfo getUtmInfo() {
        return utmInfo;
    }
}
