/*
 * Checks RideDialog's view setup and its callback. The shared callback appends "confirm" or
 * "cancel" to heard, so each test can assert which button reported and how often.
 */
package com.peltelin.driver.sdk.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RideDialogTest {
    private final StringBuilder heard = new StringBuilder();
    private final Callback callback = new Callback() {
        @Override
        public void onConfirm() {
            heard.append("confirm");
        }

        @Override
        public void onCancel() {
            heard.append("cancel");
        }
    };

    @Test
    public void theDialogShowsItsIconAndMessageAndItsConfirmTellsTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RideDialog dialog = new RideDialog(activity, RideDialog.IconType.RIGHT, callback);
        // The markup is parsed, not shown: the text view reads "Trip ended".
        dialog.setMessage("Trip <b>ended</b>");
        // An empty description hides its view (GONE).
        dialog.setDescription("");
        // A null confirm text leaves the button's default "OK".
        dialog.setConfirmButton(null);
        dialog.show();

        assertEquals(View.VISIBLE, dialog.iconView.getVisibility());
        assertEquals("Trip ended", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_desp).getVisibility());
        assertEquals("OK", dialog.confirmButton.getText().toString());

        dialog.confirmButton.performClick();
        // The confirm click both dismisses the dialog and calls onConfirm exactly once.
        assertFalse(dialog.isShowing());
        assertEquals("confirm", heard.toString());
    }

    @Test
    public void withoutIconOrMessageBothStayHiddenAndCancelTellsTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null icon type hides the icon, and no message is set, so the message view is hidden
        // too.
        RideDialog dialog = new RideDialog(activity, null, callback);
        dialog.setCancelButton("No");
        dialog.show();

        assertEquals(View.GONE, dialog.iconView.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvMsg).getVisibility());
        // Cancel calls onCancel; heard holds only "cancel".
        dialog.cancelButton.performClick();
        assertTrue(heard.toString().equals("cancel"));
    }
}
