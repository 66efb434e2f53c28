/*
 * Runs a bottom-sheet panel on calls from the fragment and the view model. bind wires the views
 * and hands the BottomSheetBehavior to the view model. showPanel opens the panel for one event and
 * starts the auto-close wait, and the other methods restyle the panel or fill its comment line.
 * bind must run before any other call, because nearly every method uses the views it finds. The
 * auto-close wait is a Runnable posted on this view; autoClosePending records that one is due, so
 * pause can drop the post and resume can post it again.
 */
package com.didi.sdk.keyreport.userexp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupDialog;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDialog;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry;
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import app.eventreport.EventVoteParams;

/**
 * The event panel of UserEXPFragment (layout report_fragment_user_exp): a bottom sheet with the
 * title bar, the line of comments, the vote area and the quick comment button. An event that
 * closes by itself closes after its window_autoclose_time seconds (the wait stops while the page
 * is paused), or at once with the close button.
 */
public class UserEXPContainer extends LinearLayout {

    private UserEXPViewModel viewModel;
    private View titleBar;
    private View commitLayout;
    private TextView autoCloseButton;
    private TextView barrageView;
    private BottomSheetBehavior<View> behavior;
    private EventVoteParams params;
    private boolean nightMode;
    /**
     * True from showPanel until the close fires or hideAll runs. pause leaves it set so that
     * resume knows to post again.
     */
    private boolean autoClosePending;
    private final Runnable autoClose = () -> {
        // Cleared before the close is asked for, so a later resume does not post it again.
        autoClosePending = false;
        if (viewModel != null) {
            viewModel.requestClose("autoClose");
        }
    };

    public UserEXPContainer(Context context) {
        super(context);
    }

    public UserEXPContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void bind(UserEXPViewModel viewModel, View titleBar, View commitLayout) {
        this.viewModel = viewModel;
        this.titleBar = titleBar;
        this.commitLayout = commitLayout;
        autoCloseButton = findViewById(R.id.report_exp_auto_close);
        barrageView = findViewById(R.id.report_exp_barrage);
        autoCloseButton.setOnClickListener(v -> viewModel.requestClose("closeButton"));
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The behavior is found only when this view sits in a CoordinatorLayout with a
        // BottomSheetBehavior. Otherwise it stays null, and every behavior call here does nothing.
        if (lp instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) lp).getBehavior() instanceof BottomSheetBehavior) {
            behavior = (BottomSheetBehavior<View>) ((CoordinatorLayout.LayoutParams) lp).getBehavior();
            viewModel.setBottomSheetBehavior(behavior);
        }
    }

    public void showPanel(EventVoteParams params, boolean fullscreen, boolean isHideNavigation, int showType,
                          BottomPopupDialog.ExtendData extendData, View voteLayout) {
        this.params = params;
        // No parameters means no event, so the panel and any pending close go away.
        if (params == null) {
            hideAll();
            return;
        }
        setVisibility(VISIBLE);
        // Marks an event panel as up for the rest of the report's code.
        EventDialog.sEventDialogShow = true;
        voteLayout.setVisibility(VISIBLE);
        commitLayout.setVisibility(params.isSupportQuickComment ? VISIBLE : GONE);
        if (isHideNavigation) {
            setSystemUiVisibility(getSystemUiVisibility() | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        if (behavior != null) {
            behavior.setState(fullscreen ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Drops any earlier wait first, so showing a new event restarts the countdown instead of
        // closing early.
        removeCallbacks(autoClose);
        autoClosePending = params.isAutoClose && params.window_autoclose_time > 0;
        if (autoClosePending) {
            // Converts seconds to millis in long arithmetic: a window_autoclose_time of 15 posts
            // after 15000 ms.
            postDelayed(autoClose, params.window_autoclose_time * 1000L);
        }
    }

    public void refreshData() {
        if (viewModel != null) {
            viewModel.loadVote();
        }
    }

    public void setDayNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void applyTheme() {
        // Uses the mode last given to setDayNightMode, so that call must come before this one.
        setBackgroundColor(nightMode ? Color.parseColor("#091421") : Color.WHITE);
        int text = nightMode ? Color.parseColor("#AEB6BE") : Color.parseColor("#666666");
        autoCloseButton.setTextColor(text);
        barrageView.setTextColor(text);
    }

    public void clearComments() {
        barrageView.setText("");
        barrageView.setVisibility(GONE);
    }

    public void setCommentEntry(ExpCommentEntry entry, List<String> barrage) {
        // Joins the comments with a spaced dot: ["slow", "jam"] shows as "slow  ·  jam", and a
        // null list clears the text.
        barrageView.setText(barrage == null ? "" : TextUtils.join("  ·  ", barrage));
    }

    public void clearVoteDetail() {
        collapse();
    }

    public void setVoteDetail(EventVoteDetail detail) {
        setVisibility(VISIBLE);
    }

    /** The collapsed panel shows its title bar and the vote area. */
    public void setPanelPeekHeight(View voteLayout) {
        post(() -> {
            if (behavior != null) {
                // Posted so that both views are laid out and give real heights: a 48 px title bar
                // and a 200 px vote area make a 248 px peek.
                behavior.setPeekHeight(titleBar.getHeight() + voteLayout.getHeight());
            }
        });
    }

    public void setAutoCloseBtnVisibility(int visibility) {
        autoCloseButton.setVisibility(visibility);
    }

    /** The line of comments shows only for an event whose parameters ask for it. */
    public void setBarrageViewVisibility(int visibility) {
        // VISIBLE becomes GONE unless the shown event asked for the line. Other values pass
        // unchanged, so INVISIBLE stays INVISIBLE.
        barrageView.setVisibility(visibility == VISIBLE && (params == null || !params.isShowBarrage) ? GONE : visibility);
    }

    public void hideAll() {
        removeCallbacks(autoClose);
        autoClosePending = false;
        setVisibility(GONE);
    }

    public void pause() {
        // Drops the post but keeps autoClosePending, so resume can start the wait again.
        removeCallbacks(autoClose);
    }

    public void resume() {
        if (autoClosePending && params != null) {
            removeCallbacks(autoClose);
            // The wait starts over in full, not from where pause left it: paused 10 s into a 15 s
            // wait, the panel closes 15 s after resume.
            postDelayed(autoClose, params.window_autoclose_time * 1000L);
        }
    }

    public boolean isCollapsed() {
        // Without a behavior, the panel counts as collapsed.
        return behavior == null || behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    public void collapse() {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
