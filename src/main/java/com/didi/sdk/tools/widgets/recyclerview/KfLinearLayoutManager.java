package com.didi.sdk.tools.widgets.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The lists' LinearLayoutManager.
 */
public class KfLinearLayoutManager extends LinearLayoutManager {
    public KfLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
