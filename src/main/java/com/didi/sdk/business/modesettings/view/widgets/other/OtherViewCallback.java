/*
 * The calls OtherPresenter.bindData makes into the other-settings section; visibility takes View
 * constants such as GONE and VISIBLE.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.model.Switch;

import java.util.List;

/**
 * What OtherPresenter asks of the other-settings section.
 */
public interface OtherViewCallback {

    void setRealTitle(String text);

    void setRealTitleDesc(String text);

    void setOtherViewVisibility(int visibility);

    /**
     * May receive null, because bindData passes buttonList on without checking it.
     */
    void addSwitchView(List<Switch> items);

    void addDestView(RealItems.RealDest dest);

    void addLimitDateView(FiterOrder.TrafficControl limitDate);
}
