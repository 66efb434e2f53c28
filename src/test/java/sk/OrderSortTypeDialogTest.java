/*
 * Checks that OrderSortTypeDialog, opened through its companion's show with a list of sort types
 * and a callback, passes the chosen item and its index to that callback when the confirm button is
 * clicked. It then checks that the dialog has removed itself from the fragment manager.
 */
package sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderSortTypeDialogTest {

    @Test
    public void theChosenSortTypeReachesTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<OrderSelectorSortType> types = new ArrayList<>();
        types.add(new OrderSelectorSortType(1, "Nearest", 0));
        types.add(new OrderSelectorSortType(2, "Highest fare", 1));
        List<Object> chosen = new ArrayList<>();
        // The callback receives the item and its index and must return a value; it returns the
        // item, which the test does not check.
        OrderSortTypeDialog dialog = OrderSortTypeDialog.Companion.show(activity.getSupportFragmentManager(), types,
                (item, index) -> {
                    chosen.add(item);
                    chosen.add(index);
                    return item;
                });
        // Idling the main looper runs the pending fragment transaction, so the dialog's view
        // exists before setSelection and findViewById.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.setSelection(1);
        dialog.requireView().findViewById(R.id.confirmBtn).performClick();
        // Idling again lets the dismissal finish before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(types.get(1), chosen.get(0));
        assertEquals(1, chosen.get(1));
        assertFalse(dialog.isAdded());
    }
}
