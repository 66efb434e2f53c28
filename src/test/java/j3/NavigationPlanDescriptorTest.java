/*
 * Builds a Route with four points and two pass points and wraps it in a NavigationPlanDescriptor.
 * The descriptor reads the route live: advancing a pass point and replacing the start place both
 * show through without rebuilding it.
 */
package j3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;

import app.guide.PoiInfo;
import app.guide.Route;
import app.guide.RoutePoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationPlanDescriptorTest {

    @Test
    public void theRoutesPassedPointsShowAsArrivedWayPointsUntilItsStartChanges() {
        // Points step north by 0.01 degrees, so coordinate index 2 lies at 39.92.
        Route route = new Route(12, 5000);
        for (int i = 0; i < 4; i++) {
            route.points.add(new LatLng(39.9 + i * 0.01, 116.3));
        }
        for (int i = 0; i < 2; i++) {
            RoutePoint pass = new RoutePoint();
            pass.pointIndex = i;
            pass.coorIndex = i + 1;
            pass.name = "pass" + i;
            route.addPassPoint(pass, 5, 1000);
        }
        NavigationPlanDescriptor plan = new NavigationPlanDescriptor(route);

        // Advancing marks pass point 0 as arrived; pass point 1, at coordinate index 2, is still
        // ahead with target 39.92.
        assertEquals(Route.STATUS_PASSPOINT_ARRIVED, route.advancePassPoint());
        List<NavigationNodeDescriptor> wayPoints = plan.getWayPoints();
        assertEquals(2, wayPoints.size());
        assertTrue(wayPoints.get(0).hasArrived);
        assertFalse(wayPoints.get(1).hasArrived);
        assertEquals(new LatLng(39.92, 116.3), wayPoints.get(1).targetPoint);
        // A route the car engine did not plan keeps its time as it is.
        assertEquals(12, plan.getTime());

        // A new start place resets the passed index to -1 and clears the arrival mark.
        route.setFromPoi(new PoiInfo());
        assertEquals(-1, plan.getPassedPointIndex());
        assertFalse(plan.getWayPoints().get(0).hasArrived);
    }
}
