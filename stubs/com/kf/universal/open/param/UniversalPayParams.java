// Stand-in for the universal pay SDK's open API (a payment SDK whose cashier page and server cannot be
// had here): only the members the app calls. Every payment answers unpaid (cancelled).
package com.kf.universal.open.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UniversalPayParams {

    /**
     * The cashier's look: 1 or 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    public String outTradeId;
    public int source;
    public int accessKeyId;
    public String outToken;
    public String wxAppId;
    public String tcTerminal;
    public String host;
    public int theme;
    public String oid;
    public int bid;
    public boolean isNewVersion;
    public int orderStatus;
    public String carLevel;
    public boolean isPrepay;
    public int cityId;

    /**
     * The cashier's large look (theme 2).
     */
    public boolean isLargeTalreTec() {
        return theme == 2;
    }
}
