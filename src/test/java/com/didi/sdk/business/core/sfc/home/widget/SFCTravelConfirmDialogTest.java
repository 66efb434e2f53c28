/*
 * Checks the trip confirm dialog fragment. show puts a fresh activity on the stack, opens the
 * dialog through its companion, and returns the fragment once the looper has committed it. Other
 * helpers build the seat and car info, lay out a list so its rows exist, and press confirm. The
 * confirm callback writes into two one-slot arrays that the tests then read.
 */
package com.didi.sdk.business.core.sfc.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo;
import com.peltelin.driver.gsui.base.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import model.ItemModels;

@RunWith(RobolectricTestRunner.class)
public class SFCTravelConfirmDialogTest {

    /**
     * One-slot arrays let the lambda assign; JUnit builds a new test instance per test, so both
     * start out null.
     */
    private final String[] confirmed = new String[1];
    private final ItemModels.CarItemModel[] confirmedCar = new ItemModels.CarItemModel[1];

    private SFCTravelConfirmDialog show(ConfirmInfo info, ConfirmInfo.CarItem car, Integer seats, Integer disabled) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityStack.getInstance().setCurrent(activity);
        // The arguments are the info, a preset car, the requested seats and a disabled value; the
        // callback receives the chosen car model, the seat item and the display text.
        SFCTravelConfirmDialog.Companion.showDialog(info, car, seats, disabled, (carItem, seatItem, display) -> {
            confirmedCar[0] = carItem;
            confirmed[0] = display;
        });
        // The dialog is added by a fragment transaction, so it shows up only after the main looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SFCTravelConfirmDialog) {
                return (SFCTravelConfirmDialog) f;
            }
        }
        // Fails the test when no SFCTravelConfirmDialog fragment was added.
        throw new AssertionError("dialog not shown");
    }

    private static ConfirmInfo info(int maxSeats, ConfirmInfo.CarItem... cars) {
        ConfirmInfo info = new ConfirmInfo();
        ConfirmInfo.SeatInfo seatInfo = new ConfirmInfo.SeatInfo();
        seatInfo.setMaxSeatCount(maxSeats);
        info.setSeatInfo(seatInfo);
        info.setCarItems(Arrays.asList(cars));
        return info;
    }

    private static RecyclerView list(SFCTravelConfirmDialog dialog, int id) {
        RecyclerView list = dialog.requireView().findViewById(id);
        // Measuring and a 1000 by 1000 layout make the RecyclerView bind rows; without them
        // findViewHolderForAdapterPosition and findViewByPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    private static void confirm(SFCTravelConfirmDialog dialog) {
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmsThePresetCarAndSeatsAndCloses() {
        ConfirmInfo.CarItem black = new ConfirmInfo.CarItem("1", "Black sedan");
        ConfirmInfo.CarItem white = new ConfirmInfo.CarItem("2", "White van");
        // The preset matches the second car by id 2; its stale name is ignored, so the display
        // uses White van.
        SFCTravelConfirmDialog dialog = show(info(4, black, white), new ConfirmInfo.CarItem("2", "old name"), 2, null);

        assertEquals("Confirm your trip", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, list(dialog, R.id.rv_car_list).getAdapter().getItemCount());
        // A maximum of 4 seats gives four seat rows.
        assertEquals(4, list(dialog, R.id.rv_seat_list).getAdapter().getItemCount());
        confirm(dialog);

        assertEquals("White van·2 seats", confirmed[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aTapPicksAnotherCarAndSeatAndDisabledSeatsTakeNoTap() {
        ConfirmInfo.CarItem black = new ConfirmInfo.CarItem("1", "Black sedan");
        ConfirmInfo.CarItem white = new ConfirmInfo.CarItem("2", "White van");
        // No preset car and a request past the maximum: the first car and the largest count.
        SFCTravelConfirmDialog dialog = show(info(3, black, white), null, 6, 1);
        RecyclerView cars = list(dialog, R.id.rv_car_list);
        RecyclerView seats = list(dialog, R.id.rv_seat_list);

        // Position 1 is White van.
        cars.findViewHolderForAdapterPosition(1).itemView.performClick();
        // With a disabled value of 1, row 0 is disabled and its tap changes nothing; row 1, two
        // seats, is then picked.
        seats.getLayoutManager().findViewByPosition(0).performClick();
        assertFalse(seats.getLayoutManager().findViewByPosition(0).isEnabled());
        seats.getLayoutManager().findViewByPosition(1).performClick();
        confirm(dialog);

        assertEquals("White van·2 seats", confirmed[0]);
        // The confirmed model wraps the list's car with id 2.
        assertEquals("2", confirmedCar[0].getCarItem().getId());
    }

    @Test
    public void withoutCarsOrSeatInfoItOffersFourSeatsAndNoCar() {
        // Without seat info the dialog offers four seats and picks the largest, so the display
        // reads 4 seats; the car list is hidden and no car is confirmed.
        SFCTravelConfirmDialog dialog = show(new ConfirmInfo(), null, null, null);

        assertEquals(4, list(dialog, R.id.rv_seat_list).getAdapter().getItemCount());
        assertTrue(dialog.requireView().findViewById(R.id.rv_car_list).getVisibility() != android.view.View.VISIBLE);
        confirm(dialog);

        assertNull(confirmedCar[0]);
        assertEquals("4 seats", confirmed[0]);
    }

    @Test
    public void aShownDialogIsRebuiltWhenItsActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ActivityStack.getInstance().setCurrent(controller.get());
        SFCTravelConfirmDialog.Companion.showDialog(new ConfirmInfo(), null, null, null, (carItem, seatItem, display) -> { });
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity, and the new activity's fragment manager
        // must hold the dialog again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        boolean rebuilt = false;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            rebuilt |= f instanceof SFCTravelConfirmDialog;
        }
        assertTrue(rebuilt);
    }
}
