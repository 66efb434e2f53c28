/*
 * Holds only the nested ExplainInfo type, which carries one bill note. Its type field takes the
 * ActionType values 0 or 1.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's answer with the lines of an order's bill.
 */
public class PayBillDetail implements Serializable {

    /**
     * A note on the bill: its text, an icon, the page a tap opens (url), what the tap does
     * (type, see ActionType) and the scene it is shown in.
     */
    public static class ExplainInfo implements Serializable {
        public String text;
        public String iconUrl;
        public String url;
        public int type;
        public int scene;
    }
}
