/*
 * Presenter that pushes the listen-mode answer into an OtherViewCallback. bindData is where the
 * answer comes in. Each call first sets the section's visibility. If the data reaches
 * settingItems, it then fills the title, description, switches, destination and dates in that
 * order.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.modesettings.dest.DestPresenter;
import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.view.base.ModePresenter;

/**
 * Fills the other-settings section from the listen-mode answer: its title and description, the
 * switches, the driver's destination and the traffic-control dates. Without filter settings the
 * section is hidden.
 */
public class OtherPresenter implements ModePresenter {

    private final OtherViewCallback view;
    private DestPresenter destPresenter;

    public OtherPresenter(Context context, OtherViewCallback view) {
        this.view = view;
    }

    public void setDestPresenter(DestPresenter destPresenter) {
        this.destPresenter = destPresenter;
    }

    public void bindData(ListenModeResponse response) {
        // A missing link anywhere from the answer down to settingItems hides the whole section,
        // and no other callback is called.
        if (response == null || response.data == null || response.data.fiterOrder == null
                || response.data.fiterOrder.settingItems == null) {
            view.setOtherViewVisibility(View.GONE);
            return;
        }
        // Set explicitly on every full bind, so a section hidden by an earlier call shows again.
        view.setOtherViewVisibility(View.VISIBLE);
        FiterOrder fiterOrder = response.data.fiterOrder;
        view.setRealTitle(fiterOrder.title);
        view.setRealTitleDesc(fiterOrder.titleDesc);
        // buttonList and trafficControl can still be null here; only settingItems itself is
        // checked.
        view.addSwitchView(fiterOrder.settingItems.buttonList);
        // The destination comes from the answer's getRealDest, not from fiterOrder.
        view.addDestView(response.getRealDest());
        view.addLimitDateView(fiterOrder.settingItems.trafficControl);
    }
}
