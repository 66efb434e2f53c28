package com.didi.unifylogin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginChoicePopUtilTest {

    @Test
    public void theRolesOfANumberAreOfferedAndTheTappedOneIsReported() {
        GateKeeperResponse.Role driver = new GateKeeperResponse.Role();
        driver.id = 1;
        driver.text = "Driver";
        GateKeeperResponse.Role fleet = new GateKeeperResponse.Role();
        fleet.id = 2;
        fleet.text = "Fleet owner";
        List<LoginChoicePopUtil.ChoiceItem> items = LoginChoicePopUtil.toChoiceItems(List.of(driver, fleet));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> tapped = new ArrayList<>();

        LoginChoicePopUtil.showChoicePop(activity, items, (parent, view, position, id) -> tapped.add(items.get(position).id), v -> { });
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Collections.singletonList(2), tapped);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void noRolesGiveNoChoices() {
        assertNull(LoginChoicePopUtil.toChoiceItems(new ArrayList<>()));
    }
}
