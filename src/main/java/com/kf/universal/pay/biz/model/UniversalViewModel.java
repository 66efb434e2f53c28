/*
 * Builds pay list rows from verify channels, and declares TotalFeeItem, a plain holder for one
 * deduction line.
 */
package com.kf.universal.pay.biz.model;

import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the cashier page shows.
 */
public class UniversalViewModel {

    /**
     * The pay list's items of the channels given: the default channel selected (status 1), the
     * others selectable (status 2).
     */
    public static List<UniversalPayItemModel> buildPayItems(List<VerifyBean.ChannelBean> channels, int defaultChannel) {
        List<UniversalPayItemModel> items = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (channels == null) {
            return items;
        }
        for (VerifyBean.ChannelBean channel : channels) {
            UniversalPayItemModel item = new UniversalPayItemModel();
            // Only the id, name and icon are copied from the channel.
            item.id = channel.channelID;
            item.name = channel.channelName;
            item.iconURL = channel.icon;
            // Every channel whose id equals defaultChannel is selected. With ids 3 and 5 and
            // default 5, the statuses are 2 and 1; an unmatched default such as -1 selects none.
            item.setStatus(channel.channelID == defaultChannel ? 1 : 2);
            items.add(item);
        }
        return items;
    }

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
