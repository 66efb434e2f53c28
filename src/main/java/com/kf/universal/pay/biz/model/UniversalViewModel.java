package com.kf.universal.pay.biz.model;

/**
 * What the cashier page shows.
 */
public class UniversalViewModel {

    /**
     * One line of the bill's deductions: its channel and deduction, icon and tag, name and value,
     * and whether the driver can tick it (and has), or may open its page (deductionURL).
     */
    public static class TotalFeeItem {
        public int channelId;
        public int status;
        public String couponId;
        public String deductionId;
        public String iconUrl;
        public String tagIcon;
        public String name;
        public String value;
        public String deductionURL;
        public boolean isShowDeductionCheckbox;
        public boolean isCurSelect;
    }
}
