/*
 * Checks ServiceLabelItemView.setInfo: a value shows with its title and arrow, a null title leaves
 * empty text with the arrow hidden, and an empty value hides the whole item group.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceLabelItemViewTest {
    @Test
    public void aValueShowsWithItsTitleAndArrowAndAnEmptyOneHidesTheItem() {
        // The view is built from the application context, with no activity or window.
        ServiceLabelItemView item = new ServiceLabelItemView(RuntimeEnvironment.getApplication());

        item.setInfo("Income", "128.50", "details");
        assertEquals("128.50", ((TextView) item.findViewById(R.id.announce_main_info_value)).getText().toString());
        assertEquals("Income", ((TextView) item.findViewById(R.id.announce_main_info_title)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.announce_main_info_title_arrow).getVisibility());

        // With the title and the third argument both null, the title reads empty and the arrow is
        // hidden.
        item.setInfo(null, "3", null);
        assertEquals("", ((TextView) item.findViewById(R.id.announce_main_info_title)).getText().toString());
        assertEquals(View.GONE, item.findViewById(R.id.announce_main_info_title_arrow).getVisibility());

        // An empty value hides the whole group even though a title and a third argument are given.
        item.setInfo("Income", "", "details");
        assertEquals(View.GONE, item.findViewById(R.id.announce_all_main_info_group).getVisibility());
    }
}
