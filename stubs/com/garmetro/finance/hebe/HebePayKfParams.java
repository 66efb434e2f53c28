/*
 * Stand-in for the month-pay (hebe) finance SDK, which can't be had here: a month payment's values,
 * built from the order that the cashier hands on.
 */
package com.garmetro.finance.hebe;

public class HebePayKfParams extends HebePayParams {
    protected String bizInfo;
    protected long actualAmount;
    protected String contractInfo;

    public static class Builder {
        private final HebePayKfParams params = new HebePayKfParams();

        public Builder(String token, String orderId, String bizInfo, long actualAmount) {
            params.token = token;
            params.orderId = orderId;
            params.bizInfo = bizInfo;
            params.actualAmount = actualAmount;
        }

        public Builder setUtmSource(String utmSource) {
            params.utmSource = utmSource;
            return this;
        }

        public Builder setUtmMedium(String utmMedium) {
            params.utmMedium = utmMedium;
            return this;
        }

        public Builder setUtmCampaign(String utmCampaign) {
            params.utmCampaign = utmCampaign;
            return this;
        }

        public Builder setUtmContent(String utmContent) {
            params.utmContent = utmContent;
            return this;
        }

        public Builder setChannelId(String channelId) {
            params.channelId = channelId;
            return this;
        }

        public Builder setContractInfo(String contractInfo) {
            params.contractInfo = contractInfo;
            return this;
        }

        public HebePayKfParams build() {
            return params;
        }
    }
}
