/*
 * Starts the hot map screen against the local backend with two recommended spots. It checks that
 * the recommendation list shows them ordered by distance, each as name, distance in meters and
 * tags joined by a dot. The list fills only after the backend answers, so the test polls the main
 * looper for up to ten seconds.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.foundation.map.hotmap.HotMapFragment;
import com.didi.sdk.foundation.net.NetTestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class HotMapActivityTest {

    private DriverBackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = DriverBackendServer.start(0);
        NetTestSetup.startNetLayer();
    }

    @After
    public void tearDown() {
        DriverBackendServer.stop();
    }

    @Test
    public void showsTheBackendsRecommendedPlacesNearestFirst() throws Exception {
        // Two spots at different offsets along the same axis from the origin, one with one tag and
        // one with two.
        backend.placeHotSpot("Airport", 0.01, 0, "Long trips");
        backend.placeHotSpot("Station", 0.002, 0, "Taxi queue", "Night");

        HotMapActivity activity = Robolectric.buildActivity(HotMapActivity.class).setup().get();
        // The content container holds the hot map fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_hotmap_content)
                instanceof HotMapFragment);

        // Without a location the driver is asked about at 0,0.
        LinearLayout list = activity.findViewById(R.id.hotmap_recommend_list);
        long end = System.currentTimeMillis() + 10_000;
        // Loops until both rows are in or time runs out; the count assertion below then tells
        // which happened.
        while (list.getChildCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, list.getChildCount());
        // The spot at 0.002 shows 222 m and the one at 0.01 shows 1112 m, about 111 km per unit of
        // offset from 0,0. The nearer spot comes first although it was placed second.
        assertEquals("Station · 222 m · Taxi queue · Night", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Airport · 1112 m · Long trips", ((TextView) list.getChildAt(1)).getText().toString());
        // With places found, the empty notice stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.hotmap_recommend_empty).getVisibility());
    }
}
