package com.sdk.address.commute.presenter;

import static org.junit.Assert.assertTrue;

import com.sdk.poibase.AddressParam;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripRemindPresenterTest {

    @Test
    public void anUnchangedOrEmptyTimeSendsNothing() {
        final List<String> calls = new ArrayList<>();
        AddressPresenterContract.View view = new AddressPresenterContract.View() {
            @Override public boolean isFinishing() { return false; }
            @Override public void setWorkTime(@NotNull String time) { calls.add("work " + time); }
            @Override public void setHomeTime(@NotNull String time) { calls.add("home " + time); }
            @Override public void setTripMessageTips(boolean open) { calls.add("tips"); }
            @Override public void onLoadResult(boolean success) { calls.add("loaded"); }
            @Override public void showLoading(boolean cancelable) { calls.add("loading"); }
            @Override public void hideLoading() { calls.add("hide"); }
        };
        TripRemindPresenter presenter = new TripRemindPresenter(view, RuntimeEnvironment.getApplication(), new AddressParam<Object, Object>());

        presenter.updateHomeTime("08:00", "08:00");
        presenter.updateWorkTime("18:30", "");
        presenter.updateHomeTime("08:00", null);

        assertTrue(calls.isEmpty());
    }
}
