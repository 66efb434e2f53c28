/*
 * Checks the end-off intervention dialog. Tests put an activity on the shared activity stack, show
 * the dialog from a JSON payload, then check both the dialog and the intervention flag on the
 * online-state service. That flag belongs to a singleton, so tearDown resets it and removes the
 * activity, which keeps one test's state out of the next. One test also checks that showing the
 * dialog empties the unreported tracks stored through the track executor.
 */
package com.didi.sdk.business.core.carstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.locationreport.db.DriverDatabase;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import com.peltelin.driver.gsui.base.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EndOffInterveneDialogTest {

    private AppCompatActivity activity;

    private void onTop() {
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme when
        // onCreate runs.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
        // The activity is both pushed and made current; without one the dialog is not shown, as
        // the last test checks.
        ActivityStack.getInstance().push(activity);
        ActivityStack.getInstance().setCurrent(activity);
    }

    @After
    public void tearDown() {
        if (activity != null) {
            ActivityStack.getInstance().remove(activity);
        }
        // Reset even when a test fails before closing the dialog, since the state lives in a
        // singleton.
        OnlineStateBusinessService.getInstance().getInterveneState().setShowing(false);
    }

    @Test
    public void showsTheServersTextAndClosingEndsTheIntervention() {
        onTop();
        EndOffInterveneDialog.showEndOffIntervene(
                "{\"title\":\"Stay online?\",\"content\":\"Orders are near\",\"leftButton\":\"Stay\",\"rightButton\":\"Go offline\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Stay online?", ((TextView) dialog.findViewById(com.didi.sdk.base.privatelib.R.id.kf_dialog_title)).getText().toString());
        assertTrue(OnlineStateBusinessService.getInstance().getInterveneState().isShowing());

        // Idling runs anything the click posted to the main looper before the checks.
        dialog.findViewById(com.didi.sdk.base.privatelib.R.id.kf_dialog_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(OnlineStateBusinessService.getInstance().getInterveneState().isShowing());
    }

    @Test
    public void closingTheShownDialogFromCodeEndsTheIntervention() {
        onTop();
        EndOffInterveneDialog.showEndOffIntervene("{\"title\":\"Stay online?\",\"content\":\"Orders are near\"}");
        EndOffInterveneDialog dialog = (EndOffInterveneDialog) ShadowDialog.getLatestDialog();
        assertTrue(OnlineStateBusinessService.getInstance().getInterveneState().isShowing());

        // Closing from code must clear the same flag that the button clears.
        dialog.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(OnlineStateBusinessService.getInstance().getInterveneState().isShowing());
    }

    @Test
    public void showingTheInterventionClearsTheStoredTrack() throws Exception {
        Track track = new Track();
        track.mPhone = "encrypted-phone";
        track.mLocationData = new Track.LocationData();
        track.mLocationData.mLat = 39.9;
        track.mOrderData = new Track.OrderData(4, "order-1", 0);
        // Stored and read on the track executor, so that no clear queued by another thread falls in between.
        assertEquals(39.9, TrackManager.getTrackExecutor().submit(() -> {
            DriverDatabase.getInstance().insertTrack(track);
            return DriverDatabase.getInstance().queryUnreported("encrypted-phone", 10).get(0).mLocationData.mLat;
        }).get(), 0);

        onTop();
        EndOffInterveneDialog.showEndOffIntervene("{\"title\":\"Stay online?\",\"content\":\"Orders are near\"}");
        // Waits until a no-op submitted after the show has run on the track executor, then reads
        // the table.
        TrackManager.getTrackExecutor().submit(() -> null).get();
        assertTrue(DriverDatabase.getInstance().queryUnreported("encrypted-phone", 10).isEmpty());
    }

    @Test
    public void nothingShowsWithoutAnActivityOrWithBadData() {
        // This runs before onTop, so there is no current activity and the flag must stay false.
        EndOffInterveneDialog.showEndOffIntervene("{\"title\":\"x\"}");
        assertFalse(OnlineStateBusinessService.getInstance().getInterveneState().isShowing());

        onTop();
        EndOffInterveneDialog dialog = new EndOffInterveneDialog(activity);
        // Malformed JSON leaves offInterveneData null and does not throw.
        dialog.loadFromJson("not json");
        assertEquals(null, dialog.offInterveneData);
    }
}
