/*
 * Checks UpgradeDialogManager, which builds an UpgradeDialog from an UpgradeResponse and reports
 * to an UpgradeDialogListener. An optional update shows the title, three description lines and a
 * skip button, and closes on upgrade. A forced update hides skip, stays open on upgrade to show
 * download progress, then swaps the progress for an install button. An application Context shows
 * no dialog.
 */
package upgrade.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.didichuxing.upgrade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import u50.UpgradeResponse;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogManagerTest {

    /**
     * Records only what the tests look at: the response passed to onUpgrade and how many times
     * onIgnore ran.
     */
    static class Recorder implements UpgradeDialog.UpgradeDialogListener {
        UpgradeResponse upgraded;
        int ignored;

        public void onIgnore() { ignored++; }
        public void onUpgrade(UpgradeResponse response) { upgraded = response; }
        public void onShow() { }
        public void onDismiss() { }
    }

    /**
     * Builds a response with a title, button text and a description of '|'-separated parts; force
     * chooses between the forced and optional modes.
     */
    private static UpgradeResponse response(boolean force) {
        UpgradeResponse response = new UpgradeResponse();
        response.updateTitle = "New version";
        // Four parts, yet the optional dialog puts three children in msgRootLayout, so not every
        // part is shown.
        response.updateDesc = "faster|safer|smaller|unseen";
        response.updateBtn = "Upgrade";
        response.isForce = force;
        return response;
    }

    @Test
    public void optionalUpdateShowsThreeLinesAndClosesOnUpgrade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder listener = new Recorder();
        UpgradeResponse response = response(false);
        UpgradeDialogManager manager = UpgradeDialogManager.getManager();
        manager.showUpgradeDialog(activity, response, listener);
        // Idling lets the dialog's show run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isUpgradeDialogShowing());
        UpgradeDialog dialog = (UpgradeDialog) manager.dialog;
        assertEquals("New version", dialog.titleView.getText().toString());
        assertEquals(3, dialog.msgRootLayout.getChildCount());
        assertEquals(View.VISIBLE, dialog.ignoreButton.getVisibility());

        dialog.upgradeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(response, listener.upgraded);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateHidesSkipAndShowsProgressAndInstall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeDialogManager manager = UpgradeDialogManager.getManager();
        manager.showUpgradeDialog(activity, response(true), new Recorder());
        shadowOf(Looper.getMainLooper()).idle();
        UpgradeDialog dialog = (UpgradeDialog) manager.dialog;
        assertEquals(View.GONE, dialog.ignoreButton.getVisibility());

        // In forced mode the upgrade tap does not close the dialog, so it stays up for the
        // progress calls below.
        dialog.upgradeButton.performClick();
        assertTrue(dialog.isShowing());
        manager.updateDownloadProgress(40);
        assertEquals(activity.getString(R.string.download_progress_tv, "40%"), dialog.progressText.getText().toString());
        assertEquals(40, dialog.progressBar.getProgress());
        // 140 leaves the bar at its last value, 40.
        manager.updateDownloadProgress(140);
        assertEquals(40, dialog.progressBar.getProgress());

        // After this call the upgrade button is back with the install label and the progress
        // layout is hidden.
        manager.showInstallButton(true, "/data/app.apk");
        assertEquals(View.VISIBLE, dialog.upgradeButton.getVisibility());
        assertEquals(View.GONE, dialog.progressLayout.getVisibility());
        assertEquals(activity.getString(R.string.go_to_install), dialog.upgradeButton.getText().toString());
    }

    @Test
    public void applicationContextShowsNothing() {
        UpgradeDialogManager manager = UpgradeDialogManager.getManager();
        // Dismiss first, so a dialog the manager already holds cannot count as showing.
        manager.dismissUpgradeDialog();
        // An application Context is not an Activity, and the manager shows no dialog for it.
        manager.showUpgradeDialog(org.robolectric.RuntimeEnvironment.getApplication(), response(false), new Recorder());
        assertFalse(manager.isUpgradeDialogShowing());
    }
}
