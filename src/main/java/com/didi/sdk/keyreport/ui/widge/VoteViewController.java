/*
 * Ties the visibility of the vote area and its animation layout to whether a vote detail exists;
 * the two always change together.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.view.View;

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

/**
 * The vote area of an event's panel: shown once the event's vote detail came, hidden without one.
 */
public class VoteViewController {

    private final View contentView;
    private final ReportVoteLayout voteLayout;
    private final View lottieLayout;

    public VoteViewController(View contentView, ReportVoteLayout voteLayout, View lottieLayout) {
        this.contentView = contentView;
        this.voteLayout = voteLayout;
        this.lottieLayout = lottieLayout;
    }

    public void bind(EventVoteDetail detail) {
        int visibility = detail == null ? View.GONE : View.VISIBLE;
        voteLayout.setVisibility(visibility);
        lottieLayout.setVisibility(visibility);
        // Asks the panel to measure again, because showing or hiding the two views changes its
        // height.
        contentView.requestLayout();
    }
}
