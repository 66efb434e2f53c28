/*
 * Checks how the car-status intercept processor turns a set-online response into a dialog, and
 * what that dialog's buttons do. Each test builds an AppCompat activity and registers it on the
 * shared activity stack, because the processor shows nothing without one. Responses come in an old
 * form (message, two texts and two URLs in data), a new form (dialog info under interceptData), or
 * as server JSON whose small window type gives a kf dialog. Results are read from the dialog that
 * Robolectric last shows, the next started activity's data URL, callbacks and broadcasts. Posted
 * work runs only after the main looper is idled, so the asserts follow idle calls.
 */
package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.google.gson.Gson;
import com.peltelin.driver.gsui.base.ActivityStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each test gets a fresh activity but shares the process-wide stack and intervene state, which
 * tearDown puts back.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStatusInterceptProcessorTest {
    private AppCompatActivity activity;
    /**
     * A single processor per test instance; JUnit creates a new instance for each test.
     */
    private final CarStatusInterceptProcessor processor = new CarStatusInterceptProcessor();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompat widgets need an AppCompat theme, set before setup() creates the views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
        ActivityStack.getInstance().push(activity);
        // Pushed and made current, so the processor finds a foreground activity to show its dialog
        // on.
        ActivityStack.getInstance().setCurrent(activity);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().remove(activity);
        // The intervene flag is a singleton field; one test sets it to true, and it must not leak
        // into later tests.
        OnlineStateBusinessService.getInstance().getInterveneState().setShowing(false);
    }

    /**
     * Builds the old response form, in which everything sits in data; null texts let a test leave
     * a button out.
     */
    private static OnlineStateBusinessServiceProvider.SetOnlineStatusResponse oldForm(String left, String right) {
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response = new OnlineStateBusinessServiceProvider.SetOnlineStatusResponse();
        // SetOnlineStatusData is an inner class, so it has to be created through its enclosing
        // response.
        response.data = response.new SetOnlineStatusData();
        response.data.dialog_msg = "Your car needs a check";
        response.data.btn_left = left;
        response.data.left_url = "https://example.test/left";
        response.data.btn_right = right;
        response.data.right_url = "https://example.test/right";
        return response;
    }

    @Test
    public void oldFormConfirmOpensTheLeftPageAndClosingTellsTheCanceledCallback() {
        List<String> answers = new ArrayList<>();
        Callback callback = new Callback() {
            public void onConfirm(boolean isFromSwitch) { answers.add("confirm"); }
            public void onCancel(boolean isFromSwitch) { answers.add("cancel"); }
        };
        // true means a dialog was shown; isFromSwitch is passed as true here.
        assertTrue(processor.process(true, oldForm("Check", "Later"), callback));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The left button carries the first text, "Check".
        dialog.findViewById(R.id.kf_dialog_btn_left).performClick();
        // Dismissal and the page start are posted, so the main looper must run before they can be
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("https://example.test/left", shadowOf(activity).getNextStartedActivity().getDataString());
        // Closing reports only onCancel, even though the left page was opened; onConfirm is never
        // called.
        assertEquals(Collections.singletonList("cancel"), answers);
    }

    @Test
    public void oldFormWithOnlyTheRightTextOpensTheRightPage() {
        // With the left text null, the single remaining button sits in the left slot but opens the
        // right URL; a null callback must not throw.
        assertTrue(processor.process(false, oldForm(null, "Details"), null));
        ShadowDialog.getLatestDialog().findViewById(R.id.kf_dialog_btn_left).performClick();
        assertEquals("https://example.test/right", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void nothingToShowWithoutAMessageOrAnActivity() {
        // A response with no data gives nothing to show, so false even with an activity on top.
        assertFalse(processor.process(true, new OnlineStateBusinessServiceProvider.SetOnlineStatusResponse(), null));
        ActivityStack.getInstance().remove(activity);
        // The message is now there but the stack has no activity, so still false.
        assertFalse(processor.process(true, oldForm("a", "b"), null));
    }

    @Test
    public void newFormButtonOfTypeTwoResumesTheTripEndCountdown() {
        List<String> actions = new ArrayList<>();
        // Listens for both trip-end actions so the test can prove that only the resume action is
        // sent.
        BroadcastUtil.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, "action_finish_trip_end_page", "action_finish_trip_end_page_resume_countdown");
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response = new OnlineStateBusinessServiceProvider.SetOnlineStatusResponse();
        response.interceptData = new OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData();
        // Button type 1 is highlighted and type 2 is not; the type-2 "Wait" button is the one
        // clicked below.
        response.interceptData.hookInfo = new DialogServiceProvider.DialogInfo.Builder().setMessage("Finish the trip first")
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1).setText("Go on").setHighlighted(true).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2).setText("Wait").build())
                .build();
        assertTrue(processor.process(false, response, null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The type-2 button lands in the AlertDialog's negative slot.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the posted click handling and broadcast delivery run.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one action: the countdown resumes and the trip-end page is not finished.
        assertEquals(Collections.singletonList("action_finish_trip_end_page_resume_countdown"), actions);
    }

    @Test
    public void aSmallWindowInterceptIsAKfDialogWhoseButtonOpensItsPageAndEndsTheIntervention() {
        // Set beforehand so the last assert proves that the button click, not the test, cleared
        // it.
        OnlineStateBusinessService.getInstance().getInterveneState().setShowing(true);
        // Server-shaped JSON; windowSize 1 in hook_info makes the processor show a kf dialog
        // instead of an AlertDialog.
        OnlineStateBusinessServiceProvider.SetOnlineStatusResponse response = new Gson().fromJson("{\"data\":{\"type\":2,"
                + "\"hook_info\":{\"windowSize\":1,\"title\":\"Trip open\",\"content\":\"Finish it first\",\"button\":["
                + "{\"type\":1,\"text\":\"Finish\",\"url\":\"https://example.test/finish\"},"
                + "{\"type\":2,\"text\":\"Later\",\"url\":\"https://example.test/later\"}]}}}",
                OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.class);
        assertTrue(processor.process(false, response, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Trip open", ((TextView) dialog.findViewById(R.id.kf_dialog_title)).getText().toString());
        // The right button is the second entry in the button list, so its URL is the one for
        // "Later".
        dialog.findViewById(R.id.kf_dialog_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("https://example.test/later", shadowOf(activity).getNextStartedActivity().getDataString());
        // Any button of this dialog ends the intervention.
        assertFalse(OnlineStateBusinessService.getInstance().getInterveneState().isShowing());
    }
}
