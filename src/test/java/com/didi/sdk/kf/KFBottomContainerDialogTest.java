/*
 * Tests KFBottomContainerDialog built through its Builder. show puts each dialog on a fresh
 * FragmentActivity, then the tests read the dialog's view fields directly and click its buttons.
 * By default a button click runs its listener and then dismisses the dialog.
 * setLeftBtnDismiss(false) keeps the dialog open, and the close mark dismisses it either way.
 */
package com.didi.sdk.kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.base.privatelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class KFBottomContainerDialogTest {

    /**
     * Idling the main looper after show lets the fragment transaction run. That way the dialog's
     * view fields are set before a test reads them.
     */
    private static KFBottomContainerDialog show(KFBottomContainerDialog.Builder builder) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KFBottomContainerDialog dialog = builder.build();
        dialog.show(activity.getSupportFragmentManager(), "kf");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsItsTextAndButtonsAndDismissesOnAButton() {
        AtomicInteger clicks = new AtomicInteger();
        AtomicInteger dismissed = new AtomicInteger();
        KFBottomContainerDialog dialog = show(new KFBottomContainerDialog.Builder()
                .setTitle("Title").setContent("Body")
                .setRightBtn("OK", v -> clicks.incrementAndGet())
                .setOnDismissListener(d -> dismissed.incrementAndGet()));

        assertEquals("Title", dialog.titleView.getText().toString());
        assertEquals(View.VISIBLE, dialog.contentText.getVisibility());
        // No left button and no subtitle were set, so both are GONE. The content text is VISIBLE
        // because setContent was given.
        assertEquals(View.GONE, dialog.leftButton.getVisibility());
        assertEquals(View.GONE, dialog.subtitleView.getVisibility());

        dialog.rightButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.get());
        // One click gives exactly one listener call and one dismiss callback, and the dialog is no
        // longer added.
        assertEquals(1, dismissed.get());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void buttonWithoutAutoDismissKeepsTheDialogAndContentViewIsHosted() {
        TextView extra = new TextView(org.robolectric.RuntimeEnvironment.getApplication());
        AtomicInteger closed = new AtomicInteger();
        KFBottomContainerDialog dialog = show(new KFBottomContainerDialog.Builder()
                .setLeftBtn("Later", null).setLeftBtnDismiss(false).setContentView(extra)
                .setCloseBtnClick(v -> closed.incrementAndGet()));

        dialog.leftButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        // The custom content view becomes the first child of the content container.
        assertEquals(extra, dialog.contentContainer.getChildAt(0));

        // The close mark always closes it, and tells its listener.
        dialog.requireView().findViewById(R.id.dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed.get());
        assertFalse(dialog.isAdded());
    }
}
