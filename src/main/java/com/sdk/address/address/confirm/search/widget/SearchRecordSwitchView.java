/*
 * Plain LinearLayout subclass with only the two standard constructors; it adds no behaviour of its
 * own, so its layout and child views decide what the row shows.
 */
package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The switch row of the address page's search records; the address listeners are told when it is
 * turned.
 */
public class SearchRecordSwitchView extends LinearLayout {

    public SearchRecordSwitchView(Context context) {
        super(context);
    }

    public SearchRecordSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
