/*
 * A mode-settings section whose presenter drives it through OtherViewCallback. initContent
 * inflates a title, a description and a child container. The presenter sets the texts and
 * visibility, then calls the add methods. Each add method appends a new child to childLayout, so
 * repeated calls stack more views rather than replacing earlier ones. addDestView also passes the
 * new DestView's presenter to OtherPresenter, so the presenter field must already hold an
 * OtherPresenter.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.dest.DestView;
import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didi.sdk.business.modesettings.view.base.BaseModePresenter;
import com.didi.sdk.business.modesettings.view.base.BaseModeView;
import com.didi.sdk.business.modesettings.view.widgets.LimitDateView;
import com.didi.sdk.business.modesettings.view.widgets.SwitchView;
import com.didi.sdk.tools.utils.StringUtils;
import com.didi.sdk.tools.widgets.KfTextView;

import java.util.List;

public class OtherView extends BaseModeView implements OtherViewCallback {

    private KfTextView titleText;
    private KfTextView descText;
    private LinearLayout childLayout;

    public OtherView(Context context) {
        super(context);
    }

    public OtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public OtherPresenter createPresenter(Context context) {
        return new OtherPresenter(context, this);
    }

    /**
     * Creates the presenter once on first use. Later calls return the same instance stored in the
     * inherited field.
     */
    public BaseModePresenter getPresenter(Context context) {
        if (presenter == null) {
            presenter = createPresenter(context);
        }
        return presenter;
    }

    @Override
    public void initContent(Context context) {
        View view = View.inflate(context, R.layout.layout_mode_setting_other, this);

        titleText = view.findViewById(R.id.mode_setting_real_title_tv);
        descText = view.findViewById(R.id.mode_setting_real_msg_tv);
        childLayout = view.findViewById(R.id.mode_setting_other_child_layout);
    }

    @Override
    public void setRealTitle(String text) {
        // Null or empty text hides the title rather than showing a blank line.
        if (!StringUtils.isEmpty((CharSequence) text)) {
            titleText.setText(text);
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }
    }

    @Override
    public void setRealTitleDesc(String text) {
        // The description follows the same rule as the title: null or empty text hides it.
        if (!StringUtils.isEmpty((CharSequence) text)) {
            descText.setText(text);
            descText.setVisibility(VISIBLE);
        } else {
            descText.setVisibility(GONE);
        }
    }

    @Override
    public void setOtherViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void addSwitchView(List<Switch> items) {
        // A null or empty list adds nothing, so no hidden SwitchView is left in the container.
        if (items == null || items.isEmpty()) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the context field inherited from BaseModeView.
        SwitchView switchView = new SwitchView(context);
        switchView.setLayoutParams(layoutParams);
        childLayout.addView(switchView);
        // The switches are set after the view is attached, and setSwitches makes the SwitchView
        // visible because the list is non-empty.
        switchView.setSwitches(items);
    }

    @Override
    public void addDestView(RealItems.RealDest dest) {
        if (dest == null) return;
        DestView destView = new DestView(context);
        childLayout.addView(destView);
        ((OtherPresenter) presenter).setDestPresenter(destView.getDestPresenter(context));
        destView.setDest(dest);
    }

    @Override
    public void addLimitDateView(FiterOrder.TrafficControl limitDate) {
        if (limitDate == null) return;
        // The view is added only when there is at least one item to show.
        if (limitDate.itemData == null || limitDate.itemData.isEmpty()) return;
        LimitDateView limitDateView = new LimitDateView(context);
        childLayout.addView(limitDateView);
        limitDateView.setItems(limitDate.itemData);
    }
}
