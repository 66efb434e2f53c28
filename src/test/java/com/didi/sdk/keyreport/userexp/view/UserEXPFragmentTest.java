/*
 * Robolectric tests for UserEXPFragment, the event vote panel. Each test starts
 * DriverBackendServer and the network layer, then adds the fragment to a FragmentActivity through
 * show. The tests check which of the vote and commit areas are visible, when the panel closes and
 * what it reports. The EventVoteParams listener appends the event id to reported, and the tests
 * expect that to happen exactly when the panel closes. EventDialog.sEventDialogShow is a shared
 * flag that the tests read to tell whether a panel is open.
 */
package com.didi.sdk.keyreport.userexp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.net.NetTestSetup;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupDialog;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventDialog;
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.eventreport.EventVoteParams;
import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserEXPFragmentTest {

    /**
     * Event ids reported through params.listener; "42" is the only id any panel here uses.
     */
    private final List<String> reported = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before every test and stopped in tearDown, so each test talks to a freshly
        // started backend.
        DriverBackendServer.start(0);
        NetTestSetup.startNetLayer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        DriverBackendServer.stop();
    }

    private UserEXPFragment show(boolean quickComment, Float speed) {
        return show(quickComment, speed, false);
    }

    /**
     * Builds a panel for event "42" of type 3. The speed argument is what updateSpeedListener
     * returns, with null meaning no known speed, and closeOnTouch sets isCloseTouchOutside.
     * Executing pending transactions and idling the looper before returning means the view already
     * exists when the caller reads it.
     */
    private UserEXPFragment show(boolean quickComment, Float speed, boolean closeOnTouch) {
        EventVoteParams params = new EventVoteParams();
        params.isCloseTouchOutside = closeOnTouch;
        params.eventId = "42";
        params.type = 3;
        params.isSupportQuickComment = quickComment;
        params.listener = reported::add;
        BottomPopupDialog.ExtendData extend = new BottomPopupDialog.ExtendData();
        extend.updateSpeedListener = () -> speed;
        UserEXPFragment fragment = UserEXPFragment.Companion.newInstance(
                UserEXPViewModel.arguments(params, null, extend, null, false, false, 0));
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void panelHidesItsVoteWithoutADetailAndTheBackKeyClosesIt() throws Exception {
        UserEXPFragment fragment = show(false, null);
        View root = fragment.requireView();
        assertTrue(fragment.isOpen());
        assertTrue(EventDialog.sEventDialogShow);
        View vote = root.findViewById(R.id.report_vote_layout);
        // The report server stand-in has no vote detail for the event: the vote area hides.
        long end = System.currentTimeMillis() + 10_000;
        while (vote.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, vote.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.fl_commit_layout).getVisibility());

        // The back key is not consumed by the view, which returns false, yet the panel still
        // closes. The event id is reported, the shared flag clears and the fragment leaves the
        // container.
        assertFalse(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("42"), reported);
        assertFalse(EventDialog.sEventDialogShow);
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void quickCommentIsRefusedAboveTwentyAndOpensItsTagsOtherwise() {
        // A speed of 25 is above the limit of 20 named by the test. The commit click therefore
        // shows the driving-safety toast and opens no tag popup.
        UserEXPFragment fast = show(true, 25f);
        View commit = fast.requireView().findViewById(R.id.fl_commit_layout);
        assertEquals(View.VISIBLE, commit.getVisibility());
        commit.performClick();
        assertEquals("当前车速较快，请勿分心驾驶", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // A null speed counts as slow, so the same click opens the tag popup.
        UserEXPFragment slow = show(true, null);
        View root = slow.requireView();
        root.findViewById(R.id.fl_commit_layout).performClick();
        PopupWindow tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tags.isShowing());
        // The praise tag plays only its own animation and closes the tags.
        ((ViewGroup) tags.getContentView()).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_commit_boast_lav).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.fl_commit_update_lav).getVisibility());
        assertFalse(tags.isShowing());
    }

    @Test
    public void aTouchClosesThePanelOnlyWhenTheEventAsksForIt() {
        // One down event at (1,1) is used for both panels. Only the panel built with closeOnTouch
        // true consumes it and closes.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        UserEXPFragment kept = show(false, null, false);
        kept.requireView().dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idle();
        // Without the flag, the touch neither reports the event nor removes the panel.
        assertTrue(reported.isEmpty());
        assertTrue(kept.isAdded());

        UserEXPFragment closing = show(false, null, true);
        assertTrue(closing.requireView().dispatchTouchEvent(down));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("42"), reported);
        assertFalse(EventDialog.sEventDialogShow);
    }
}
