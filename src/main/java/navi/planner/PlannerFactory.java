/*
 * Builds INaviPlanner objects that each wrap one route requester. Every method builds its
 * requester at once from the environment and params, plus a callback where one is given. The
 * returned planner maps execute to the requester's start and cancel to its cancel, so no request
 * begins until execute is called. The two methods that take a state listener and a mode set them
 * on the requester before returning it. Five methods take a SearchRouteCallback, three take an
 * OffRouteCallback and createBasicPlanner takes none.
 */
package navi.planner;

import com.didi.hawiinav.v2.request.planner.INaviPlanner;

import callbacks.RouteCallbacks;

import navi.request.ElevatedRouteRequester;
import navi.request.FlowRouteRequester;
import navi.request.IndexedRouteRequester;
import navi.request.MultiRouteRequester;
import navi.request.NoOpRouteHandler;
import navi.request.OffRouteRequester;
import navi.request.RerouteRequester;
import navi.request.SearchRouteRequester;
import navi.request.SimpleRouteRequester;

import naviconfig.NaviEnvironment;
import naviconfig.NaviParams;

public class PlannerFactory {
    /**
     * Wraps an ElevatedRouteRequester. The state listener and mode are set before the planner is
     * returned, so they are already in place when execute calls start.
     */
    public static INaviPlanner createRoutePlanner(final NaviEnvironment environment, final NaviParams params, RouteCallbacks.OffRouteCallback callback, RouteCallbacks.NavigationStateListener stateListener, int mode) {
        final ElevatedRouteRequester requester = new ElevatedRouteRequester(environment, params, callback);
        requester.setStateListener(stateListener);
        requester.setMode(mode);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                requester.cancel();
            }

            @Override
            public void execute() {
                requester.start();
            }
        };
    }

    /**
     * Wraps a MultiRouteRequester and passes the search callback straight to it. No listener or
     * mode is set.
     */
    public static INaviPlanner createSimplePlanner(final NaviEnvironment environment, final NaviParams params, RouteCallbacks.SearchRouteCallback callback) {
        final MultiRouteRequester requester = new MultiRouteRequester(environment, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                requester.cancel();
            }

            @Override
            public void execute() {
                requester.start();
            }
        };
    }

    /**
     * Wraps an IndexedRouteRequester for a search callback. Only its start and cancel are exposed.
     */
    public static INaviPlanner createIndexedSearchPlanner(final NaviEnvironment environment, final NaviParams params, RouteCallbacks.SearchRouteCallback callback) {
        final IndexedRouteRequester requester = new IndexedRouteRequester(environment, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                requester.cancel();
            }

            @Override
            public void execute() {
                requester.start();
            }
        };
    }

    /**
     * Built like createRoutePlanner, but with an OffRouteRequester. The listener and mode are
     * again set before the planner is returned.
     */
    public static INaviPlanner createIndexedRoutePlanner(final NaviEnvironment environment, final NaviParams params, RouteCallbacks.OffRouteCallback callback, RouteCallbacks.NavigationStateListener stateListener, int mode) {
        final OffRouteRequester requester = new OffRouteRequester(environment, params, callback);
        requester.setStateListener(stateListener);
        requester.setMode(mode);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                requester.cancel();
            }

            @Override
            public void execute() {
                requester.start();
            }
        };
    }

    /**
     * Wraps a NoOpRouteHandler built only from the environment and params, so no callback is
     * passed to it.
     */
    public static INaviPlanner createBasicPlanner(final NaviEnvironment environment, final NaviParams params) {
        final NoOpRouteHandler handler = new NoOpRouteHandler(environment, params);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                handler.cancel();
            }

            @Override
            public void execute() {
                handler.start();
            }
        };
    }

    /**
     * Wraps a RerouteRequester with an OffRouteCallback. Unlike the other off-route factories, it
     * takes no state listener or mode.
     */
    public static INaviPlanner createRerouteRoutePlanner(final NaviEnvironment environment, final NaviParams params, RouteCallbacks.OffRouteCallback callback) {
        final RerouteRequester requester = new RerouteRequester(environment, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                requester.cancel();
            }

            @Override
            public void execute() {
                requester.start();
            }
        };
    }

    /**
     * Wraps a FlowRouteRequester for a search callback. execute starts it and cancel cancels it.
     */
    public static INaviPlanner createFlowPlanner(final NaviEnvironment environment, final NaviParams params, RouteCallbacks.SearchRouteCallback callback) {
        final FlowRouteRequester requester = new FlowRouteRequester(environment, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                requester.cancel();
            }

            @Override
            public void execute() {
                requester.start();
            }
        };
    }

    /**
     * Wraps a SearchRouteRequester. Each call builds a new requester, so planners never share one.
     */
    public static INaviPlanner createSearchRequesterPlanner(final NaviEnvironment environment, final NaviParams params, RouteCallbacks.SearchRouteCallback callback) {
        final SearchRouteRequester requester = new SearchRouteRequester(environment, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                requester.cancel();
            }

            @Override
            public void execute() {
                requester.start();
            }
        };
    }

    /**
     * Wraps a SimpleRouteRequester. As with every planner here, the requester exists from this
     * call but starts only on execute.
     */
    public static INaviPlanner createSimpleRoutePlanner(final NaviEnvironment environment, final NaviParams params, RouteCallbacks.SearchRouteCallback callback) {
        final SimpleRouteRequester requester = new SimpleRouteRequester(environment, params, callback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                requester.cancel();
            }

            @Override
            public void execute() {
                requester.start();
            }
        };
    }
}
