/*
 * String ids of the one-key login channels, one constant per supplier, for matching channel
 * values.
 */
package com.didi.thirdpartylogin.base;

public class ThirdPartyConstants {

    /**
     * 闪验
     */
    public static final String CHANNEL_SHAN_YAN = "oneKeyCL";

    public static final String CHANNEL_ONE_KEY_ALI = "oneKeyAli";

    public static final String CHANNEL_ONE_KEY_MOB = "oneKeyMob";

}
