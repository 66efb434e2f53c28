/*
 * Inflates a layout into a given parent on init, fills its title and one TextView per line on
 * showInfo, and removes it again on release. init must come before showInfo, which otherwise finds
 * title and lines still null.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.tripend.TripEndContract;

import java.util.List;

/**
 * The trip end screen's body for a finished trip: a heading and one line each.
 */
public class TripEndInfoView implements TripEndContract.BodyView {
    private final Context context;
    private final int layout;
    private ViewGroup root;
    private View content;
    private TextView title;
    private LinearLayout lines;

    public TripEndInfoView(Context context) {
        this(context, R.layout.trip_end_info_view);
    }

    TripEndInfoView(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void init(LayoutInflater inflater, ViewGroup root) {
        this.root = root;
        // Inflated without attaching, so the explicit addView below adds it exactly once.
        content = inflater.inflate(layout, root, false);
        title = content.findViewById(R.id.trip_end_info_title);
        lines = content.findViewById(R.id.trip_end_info_lines);
        root.addView(content);
    }

    @Override
    public void showInfo(String heading, List<String> texts) {
        title.setText(heading);
        // Old lines are removed first, so each showInfo replaces the list rather than appending to
        // it.
        lines.removeAllViews();
        for (String text : texts) {
            TextView line = new TextView(context);
            line.setText(text);
            lines.addView(line);
        }
    }

    @Override
    public void release() {
        // Covers a release before init, when root and content are still null.
        if (root != null && content != null) {
            root.removeView(content);
        }
    }
}
