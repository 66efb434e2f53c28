/*
 * Stand-in for the wallet (CydeLia) payment SDK, which can't be had here: the order it is handed.
 */
package com.fin.pay.pay.model.pay;

import java.util.Map;

public class CydeLiaSDKPayParams {
    public String token;
    public String merchant_id;
    public String prepay_id;
    public String out_trade_no;
    public String sign;
    public String sign_type;
    public String timestamp;
    public String noncestr;
    public String device_no;
    public Map<String, String> extInfo;
}
