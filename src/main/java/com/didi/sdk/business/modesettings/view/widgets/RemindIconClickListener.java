/*
 * Tap handler for a row's remind icon: it hands the link fixed at bind time to
 * FragmentPageResolver.
 */
package com.didi.sdk.business.modesettings.view.widgets;

import android.view.View;

import com.didi.sdk.business.api.FragmentPageResolver;

/**
 * A tap on a traffic-control row's remind icon opens the row's remind page.
 */
class RemindIconClickListener implements View.OnClickListener {

    private final String remindLink;

    RemindIconClickListener(LimitDateView.ItemAdapter adapter, String remindLink,
                            LimitDateView.ItemAdapter.ItemViewHolder viewHolder) {
        this.remindLink = remindLink;
    }

    @Override
    public void onClick(View v) {
        // Uses the tapped view's context, so the page opens from the screen holding the row.
        FragmentPageResolver.getInstance().openPage(v.getContext(), remindLink);
    }
}
