/*
 * Shows the hotmap dialog fragment on a fragment activity and checks its restyled message, its
 * image size and that a button dismisses it. A second test recreates the activity and expects the
 * fragment manager to restore the dialog under its tag.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HotmapDialogTest {

    @Test
    public void showsTheMessageRestyledAndAButtonClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage("Busy area ahead")
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setText("Go").build())
                .build();
        HotmapDialog dialog = new HotmapDialog(info);
        dialog.show(activity.getSupportFragmentManager(), "hotmap");
        // show commits a fragment transaction that runs on the main looper, so the looper is idled
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Busy area ahead", dialog.getTextView().getText().toString());
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        // 18 sp in pixels is 18 times scaledDensity; at a scale of 2, for example, that is 36 px.
        assertEquals(18f * density, dialog.getTextView().getTextSize(), 0.01f);
        int side = activity.getResources().getDimensionPixelSize(com.didi.sdk.business.core.hotmap.R.dimen._150_dp);
        assertEquals(side, dialog.getImageView().getLayoutParams().width);

        LinearLayout buttons = dialog.requireView().findViewById(com.didi.sdk.business.view.R.id.hh_dialog_buttons);
        // The first child of the button row is the "Go" button added above.
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded turns false once the dismiss transaction has run.
        assertFalse(dialog.isAdded());
    }

    /** A shown dialog is rebuilt with its screen (e.g. on a turn of the device) instead of crashing the app. */
    @Test
    public void aShownDialogIsRebuiltWithItsScreen() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage("Busy area ahead")
                .build();
        new HotmapDialog(info).show(screen.get().getSupportFragmentManager(), "hotmap");
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation rebuilds the fragment from its class, not from the instance created with
        // info, so this fails if the dialog cannot be re-created that way.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("hotmap") instanceof HotmapDialog);
    }
}
