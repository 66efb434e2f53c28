/*
 * A plain LinearLayout whose only behaviour of its own is switching its background between the
 * night and day colours.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vote area of the key report's event panel (layout report_fragment_user_exp), drawn in the day
 * or night colours.
 */
public class ReportVoteLayout extends LinearLayout {

    public ReportVoteLayout(Context context) {
        super(context);
    }

    public ReportVoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNightMode(boolean nightMode) {
        // The night colour is the same one UserEXPContainer uses for its night background, so the
        // two match.
        setBackgroundColor(nightMode ? Color.parseColor("#091421") : Color.WHITE);
    }
}
