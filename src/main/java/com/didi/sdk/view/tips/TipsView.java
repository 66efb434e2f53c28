package com.didi.sdk.view.tips;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A tip shown beside an anchor view (ui.tips.TipsPresenter.show).
 */
public class TipsView extends FrameLayout {
    public TipsView(Context context) {
        super(context);
    }
}
