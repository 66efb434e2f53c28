/*
 * Runs the hot map page against a DriverBackendServer that is started before each test and stopped
 * after it. It then checks the Tracker events the page records: the shown-places event, the
 * card-shown event and the card-tap event, each looked up by event id.
 */
package hotmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.didi.sdk.foundation.map.HotMapActivity;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.net.NetTestSetup;
import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.record.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class MapOmegaUtilV2Test {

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

    /** The hot map page reports the shown places, each card with its tags, and a tapped card with the driver's state. */
    @Test
    public void theHotMapPageTracksItsRecommendedPlaces() throws Exception {
        // One hot spot named Station with two feature tags, so the page shows exactly one card.
        backend.placeHotSpot("Station", 0.002, 0, "Taxi queue", "Night");
        // Drains events left by earlier work, so the later drain holds only this page's events.
        Tracker.drain(Integer.MAX_VALUE);

        HotMapActivity activity = Robolectric.buildActivity(HotMapActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.hotmap_recommend_list);
        // The list fills asynchronously from the backend, so the test idles the main looper in 20
        // ms steps for up to ten seconds until one card appears.
        long end = System.currentTimeMillis() + 10_000;
        while (list.getChildCount() < 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        list.getChildAt(0).performClick();

        List<Event> events = Tracker.drain(Integer.MAX_VALUE);
        // poi_num counts the shown places, feature tags are joined with commas in their given
        // order, and online_status is 0 here.
        assertEquals(1, attrsOf(events, "hh_hotmap_recommend_poi_sw").get("poi_num"));
        Map<String, Object> shown = attrsOf(events, "hh_hotmap_recommend_card_sw");
        assertEquals("Station", shown.get("hot_tag"));
        assertEquals("Taxi queue,Night", shown.get("feature_tag"));
        Map<String, Object> tapped = attrsOf(events, "hh_hotmap_recommend_card_ck");
        assertEquals("Taxi queue,Night", tapped.get("feature_tag"));
        assertEquals(0, tapped.get("online_status"));
    }

    /**
     * Returns the attributes of the first event with this id; on a miss, the error lists every id
     * seen, which shows a renamed or missing event at once.
     */
    private static Map<String, Object> attrsOf(List<Event> events, String id) {
        List<String> ids = new ArrayList<>();
        for (Event event : events) {
            if (id.equals(event.getEventId())) {
                return event.getAllAttrs();
            }
            ids.add(event.getEventId());
        }
        throw new AssertionError(id + " not tracked; tracked: " + ids);
    }
}
