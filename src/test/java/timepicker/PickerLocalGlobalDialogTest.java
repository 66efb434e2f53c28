/*
 * Checks PickerLocalGlobalDialog in both time picker modes, which are set through the shared theme
 * style of ProductControllerStyleManager. In Global mode the title bar is hidden and a second
 * confirm button shows; confirming with now enabled reports the now label with placeholders, gives
 * a selected time of 0 and closes the dialog. In Normal mode, choosing the second entry of the
 * first column gives midnight of the matching day as an absolute time.
 */
package timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.base.privatelib.R;
import com.kf.universal.pay.onecar.view.loadingview.loadingdialog.ProductControllerStyleManager;
import com.kf.universal.pay.onecar.view.loadingview.loadingdialog.TimePickerMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerLocalGlobalDialogTest {

    /**
     * Collects the item texts of each reported selection in the order the listener gets them; the
     * tests read positions 0 to 2.
     */
    private final List<String> chosen = new ArrayList<>();

    /**
     * Shows a fresh dialog in a new activity and idles the main looper so its view exists before
     * the test reads it. The tests set the mode before calling this.
     */
    private PickerLocalGlobalDialog show(boolean nowEnabled) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickerLocalGlobalDialog dialog = new PickerLocalGlobalDialog();
        dialog.setNowEnabled(nowEnabled);
        dialog.setTitle("Departure");
        dialog.setOnSelectedListener((items, index) -> {
            for (PickerItem item : items) {
                chosen.add(item.getText());
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The theme style is shared by the whole process, so Global mode set by one test is put back
     * to Normal here, keeping it from reaching the next test.
     */
    @After
    public void normalMode() {
        ProductControllerStyleManager.getInstance().getThemeStyle().setTimePickerMode(TimePickerMode.Normal);
    }

    @Test
    public void globalModeConfirmsNowAndCloses() {
        ProductControllerStyleManager.getInstance().getThemeStyle().setTimePickerMode(TimePickerMode.Global);
        PickerLocalGlobalDialog dialog = show(true);
        View root = dialog.requireView();
        assertEquals(View.GONE, dialog.titleBar.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_confirm2).getVisibility());

        root.findViewById(R.id.tv_confirm2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three texts: the now label first, then the placeholder at position 1.
        assertEquals(3, chosen.size());
        assertEquals(root.getContext().getString(R.string.now), chosen.get(0));
        assertEquals("--", chosen.get(1));
        // Choosing now yields 0 rather than a timestamp.
        assertEquals(0, dialog.getSelectedTime());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aDayHourAndMinuteGiveThatTime() {
        PickerLocalGlobalDialog dialog = show(false);
        dialog.select(0, 1);
        Calendar expected = Calendar.getInstance();
        // The offset is 1 + dayOffset because the chosen entry is one past the first, and
        // dayOffset shifts the first entry away from today. For a dayOffset of 0, the expected
        // time is tomorrow at 00:00:00.000.
        expected.add(Calendar.DAY_OF_MONTH, 1 + dialog.dayOffset);
        expected.set(Calendar.HOUR_OF_DAY, 0);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), dialog.getSelectedTime());

        // The texts reported after confirmSelection give the hour as an unpadded 0 and the minute
        // as two digits, 00.
        dialog.confirmSelection();
        assertNotNull(dialog.getDialog());
        assertEquals("0", chosen.get(1));
        assertEquals("00", chosen.get(2));
    }
}
