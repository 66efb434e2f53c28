/*
 * Checks FenceController.setFence. Three points come back as four, with the first repeated at the
 * end to close the ring. A null point list still takes the new fence id and leaves the points
 * empty.
 */
package map.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FenceControllerTest {

    @Test
    public void setFenceClosesTheRingAndANullPointListLeavesItEmpty() {
        FenceController controller = new FenceController(RuntimeEnvironment.getApplication(), null);
        LatLng a = new LatLng(39.9, 116.3);
        // Three corners give four points, the first one again at index 3.
        controller.setFence(1, Arrays.asList(a, new LatLng(39.9, 116.4), new LatLng(40.0, 116.4)), null);
        assertEquals(4, controller.getPoints().size());
        assertEquals(a, controller.getPoints().get(3));

        // A null list still updates mFenceId to 2 and clears the earlier points.
        controller.setFence(2, null, null);
        assertEquals(2, controller.mFenceId);
        assertTrue(controller.getPoints().isEmpty());
    }
}
