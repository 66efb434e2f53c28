/*
 * Adds two pass points to a Route and advances past them. Each advance reports a pass point
 * reached until none are left, then the destination, after which no coordinate index is current.
 */
package app.guide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void aRouteWithAllPassPointsPassedHasNoCurrentCoordinate() {
        Route route = new Route(12, 5000);
        for (int i = 0; i < 2; i++) {
            RoutePoint pass = new RoutePoint();
            pass.pointIndex = i;
            pass.coorIndex = i + 1;
            // Pass point 0 sits at coordinate index 1 and pass point 1 at coordinate index 2.
            route.addPassPoint(pass, 5, 1000);
        }

        assertEquals(Route.STATUS_PASSPOINT_ARRIVED, route.advancePassPoint());
        assertEquals(Route.STATUS_PASSPOINT_ARRIVED, route.advancePassPoint());
        // The third advance has no pass point left, so it reports the destination.
        assertEquals(Route.STATUS_DESTINATION_ARRIVED, route.advancePassPoint());
        // -1 marks that no coordinate index remains current.
        assertEquals(-1, route.getCurrentCoorIndex());
    }
}
