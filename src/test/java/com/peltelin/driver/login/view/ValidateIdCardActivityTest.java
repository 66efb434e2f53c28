/*
 * Opens ValidateIdCardActivity with a token and a driver id against a local backend started once
 * for the class, then checks how the page reports the ID check. Results arrive as broadcasts,
 * which the receiver turns into booleans through isLoginSuccess and collects in results. Every
 * test opens the page through open(), which keeps the controller in page so that closeThePage can
 * destroy it. The receiver is registered before the page opens and unregistered at the end of the
 * test.
 */
package com.peltelin.driver.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ValidateIdCardActivityTest {
    /**
     * One server serves the whole class, since the tests script no answers and the backend's own
     * data decides the check.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        DriverBackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        DriverBackendServer.stop();
    }

    private final List<Boolean> results = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            results.add(ValidateIdCardActivity.isLoginSuccess(intent));
        }
    };

    /**
     * setup() creates, starts and resumes the activity; the controller is kept in page for
     * teardown and the activity instance is returned.
     */
    private ValidateIdCardActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidateIdCardActivity.class)
                .putExtra(ValidateIdCardActivity.EXTRA_TOKEN, "token-1")
                .putExtra(ValidateIdCardActivity.EXTRA_DRIVER_ID, "13800000001");
        page = Robolectric.buildActivity(ValidateIdCardActivity.class, intent).setup();
        return page.get();
    }

    private ActivityController<ValidateIdCardActivity> page;

    /** The app's screen stack is one per process: the page leaves it, so that the next test finds no screen on top. */
    @After
    public void closeThePage() {
        // Every test must call open(), because page is still null otherwise and this line would
        // throw.
        page.pause().stop().destroy();
    }

    @Test
    public void anIdTheBackendRefusesKeepsThePageOpenWithItsMessage() throws Exception {
        ValidateIdCardActivity page = open();
        View next = page.findViewById(R.id.tv_next);
        // tv_next is selected while the ID field is empty, and typing a full ID clears that state.
        assertTrue(next.isSelected());

        ((EditText) page.findViewById(R.id.et_id_num)).setText("110105194912310000");
        assertFalse(next.isSelected());
        next.performClick();
        // Waits up to about five seconds for any toast to appear.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        // the backend knows another ID number for this driver (stubs/backend/backend-data.json)
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("The ID number is not the driver's", shown.getText().toString());
        // The page stays open after a refusal so the driver can enter the ID again.
        assertFalse(page.isFinishing());
    }

    @Test
    public void goingBackReportsTheCheckAsFailed() {
        // Registered before the page opens, so the broadcast sent when the driver goes back is
        // caught.
        ValidateIdCardActivity.registerCheckResultReceiver(receiver);
        ValidateIdCardActivity page = open();

        page.findViewById(R.id.iv_back).performClick();
        // Delivers the broadcast that going back posted to the main thread.
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        ValidateIdCardActivity.unregisterCheckResultReceiver(receiver);
    }

    /** The driver's ID number, as the backend knows it (asked for sign-in unless the page says otherwise): success is reported and the page closes. */
    @Test
    public void anAcceptedIdReportsSuccessAndClosesThePage() throws Exception {
        ValidateIdCardActivity.registerCheckResultReceiver(receiver);
        // The finally block unregisters the receiver even when an assertion fails, so no receiver
        // reaches later tests.
        try {
            ValidateIdCardActivity page = open();
            ((EditText) page.findViewById(R.id.et_id_num)).setText("11010519491231002X");
            page.findViewById(R.id.tv_next).performClick();
            // Waits up to about five seconds for the result broadcast.
            for (int i = 0; i < 50 && results.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("[true]", results.toString());
            assertTrue(page.isFinishing());
        } finally {
            ValidateIdCardActivity.unregisterCheckResultReceiver(receiver);
        }
    }
}
