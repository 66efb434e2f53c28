package com.kf.universal.pay.onecar.view.onecar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniversalPayThirdViewTest {

    private static UniversalPayItemModel item(int id, String name, int status) {
        UniversalPayItemModel item = new UniversalPayItemModel();
        item.id = id;
        item.name = name;
        item.setStatus(status);
        return item;
    }

    @Test
    public void aTapPicksAPayMethodAndNoOtherTapCountsUntilTheListComesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalPayThirdView view = new UniversalPayThirdView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(1080, 1920));
        final List<Integer> taps = new ArrayList<>();
        view.setOnPayMethodClickListener((position, itemModel) -> taps.add(itemModel.id));
        List<UniversalPayItemModel> items = new ArrayList<>(Arrays.asList(
                item(127, "WeChat", 1), item(128, "Alipay", 2), item(126, "Balance", 0)));
        view.setItems(items);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        view.getItemView(1).performClick();
        assertEquals(Arrays.asList(128), taps);
        assertEquals(127, view.getSelectId());

        view.setLoadingItem(1);
        assertEquals(128, view.getSelectId());
        assertEquals(2, items.get(0).getStatus());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        view.getItemView(0).performClick();
        assertEquals(1, taps.size());

        view.setItems(items);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        view.getItemView(0).performClick();
        assertEquals(Arrays.asList(128, 127), taps);
    }
}
