/*
 * Drives DynamicRouteUpdater with a stub RouteProvider that hands out prepared routes in order,
 * and checks what reaches the listener on each poll. The main looper is paused, so the test moves
 * its clock by hand to each poll time.
 */
package nav.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import app.guide.Route;
import j3.NavigationPlanDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DynamicRouteUpdaterTest {

    /**
     * Builds a plan whose route has the given id and, when preRouteId is non-null, dynamic info
     * naming the route it was made to replace.
     */
    static NavigationPlanDescriptor plan(String routeId, String preRouteId) {
        Route route = new Route(10, 3000);
        route.setRouteId(routeId);
        if (preRouteId != null) {
            route.dynamicInfo = route.new PreRouteInfo();
            route.dynamicInfo.pre_routeid = preRouteId;
        }
        return new NavigationPlanDescriptor(route);
    }

    @Test
    public void aPolledRouteIsDeliveredOnlyWhenItReplacesTheCurrentOne() throws Exception {
        NavigationPlanDescriptor current = plan("r1", null);
        List<NavigationPlanDescriptor> fetched = new ArrayList<>();
        // r2 names R1 while the current route is r1, yet it is delivered, so the id match ignores
        // case; r3 names an unrelated route.
        fetched.add(plan("r2", "R1"));
        fetched.add(plan("r3", "other"));
        List<NavigationPlanDescriptor> delivered = new ArrayList<>();
        RouteProvider provider = new RouteProvider() {
            @Override
            public NavigationPlanDescriptor fetchDynamicRoute() {
                // Each poll takes the next prepared route; a third poll would throw, because the
                // list is then empty.
                return fetched.remove(0);
            }

            @Override
            public NavigationPlanDescriptor getCurrentRoute() {
                return current;
            }
        };
        DynamicRouteUpdater updater = new DynamicRouteUpdater();
        updater.start(provider, (route, code) -> delivered.add(route));

        // The first poll comes 10 s after the start, the next one the update interval later.
        awaitPoll(updater, Duration.ofSeconds(10), delivered, 1);
        awaitPoll(updater, Duration.ofMillis(DynamicRouteUpdater.DYNAMIC_RADIO_GAP), delivered, 2);
        updater.stop();

        // Both prepared routes were consumed, so exactly two polls ran.
        assertSame(fetched.size(), 0);
        assertEquals("r2", delivered.get(0).getRouteId());
        // A route made for another route is no update.
        assertNull(delivered.get(1));
    }

    /**
     * Advances the paused looper by the delay to fire the poll. The result may arrive off the main
     * thread, so it then sleeps and idles in 10 ms steps, for about five seconds at most, until
     * count deliveries are seen.
     */
    static void awaitPoll(DynamicRouteUpdater updater, Duration delay, List<?> delivered, int count)
            throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(delay);
        for (int i = 0; i < 500 && delivered.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, delivered.size());
    }
}
