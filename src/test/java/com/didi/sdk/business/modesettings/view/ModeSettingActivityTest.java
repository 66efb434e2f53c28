/*
 * Drives the mode settings screen against a local driver backend. Each test stores a listen-mode
 * JSON for one driver token, starts the activity, waits for the screen to fill from the backend's
 * answer, then taps switches or traffic-control rows and checks both the views and what the
 * backend saved. setUp starts the backend and the net layer and only then sets the token, so every
 * request of the screen is filed under DRIVER. Loading and saving run off the main thread, so the
 * tests poll with await, which keeps running the main looper until a condition holds or ten
 * seconds pass.
 */
package com.didi.sdk.business.modesettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.foundation.tts.engine.TtsPlayer;
import com.didi.sdk.foundation.net.NetTestSetup;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import java.util.function.BooleanSupplier;

import app.log.TtsEngineListener;
import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingActivityTest {

    /**
     * Token the requests carry; the backend keeps the listen mode per token, so setListenMode and
     * getListenMode here touch the same record the screen reads and writes.
     */
    private static final String DRIVER = "driver-m";

    private DriverBackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = DriverBackendServer.start(0);
        // Must come before the token is set: it clears the manager's init callback and installs a
        // new one, so a token set earlier would be lost.
        NetTestSetup.startNetLayer();
        ((DefaultNetInitCallBack) NetRequestManager.getInstance().getInitCallBack()).setToken(DRIVER);
    }

    @After
    public void tearDown() {
        DriverBackendServer.stop();
        // Keeps one test's speech listener from collecting prompts spoken in the next.
        TtsPlayer.INSTANCE.setCallback(null);
    }

    /**
     * Each pass runs what is queued on the main looper, so callbacks posted after the backend
     * answers reach the views, then sleeps 20 ms to give the network threads time. It returns the
     * condition's last value instead of failing, so callers wrap it in assertTrue, and a missing
     * answer shows up as false after ten seconds rather than as a hang.
     */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The switch list comes with the backend's answer, after the screen is up. */
    private static RecyclerView awaitSwitches(ModeSettingActivity activity) throws InterruptedException {
        // Finding the view is not enough: position 0 has a holder only once the adapter has bound
        // the backend's list.
        assertTrue(await(() -> activity.findViewById(R.id.rv_mode_setting) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_mode_setting)).findViewHolderForAdapterPosition(0) != null));
        return activity.findViewById(R.id.rv_mode_setting);
    }

    @Test
    public void showsTheBackendsSwitchesAndSavesATappedOne() throws Exception {
        // One switch that starts off (button_value 0) and has no box, so a tap saves at once.
        backend.setListenMode(DRIVER, "{\"title\":\"Order filter\",\"title_desc\":\"Orders you hear\","
                + "\"setting_items\":{\"button_list\":[{\"button_key\":\"far_orders\","
                + "\"button_title\":\"Far orders\",\"button_value\":0}]}}");

        ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
        View section = activity.findViewById(R.id.mode_setting_other_view);
        TextView title = activity.findViewById(R.id.mode_setting_real_title_tv);
        // The section appears only after the answer is applied, hence the wait before reading the
        // title.
        assertTrue(await(() -> section.getVisibility() == View.VISIBLE));
        assertEquals("Order filter", title.getText().toString());

        RecyclerView switches = awaitSwitches(activity);
        View row = switches.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Far orders", ((TextView) row.findViewById(R.id.mode_setting_switch_title_tv)).getText().toString());
        View toggle = row.findViewById(R.id.mode_setting_switch);
        // The tap guard (ClickUtils) keeps the last tap's time across tests; tapping late on this
        // test's clock leaves it past where the next test's clock starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        toggle.performClick();

        // The switch shows its new state at once; the save to the backend follows later.
        assertTrue(toggle.isSelected());
        // Passes once the stored record has the switch flipped from 0 to 1.
        assertTrue(await(() -> backend.getListenMode(DRIVER).contains("\"button_value\":1")));
    }

    @Test
    public void aSwitchLeavingItsBoxValueShowsTheBoxFirst() throws Exception {
        // One switch that starts on (button_value 1) and carries a box, so the first tap, turning
        // it off, is the case that shows the box.
        backend.setListenMode(DRIVER, "{\"title\":\"Order filter\",\"setting_items\":{\"button_list\":[{"
                + "\"button_key\":\"carpool\",\"button_title\":\"Carpool\",\"button_value\":1,"
                + "\"box_info\":{\"opportunity\":1,\"title\":\"Turn carpool off?\",\"desc\":\"Fewer orders\","
                + "\"button_list\":[{\"text\":\"OK\",\"type\":1,\"highlight\":1}]}}]}}");
        ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
        RecyclerView switches = awaitSwitches(activity);
        View toggle = switches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mode_setting_switch);
        // A value of 1 from the backend shows as the selected state.
        assertTrue(toggle.isSelected());

        // Past the other switch test's tap, which the tap guard keeps (see above).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(3));
        toggle.performClick();
        // The box's title becomes the dialog's title.
        assertEquals("Turn carpool off?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The off value is saved while the box is still up, without any of its buttons being
        // pressed.
        assertTrue(await(() -> backend.getListenMode(DRIVER).contains("\"button_value\":0")));

        // Back on: the switch leaves 0, not the box's value, so no box.
        int shown = ShadowAlertDialog.getShownDialogs().size();
        // Moves the clock past this test's first tap so the tap guard lets the second one through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        toggle.performClick();
        assertTrue(toggle.isSelected());
        // Same number of shown dialogs as before this tap, so turning the switch back on opened no
        // box.
        assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
    }

    /** The texts whose speech started (the engine's task id of a prompt is its text's hash code). */
    private static List<Integer> listenToSpeech() {
        List<Integer> started = new ArrayList<>();
        TtsPlayer.INSTANCE.setCallback(new TtsEngineListener() {
            public void onStart(int id) { }
            public void onPause(int id) { }
            public void onResume(int id) { started.add(id); }
            public void onStop(int id) { }
            public void onAudioData(int id, byte[] bytes, int length) { }
            public void onError(int code) { }
        });
        return started;
    }

    @Test
    public void aSwitchSpeaksItsWordsForEachWayAndItsBoxButtonOpensThatButtonsPage() throws Exception {
        // The switch starts on, has a spoken text for each direction, and has a box with two
        // buttons that each carry their own link.
        backend.setListenMode(DRIVER, "{\"title\":\"Order filter\",\"setting_items\":{\"button_list\":[{"
                + "\"button_key\":\"night\",\"button_title\":\"Night orders\",\"button_value\":1,"
                + "\"on_tts_text\":\"Night orders on\",\"off_tts_text\":\"Night orders off\","
                + "\"box_info\":{\"opportunity\":1,\"title\":\"Turn night orders off?\",\"button_list\":["
                + "{\"text\":\"Rules\",\"type\":2,\"link\":\"https://example.test/rules\"},"
                + "{\"text\":\"OK\",\"type\":1,\"highlight\":1,\"link\":\"https://example.test/ok\"}]}}]}}");
        // Registered before the screen starts so that no prompt is missed.
        List<Integer> spoken = listenToSpeech();
        ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
        RecyclerView switches = awaitSwitches(activity);
        View toggle = switches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mode_setting_switch);

        // Past the other switch tests' taps, which the tap guard keeps (see above).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6));
        toggle.performClick();
        // The highlighted button is the dialog's positive one, though it is the box's second.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the click's work finish; the started activity carries the highlighted
        // button's link as its data.
        assertEquals("https://example.test/ok", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // Second tap, turning the switch back on.
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap turned the switch off and the second turned it back on, so the off text
        // comes first and each direction speaks only its own text.
        assertEquals(List.of("Night orders off".hashCode(), "Night orders on".hashCode()), spoken);
    }

    /**
     * Idles first so the picker fragment's transaction has committed and findFragmentByTag finds
     * it. Idles again afterwards so whatever the confirmation posts, the next picker or the range
     * box, is up before the caller goes on. It fails with a null pointer if no picker with that
     * tag is showing.
     */
    private static void confirmPicker(ModeSettingActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("limit_date");
        picker.requireView().findViewById(R.id.confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedTrafficControlRangeStaysWithinItsDaysAndIsSaved() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 2, 8, 0, 0);
        // The backend's dates are whole seconds, so the millisecond time is divided by 1000.
        long first = day.getTimeInMillis() / 1000;
        // Ten days later in seconds (10 × 24 × 3600 = 864000); the two values bound
        // can_choose_date.
        long last = first + 10 * 24 * 3600;
        // Both ends start at -1 with picking enabled, control_num is 3, which gives the end picker
        // its three days, and the box texts hold %@ marks that the screen fills in.
        backend.setListenMode(DRIVER, "{\"title\":\"Order filter\",\"setting_items\":{\"traffic_control\":{\"item_data\":[{"
                + "\"title\":\"Plate limit\","
                + "\"control_stime\":{\"enable\":1,\"value\":-1,\"default_title\":\"Start\"},"
                + "\"control_etime\":{\"enable\":1,\"value\":-1,\"default_title\":\"End\"},"
                + "\"choose_date_info\":{\"can_choose_date\":[" + first + "," + last + "],\"control_num\":3,"
                + "\"box_info\":{\"title\":\"%@ days\",\"desc\":\"%@ to %@, free on %@\","
                + "\"button_list\":[{\"text\":\"OK\",\"type\":1,\"highlight\":1}]}}}]}}}");

        ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
        assertTrue(await(() -> activity.findViewById(R.id.mode_setting_limit_listview) != null));
        ListView rows = activity.findViewById(R.id.mode_setting_limit_listview);
        // getView with no view to reuse builds a new row from the adapter's current data, which is
        // how the later checks see the row after each save.
        View row = rows.getAdapter().getView(0, null, rows);
        // Opens the start picker.
        row.findViewById(R.id.mode_setting_limit_content_tv).performClick();

        confirmPicker(activity); // the first day offered as the start
        confirmPicker(activity); // the end picker offers that day and the two after it; the first is taken

        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        // Start and end fall on the same day, so the count put in for %@ is 1.
        assertEquals("1 days", shadowOf(range).getTitle().toString());
        // The saved record carries isUpdate once the range has reached the backend.
        assertTrue(await(() -> backend.getListenMode(DRIVER).contains("\"isUpdate\":true")));
        assertEquals(first, savedTime("control_stime"));
        assertEquals(first, savedTime("control_etime"));

        // The picked range shows its dates and a close icon, which clears it and saves that.
        View picked = rows.getAdapter().getView(0, null, rows);
        // Both ends show the same day, since only one day was picked.
        assertEquals("03月02日 - 03月02日", ((TextView) picked.findViewById(R.id.setBox_tv)).getText().toString());
        View close = picked.findViewById(R.id.settingBox_close_img);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The close icon clears the range.
        close.performClick();
        // Clearing puts both ends back to -1, the value they had before any pick.
        assertTrue(await(() -> savedTime("control_stime") == -1 && savedTime("control_etime") == -1));
        // A new row built from the cleared data has no close icon.
        assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.settingBox_close_img).getVisibility());
    }

    /** A traffic control row that comes without its dates shows its title and no dates. */
    @Test
    public void aTrafficControlRowWithoutDatesShowsItsTitle() throws Exception {
        // An item with a title and nothing else.
        backend.setListenMode(DRIVER, "{\"title\":\"Order filter\",\"setting_items\":{\"traffic_control\":{\"item_data\":[{"
                + "\"title\":\"Plate limit\"}]}}}");

        ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
        assertTrue(await(() -> activity.findViewById(R.id.mode_setting_limit_listview) != null));
        ListView rows = activity.findViewById(R.id.mode_setting_limit_listview);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Plate limit", ((TextView) row.findViewById(R.id.mode_setting_limit_title_tv)).getText().toString());
        // The date text stays blank.
        assertEquals("", ((TextView) row.findViewById(R.id.setBox_tv)).getText().toString());
    }

    /**
     * Reads one end of the first traffic-control item from the stored record. Gson returns null
     * for a missing member, so a record without this path throws here, and inside await that ends
     * the test.
     */
    private long savedTime(String which) {
        JsonObject saved = JsonParser.parseString(backend.getListenMode(DRIVER)).getAsJsonObject()
                .getAsJsonObject("setting_items").getAsJsonObject("traffic_control")
                .getAsJsonArray("item_data").get(0).getAsJsonObject();
        return saved.getAsJsonObject(which).get("value").getAsLong();
    }
}
