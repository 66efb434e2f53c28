/*
 * Tests UniversalPayErrorDialog as a fragment of a Robolectric FragmentActivity. showError hands
 * over an ErrorMessage before show attaches the dialog, and the main looper is idled so the
 * fragment transaction runs and the view exists. The test reads the message, the button text and
 * the title's visibility from the view, then clicks the button to check that its listener runs and
 * that the dialog leaves the fragment manager.
 */
package com.kf.universal.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.onecar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UniversalPayErrorDialogTest {

    @Test
    public void errorShowsItsMessageAndTheButtonRunsThenCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An array so the lambdas can change it; confirm adds 1 and cancel adds 10, so the total
        // shows which listeners ran.
        int[] clicks = {0};
        ErrorMessage error = new ErrorMessage();
        error.message = "Payment failed";
        // ErrorButton is an inner class of ErrorMessage, so it is built through the error
        // instance.
        error.confirmBtn = error.new ErrorButton("Retry", v -> clicks[0]++);
        UniversalPayErrorDialog shown = new UniversalPayErrorDialog();
        shown.showError(error);
        shown.show(activity.getSupportFragmentManager(), "pay_error");
        ShadowLooper.idleMainLooper();
        View root = shown.getView();
        assertEquals("Payment failed", ((TextView) root.findViewById(R.id.universal_common_dialog_detail)).getText().toString());
        TextView button = root.findViewById(R.id.universal_common_dialog_btn);
        assertEquals("Retry", button.getText().toString());
        // No title was set, so the title view is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.universal_common_dialog_title).getVisibility());

        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
        // The click closes the dialog and removes it by tag, which leaves "pay_error" free for the
        // second dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pay_error"));

        // With both buttons the cancel button is the one shown.
        error.cancelBtn = error.new ErrorButton("Pay later", v -> clicks[0] += 10);
        UniversalPayErrorDialog both = new UniversalPayErrorDialog();
        both.showError(error);
        both.show(activity.getSupportFragmentManager(), "pay_error");
        ShadowLooper.idleMainLooper();
        TextView shownButton = both.getView().findViewById(R.id.universal_common_dialog_btn);
        assertEquals("Pay later", shownButton.getText().toString());
        shownButton.performClick();
        // 11 = 1 from the first click + 10 from cancel; the confirm listener did not run again.
        assertEquals(11, clicks[0]);
    }
}
