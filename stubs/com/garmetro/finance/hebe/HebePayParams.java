/*
 * Stand-in for the month-pay (hebe) finance SDK, which can't be had here: the values of a month
 * payment that the app reads back from it.
 */
package com.garmetro.finance.hebe;

public class HebePayParams {
    protected String token;
    protected String orderId;
    protected String channelId;
    protected String utmSource;
    protected String utmMedium;
    protected String utmCampaign;
    protected String utmContent;
    protected String sourceScene;

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public String getSourceScene() {
        return sourceScene;
    }
}
