/*
 * Mode-settings block for the driver's destination. createPresenter returns a new DestPresenter,
 * and getDestPresenter and setDest both work on the inherited presenter field. initContent
 * inflates the block's layout into this view.
 */
package com.didi.sdk.business.modesettings.dest;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.view.base.BaseModeView;

/**
 * The destination block of the mode settings: shown while the answer holds the driver's
 * destination.
 */
public class DestView extends BaseModeView<DestPresenter> {

    public DestView(Context context) {
        super(context);
    }

    @Override
    public void initContent(Context context) {
        View.inflate(context, R.layout.layout_mode_setting_dest, this);
    }

    @Override
    public DestPresenter createPresenter(Context context) {
        return new DestPresenter();
    }

    public DestPresenter getDestPresenter(Context context) {
        return presenter;
    }

    public void setDest(RealItems.RealDest dest) {
        presenter.setDest(dest);
        // Null gives GONE, so the block takes no space in the section; any destination makes it
        // visible.
        setVisibility(dest == null ? GONE : VISIBLE);
    }
}
