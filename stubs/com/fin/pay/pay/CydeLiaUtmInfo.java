/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: the
 * source (UTM) values a wallet page is opened with.
 */
package com.fin.pay.pay;

public class CydeLiaUtmInfo {
    public String utmSource;
    public String utmMedium;
    public String utmCampaign;
    public String channelId;

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getChannelId() {
        return channelId;
    }
}
