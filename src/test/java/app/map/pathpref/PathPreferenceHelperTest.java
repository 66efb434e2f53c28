/*
 * Opens the path preference sheet on an AppCompatActivity and closes it through its confirm
 * button, idling the main looper so each fragment transaction has run before it is looked up by
 * tag. It also checks the helper's single-bit tests on RoutePolicyFlag values.
 */
package app.map.pathpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.map.setting.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PathPreferenceHelperTest {

    @Test
    public void theSheetShowsTheSettingsForItsPageAndClosesOnConfirm() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme must be set before setup, because the activity's creation uses the
        // theme in place then.
        controller.get().setTheme(com.peltelin.driver.R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        // The first number, 3, is stored in the dialog's refer field.
        PathPreferenceHelper.showPathPreferenceDialog(activity, 3, 260);
        shadowOf(Looper.getMainLooper()).idle();

        // The tag is looked up exactly as the helper spells it.
        PathPreferenceDialog dialog = (PathPreferenceDialog) activity.getSupportFragmentManager().findFragmentByTag("pathprefrence");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(3, dialog.refer);

        dialog.getView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After confirm and an idle, the fragment is gone from the manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pathprefrence"));
    }

    @Test
    public void routePolicyChecksTestSingleBitsAndUnknownOnlyMatchesZero() {
        // Two flags are OR-ed, so each check must test its own bit: AvoidCharge and TimeFirst are
        // found, AvoidJam is not.
        int avoidChargeAndTimeFirst = RoutePolicyFlag.AvoidCharge | RoutePolicyFlag.TimeFirst;
        assertTrue(PathPreferenceHelper.isAvoidCharge(avoidChargeAndTimeFirst));
        assertTrue(PathPreferenceHelper.isTimeFirst(avoidChargeAndTimeFirst));
        assertFalse(PathPreferenceHelper.isAvoidJam(avoidChargeAndTimeFirst));
        // A value with bits set is not Unknown, while the Unknown constant itself is.
        assertFalse(PathPreferenceHelper.isUnknown(avoidChargeAndTimeFirst));
        assertTrue(PathPreferenceHelper.isUnknown(RoutePolicyFlag.Unknown));
    }
}
