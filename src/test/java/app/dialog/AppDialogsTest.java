/*
 * Drives three dialogs on a started plain Activity under Robolectric: MapDialog's static show,
 * UpdateDialog's progress and loading state, and LoadingDialogHelper. The helper holds its current
 * LoadingDialog in a field. The tests read the dialogs' package-visible views and fields directly,
 * and ShadowDialog finds the dialog that MapDialog opened.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.lannotia.MapDialog;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The part's dialogs, which no line of the first commit opens (README, part app-a). */
@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theMapDialogShowsItsTextsAndItsConfirmCloses() {
        // The first string id is the text expected in content_view; the second id is passed too,
        // but only the first is checked.
        MapDialog.show(activity, R.string.hh_main_driver_sdk_loading, R.string.hh_main_txt_upgrade_percent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.hh_main_driver_sdk_loading),
                ((TextView) dialog.findViewById(R.id.content_view)).getText().toString());

        // A click on the confirm layout must dismiss the dialog.
        dialog.findViewById(R.id.confirm_view_layout).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theUpdateDialogCapsItsProgressAndLeavesOneButtonWhileLoading() {
        UpdateDialog dialog = new UpdateDialog(activity);
        // Worked numbers: 30 of 40 shows as 75; 50 of 40 would be 125 but shows as 100, so the
        // percentage is capped at 100.
        dialog.setProgress(40, 30);
        assertEquals("75", dialog.progressValue.getText().toString());
        dialog.setProgress(40, 50);
        assertEquals("100", dialog.progressValue.getText().toString());

        // While loading, only one control remains visible: submit is gone, and cancel becomes an
        // unclickable label showing the upgrade-percent string.
        dialog.showProgress();
        assertEquals(View.GONE, dialog.submitButton.getVisibility());
        assertFalse(dialog.cancelButton.isClickable());
        assertEquals(activity.getString(R.string.hh_main_txt_upgrade_percent), dialog.cancelButton.getText().toString());
    }

    @Test
    public void theLoadingHelperKeepsOneDialogAndForgetsACancelledOne() {
        LoadingDialogHelper helper = new LoadingDialogHelper(activity);
        helper.show(true);
        LoadingDialog first = helper.dialog;
        // A second call, now with a message, replaces the shown dialog rather than reusing it: the
        // first is hidden and a new instance takes the field. A blank message leaves msgView gone.
        helper.showMessage(true, " ");
        assertFalse(first.isShowing());
        assertNotSame(first, helper.dialog);
        assertEquals(View.GONE, helper.dialog.msgView.getVisibility());

        // Cancelling the dialog directly, not through the helper, must still clear the helper's
        // state. The main looper is idled so the cancel's posted callbacks run before isShowing is
        // read.
        helper.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isShowing());
    }

    @Test
    public void theLoadingHelperShowsAgainAfterADismiss() {
        LoadingDialogHelper helper = new LoadingDialogHelper(activity);
        helper.show(true);
        // After a dismiss, the next show must bring up a showing dialog again rather than stay on
        // the dismissed one.
        helper.dismiss();
        assertFalse(helper.isShowing());

        helper.show(true);
        assertTrue(helper.isShowing());
        assertTrue(helper.dialog.isShowing());
    }
}
