/*
 * Passenger-side navigation that implements NaviView by forwarding calls to two collaborators: a
 * NaviManager built in the constructor, and a NavigationEasyOverlay that exists only after
 * resetView creates it. Most methods first call MainThreadChecker.checkMainThread. They then
 * forward to the overlay when it is non-null, and otherwise do nothing or return a fixed default.
 * Touches and compass clicks on the bound map view pause car following and post a delayed resume
 * on a main-looper Handler. The same Handler carries location updates that arrive off the main
 * thread. The running flag is set by startNavi, simulateNavi and setRouteId, and cleared by
 * stopNavi and by arrival.
 */
package app.navi.passenger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import navicore.AttachParams;
import ca.GpsLocation;
import ca.NaviMapMode;
import ca.NaviRouteCallback;
import navicore.NavigationAdapter;
import ca.NavigationAttachResult;
import navicore.RouteDataInfo;
import navicore.RouteInfo;
import navicore.VoiceListener;
import navicore.navigation;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.fiftynineliqdg_2;
import com.didi.hawiinav.outer.navigation.NavigationEasyOverlay;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.fiftyninebiqhij_2;
import com.didi.map.outer.model.fiftyninebocevya_2;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import j3.NavigationPlanDescriptor;
import naviengine.NaviManager;

import navi.route.NaviView;
import navi.route.RouteInfo2;

import java.util.List;

import navservice.NavLocationListener;

public class PassengerController implements NaviView {
    public fiftyninepovfg_2 carMarker;
    /**
     * Set by setRouteCallback and read only in listener.onAttachResult; results that arrive while
     * it is null are dropped and not kept for later.
     */
    public NaviRouteCallback routeCallback;
    /**
     * Assigned in the constructor; some methods null-check it, while arriveDestination,
     * getElapsedTime, refreshView, getVersion, setTtsListener, onStatusUpdate, setRouteData and
     * setRouteInfo call it directly.
     */
    public NaviManager naviManager = null;
    /**
     * Null until resetView runs; isSimulating is true exactly when this is non-null, so that test
     * also gates the follow-car pause and resume logic.
     */
    public NavigationEasyOverlay naviOverlay = null;
    /**
     * Replaced only through setMapView; getDidiMap reads the map from this view, so map-dependent
     * steps do nothing while it is null.
     */
    public MapView mapView = null;
    /**
     * Registered with naviManager in the constructor; only arrival and the attach result are
     * overridden, other callbacks keep the adapter's behaviour.
     */
    public navigation listener = new NavigationAdapter() {
        @Override
        public void onArrived(NavArrivedEventBackInfo navArrivedEventBackInfo) {
            DidiMap didiMap = PassengerController.this.getDidiMap();
            // On arrival the anchor is re-centred to the middle of the view, except in 2D
            // full-browser mode.
            if (didiMap != null && NaviMapMode.curNaviMapMODE != NaviMapMode.NAVI_MAP_MODE_2DFULLBROWSER) {
                didiMap.fiftyninegpdydhj(0.5f, 0.5f);
            }
            // Clear running first, then report arrival to the manager, then tear down the overlay
            // UI; stopNaviUi does nothing when there is no overlay.
            PassengerController.this.running = false;
            PassengerController.this.arriveDestination();
            PassengerController.this.stopNaviUi();
        }

        @Override
        public void onAttachResult(String str, NavigationAttachResult navigationAttachResult, AttachParams attachParams) {
            // The attach result is passed straight through with no copy or buffering, so a
            // callback set afterwards never sees it.
            if (PassengerController.this.routeCallback != null) {
                PassengerController.this.routeCallback.onNaviRouteReady(navigationAttachResult);
            }
        }
    };
    // Dragging the map stops following the car; following is restored after a delay.
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_DOWN resets the move count, so every new gesture starts counting from zero.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                PassengerController.this.touchMoveCount = 0;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                PassengerController.this.touchMoveCount++;
            }
            // Example: DOWN sets the count to 0 and three MOVE events bring it to 3, which passes
            // the greater-than-2 test, so the pause starts on the third move and repeats on every
            // later move of the gesture.
            if (PassengerController.this.touchMoveCount > 2 && PassengerController.this.isSimulating()) {
                PassengerController passengerController = PassengerController.this;
                // Snapshot taken before following is switched off: if the car is off route now,
                // the later resume finds this false and leaves following off.
                passengerController.resumeFollowCar = !passengerController.isOffRoute();
                PassengerController.this.setFollowCar(false);
                // Removing before posting keeps at most one pending resume, timed from the latest
                // move; without it an earlier post could turn following back on in the middle of a
                // drag.
                PassengerController.this.handler.removeCallbacks(PassengerController.this.followCarRunnable);
                PassengerController.this.handler.postDelayed(PassengerController.this.followCarRunnable, PassengerController.this.followCarDelay);
            }
            // Returning false leaves the event unconsumed, so the map view still performs its own
            // pan and zoom handling.
            return false;
        }
    };

    /**
     * MOVE events counted since the last DOWN; only the touch listener reads or writes it.
     */
    public int touchMoveCount = 0;
    /**
     * Written by the touch and compass listeners just before they pause following, and read by
     * followCarRunnable when the delay ends.
     */
    public boolean resumeFollowCar = false;
    /**
     * Bound to the main looper, so every runnable posted here (follow-car resume, marshalled
     * location updates, setMapOption) runs on the thread that checkMainThread expects.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds, because it is handed to postDelayed; 5000 resumes following five seconds after
     * the last drag move or compass click.
     */
    public int followCarDelay = 5000;
    public Runnable followCarRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again when the delay ends: if the overlay is gone or resumeFollowCar was
            // false at pause time, following stays off.
            if (!PassengerController.this.isSimulating() || !PassengerController.this.resumeFollowCar) {
                return;
            }
            PassengerController.this.setFollowCar(true);
        }
    };
    public final float anchorRatio = 0.5f;
    /**
     * Reported by isRunning; arrival clears it as well as stopNavi, while stopSimulateNavi leaves
     * it unchanged.
     */
    public boolean running = false;
    /**
     * Starts at 0 and is refreshed by attachMap and by the scale listener; it is the baseline the
     * 15 threshold is compared against.
     */
    public int lastZoomLevel = 0;
    public final OnMapScaleChangedListener scaleChangedListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType scaleChangedType) {
            DidiMap didiMap = PassengerController.this.getDidiMap();
            if (didiMap == null) {
                return;
            }
            int i = didiMap.E();
            // Returns early for any event type other than SCALE_CHANGED, with no overlay, when W()
            // is false, when the new value is 0, or when it equals the stored baseline.
            if (scaleChangedType != OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED || PassengerController.this.naviOverlay == null || !PassengerController.this.naviOverlay.W() || i == 0 || PassengerController.this.lastZoomLevel == i) {
                return;
            }
            // Acts only when the value crosses 15. Example: 16 to 14 calls t(), 14 to 13 calls
            // nothing, 13 to 15 calls i(). With the initial baseline of 0, a first change to 17
            // calls i().
            if (i < 15) {
                if (PassengerController.this.lastZoomLevel >= 15) {
                    PassengerController.this.naviOverlay.t();
                }
            } else if (PassengerController.this.lastZoomLevel < 15) {
                PassengerController.this.naviOverlay.i();
            }
            // Stored only after all filters pass, so ignored events never move the baseline.
            PassengerController.this.lastZoomLevel = i;
        }
    };
    /**
     * Runs the same pause and delayed-resume sequence as the touch listener, but one compass click
     * is enough, with no move count.
     */
    public DidiMap.fiftynineyueti compassClickListener = new DidiMap.fiftynineyueti() {
        @Override
        public void fiftynineiwnxg() {
            if (PassengerController.this.isSimulating()) {
                PassengerController passengerController = PassengerController.this;
                passengerController.resumeFollowCar = !passengerController.isOffRoute();
                PassengerController.this.setFollowCar(false);
                PassengerController.this.handler.removeCallbacks(PassengerController.this.followCarRunnable);
                PassengerController.this.handler.postDelayed(PassengerController.this.followCarRunnable, PassengerController.this.followCarDelay);
            }
        }
    };
    /**
     * Holds a margin given before any overlay existed; resetView applies it to each new overlay
     * while this flag is true.
     */
    public boolean hasPendingLineMargin = false;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;

    /**
     * No overlay is created here, so overlay-backed methods stay no-ops until resetView runs.
     */
    public PassengerController(Context context) {
        this.naviManager = new NaviManager(context);
        this.naviManager.addListener(this.listener);
    }

    /**
     * Returns null when there is no map view or the view has no map, so every caller must handle
     * null.
     */
    private DidiMap getDidiMap() {
        MapView mapView = this.mapView;
        if (mapView == null || mapView.getMap() == null) {
            return null;
        }
        return this.mapView.getMap();
    }

    /**
     * Calls j0 but keeps the naviOverlay field, so isSimulating still returns true afterwards.
     */
    private void removeNavigationOverlay() {
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay == null) {
            return;
        }
        navigationEasyOverlay.j0();
    }

    /**
     * Passes only the trafficStatuses member to the manager; a null manager or a null argument
     * returns without effect.
     */
    public final void updateTrafficStatuses(@NonNull com.didi.navi.outer.json.fiftynineeokcbje_2 trafficData) {
        NaviManager naviManager = this.naviManager;
        if (naviManager == null || trafficData == null) {
            return;
        }
        naviManager.applyTrafficStatuses(trafficData.trafficStatuses);
    }

    @Override
    @MainThread
    public void arriveDestination() {
        MainThreadChecker.checkMainThread("nav_sdk");
        this.naviManager.arriveDestination();
    }

    /**
     * Has no main-thread check and no overlay involvement; the bytes go to the map, or are dropped
     * when there is no map.
     */
    @Override
    public void setTrafficEventData(byte[] traffic) {
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.setTrafficEventData(traffic);
        }
    }

    @Override
    @MainThread
    public void clearRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NaviManager naviManager = this.naviManager;
        if (naviManager != null) {
            naviManager.clearRoute();
        }
    }

    @Override
    @MainThread
    public void clearRouteLines() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.n0();
        }
    }

    @Override
    @MainThread
    public float calculateDistance(List<LatLng> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            // Returns 0.0f when there is no overlay, the same value as a zero-length result.
            return navigationEasyOverlay.I(list);
        }
        return 0.0f;
    }

    @Override
    @MainThread
    public float calculateRouteDistances(List<LatLng> list, List<fiftyninebocevya_2> list2) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.J(list, list2);
        }
        return 0.0f;
    }

    @Override
    @MainThread
    public fiftyninepovfg_2 getCarMarker() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            // Read from the overlay on each call; the public carMarker field is not consulted
            // here.
            return navigationEasyOverlay.D();
        }
        return null;
    }

    @Override
    public LatLng getCarPosition() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.F();
        }
        return null;
    }

    @Override
    @MainThread
    public long getElapsedTime() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return this.naviManager.getElapsedTime();
    }

    @Override
    @MainThread
    public int getNaviBarHight() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.M();
        }
        return 0;
    }

    @Override
    public List<DoublePoint> getRoutePoints() {
        // No main-thread check here; returns null rather than an empty list when there is no
        // overlay.
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.E();
        }
        return null;
    }

    public String getVersion() {
        return this.naviManager.getVersion();
    }

    @Override
    @MainThread
    public void initMap(DidiMap didiMap, LatLng latLng, float zoom) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.R0(didiMap, latLng, zoom);
        }
    }

    /**
     * Without an overlay this returns true, while the other boolean queries in this class return
     * false in that case.
     */
    @Override
    @MainThread
    public boolean isMapReady() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.a0();
        }
        return true;
    }

    @Override
    @MainThread
    public boolean isOffRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.G();
        }
        return false;
    }

    @Override
    public void setLabelVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.N0(visible);
        }
    }

    @Override
    @MainThread
    public boolean isPointOnRoute(LatLng latLng) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.c0(latLng);
        }
        return false;
    }

    @Override
    public boolean isRouteLoaded(String str) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.o0(str);
        }
        return false;
    }

    @Override
    @MainThread
    public boolean isRouteReady() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            return navigationEasyOverlay.Z();
        }
        return false;
    }

    @Override
    public void setStartPoint(GpsLocation gpsLocation) {
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.v0(gpsLocation);
        }
    }

    @Override
    @MainThread
    public boolean isRunning() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return this.running;
    }

    /**
     * True whenever an overlay exists, including right after resetView and before simulateNavi or
     * startNavi.
     */
    @Override
    @MainThread
    public boolean isSimulating() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return this.naviOverlay != null;
    }

    @Override
    @MainThread
    public void refreshView() {
        MainThreadChecker.checkMainThread("nav_sdk");
        this.naviManager.refreshView();
    }

    public void sendRawData(byte[] data) {
        NaviManager naviManager = this.naviManager;
        if (naviManager != null) {
            naviManager.sendRawData(data);
        }
    }

    /**
     * No main-thread check; the touch listener, compass listener and followCarRunnable call it,
     * and all of them run on the main thread.
     */
    public void setFollowCar(boolean follow) {
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.q0(follow);
        }
    }

    @Override
    public void setAutoZoom(boolean autoZoom) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.I0(autoZoom);
        }
    }

    /**
     * Order matters: the old overlay gets j0, then the new one is given the manager, then any
     * buffered margin is applied. The flag is not cleared, so each later resetView reapplies the
     * same margin.
     */
    @Override
    @MainThread
    public void resetView() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.j0();
        }
        this.naviOverlay = new NavigationEasyOverlay();
        this.naviOverlay.C0(this.naviManager);
        if (this.hasPendingLineMargin) {
            this.naviOverlay.H0(this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);
        }
    }

    @Override
    public void setNaviLineColor(@ColorInt int color) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.E0(color);
        }
    }

    @Override
    @MainThread
    public void setNaviListener(NavLocationListener navLocationListener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.A0(navLocationListener);
        }
    }

    @Override
    @MainThread
    public void setNightMode(boolean enable) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.M0(enable);
        }
    }

    @Override
    @MainThread
    public void onResume() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.f0();
        }
    }

    @Override
    @MainThread
    public void simulateNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NaviManager naviManager = this.naviManager;
        if (naviManager != null) {
            naviManager.simulateNavi();
            NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
            if (navigationEasyOverlay != null) {
                navigationEasyOverlay.T0();
            }
        }
        // Set even when naviManager is null and nothing was started.
        this.running = true;
    }

    @Override
    @MainThread
    public void startNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NaviManager naviManager = this.naviManager;
        if (naviManager != null) {
            naviManager.startNavi();
            NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
            if (navigationEasyOverlay != null) {
                navigationEasyOverlay.T0();
            } else {
                // Failures are not thrown; the null field's name goes to
                // fiftynineliqdg_2.fiftyninelmgxgski, and running is still set true below.
                fiftynineliqdg_2.fiftyninelmgxgski("PassengerController:naviOverlay == null");
            }
        } else {
            fiftynineliqdg_2.fiftyninelmgxgski("PassengerController:naviManager == null");
        }
        this.running = true;
    }

    @Override
    @MainThread
    public void stopNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NaviManager naviManager = this.naviManager;
        if (naviManager != null) {
            // The manager is stopped before the overlay's U0, and running is cleared whether or
            // not the manager exists.
            naviManager.stopNavi();
            NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
            if (navigationEasyOverlay != null) {
                navigationEasyOverlay.U0();
            }
        }
        this.running = false;
    }

    @Override
    @MainThread
    public void stopNaviUi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.l0();
        }
    }

    @Override
    @MainThread
    public void removeFromMap() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.j0();
        }
    }

    /**
     * Unlike stopNavi, this leaves the overlay and the running flag untouched.
     */
    @Override
    @MainThread
    public void stopSimulateNavi() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NaviManager naviManager = this.naviManager;
        if (naviManager != null) {
            naviManager.stopSimulateNavi();
        }
    }

    @Override
    @MainThread
    public void updateDefaultPosition(LatLng latLng, float bearing) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            // Same call as setCarPosition, with 10000 fixed as the third argument instead of a
            // caller-given time.
            navigationEasyOverlay.V0(latLng, bearing, 10000);
        }
    }

    @Override
    @MainThread
    public void zoomToLeftRoute(List<LatLng> list, List<fiftyninebocevya_2> list2) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.e1(list, false, list2);
        }
    }

    @Override
    @MainThread
    public void zoomToNaviRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.g1();
        }
    }

    public void setTtsListener(VoiceListener voiceListener) {
        this.naviManager.setTtsListener(voiceListener);
    }

    @Override
    public void setCarPositionAndAngle(final LatLng latLng, final int index, final int offset, final float angle) {
        // The null check happens at call time; a runnable posted below reads naviManager again
        // only when it runs.
        if (this.naviManager == null) {
            return;
        }
        // Compares thread ids to find out whether this call is already on the main looper's
        // thread; if so, the update is applied at once.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            HWLog.fiftyninenvcdvzxzu("passengerController", "onLocationChanged : " + latLng + " ,index=" + index + ",offset=" + offset);
            this.naviManager.onLocationUpdate(latLng, index, offset, angle);
            return;
        }
        // Called from another thread: the captured final arguments are posted, so the update runs
        // later on the main thread, in posting order.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                HWLog.fiftyninenvcdvzxzu("passengerController", "onLocationChanged : " + latLng + " ,index=" + index + ",offset=" + offset);
                PassengerController.this.naviManager.onLocationUpdate(latLng, index, offset, angle);
            }
        });
    }

    @Override
    public void setTrafficVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.S0(visible);
        }
    }

    @Override
    @MainThread
    public void setUseDefaultRes(boolean use) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.P0(use);
        }
    }

    @Override
    @MainThread
    public void setCarPosition(LatLng latLng, float angle, int time) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.V0(latLng, angle, time);
        }
    }

    @Override
    @MainThread
    public void setCompassVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.w0(visible);
        }
    }

    @Override
    @MainThread
    public void setCarSize(int size) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.r0(size);
        }
    }

    /**
     * Same marshalling as setCarPositionAndAngle: applied at once on the main thread, otherwise
     * posted to the handler with the arguments captured.
     */
    @Override
    public void onLocationChanged(final GpsLocation gpsLocation, final int i2, final String str) {
        if (this.naviManager == null) {
            return;
        }
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            HWLog.fiftyninenvcdvzxzu("passengerController", "onLocationChanged : " + gpsLocation);
            this.naviManager.onGpsUpdate(gpsLocation, i2, str);
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                HWLog.fiftyninenvcdvzxzu("passengerController", "onLocationChanged : " + gpsLocation);
                PassengerController.this.naviManager.onGpsUpdate(gpsLocation, i2, str);
            }
        });
    }

    @Override
    @MainThread
    public void setCarMarkerBitmap(fiftyninebiqhij_2 bitmapDescriptor) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.t0(bitmapDescriptor);
        }
    }

    @Override
    public void onStatusUpdate(String str, int i2, String str2) {
        // Called directly on the calling thread, with no thread check or posting, unlike the
        // location callbacks.
        this.naviManager.updateStatus(str, i2, str2);
    }

    @Override
    @MainThread
    public void setRouteSource(String routeSource) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NaviManager naviManager = this.naviManager;
        if (naviManager != null) {
            naviManager.setRouteSource(routeSource);
        }
    }

    @Override
    @MainThread
    public void setRouteData(RouteDataInfo routeDataInfo) {
        MainThreadChecker.checkMainThread("nav_sdk");
        this.naviManager.setRouteData(routeDataInfo);
    }

    /**
     * No main-thread check; does nothing without an overlay.
     */
    @Override
    public void setRouteStatus(String str, int i2) {
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.L0(str, i2);
        }
    }

    @Override
    @MainThread
    public void setOverlayVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.s0(visible);
        }
    }

    @Override
    @MainThread
    public void setRouteInfo(RouteInfo routeInfo, boolean z) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // routeInfo must be a NavigationPlanDescriptor, or the cast throws ClassCastException
        // before the manager is called.
        this.naviManager.setNavigationPlan((NavigationPlanDescriptor) routeInfo, z);
    }

    @Override
    @MainThread
    public void setRouteCallback(NaviRouteCallback naviRouteCallback) {
        MainThreadChecker.checkMainThread("nav_sdk");
        this.routeCallback = naviRouteCallback;
    }

    @Override
    @MainThread
    public void setMarkerOvelayVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.x0(visible);
        }
    }

    @Override
    @MainThread
    public void setMarkerIcon(fiftyninebiqhij_2 bitmapDescriptor) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.m0(bitmapDescriptor);
        }
    }

    @Override
    @MainThread
    public void zoomToRect(List<LatLng> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.d1(list);
        }
    }

    @Override
    @MainThread
    public void attachMap(DidiMap didiMap, boolean z) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.l(didiMap, z);
            // Seeds the zoom baseline from the map just attached, so the scale listener's first
            // comparison uses the real current value rather than 0.
            this.lastZoomLevel = didiMap.E();
        }
    }

    @Override
    @MainThread
    public void setMapOption(final DidiMap didiMap, final boolean z) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Posted even though it is called on the main thread, so the option is applied after the
        // current work finishes; the null map check happens when the runnable runs.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (didiMap != null) {
                    didiMap.fiftyninebocevya(z);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setShowRouteLine(boolean show) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.u0(show);
        }
    }

    @Override
    @MainThread
    public void bindMapView(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.X0(mapView);
        }
    }

    @Override
    @MainThread
    public void setMapView(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // The current overlay gets j0 before the old view's listeners are detached.
        removeNavigationOverlay();
        // Detach the listeners from the surface of the previous map view.
        ViewGroup previousMapView = this.mapView;
        int i = 0;
        if (previousMapView != null) {
            int childCount = previousMapView.getChildCount();
            View view = null;
            // The loop ends with view holding the first SurfaceView child; each non-surface child
            // resets view to null, so a view with no SurfaceView ends with null.
            for (int i1 = 0; i1 < childCount; i1++) {
                view = this.mapView.getChildAt(i1);
                if (view != null) {
                    if (view instanceof SurfaceView) {
                        break;
                    }
                    view = null;
                }
            }
            if (view != null) {
                view.setOnTouchListener(null);
            }
        }
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.setOnCompassClickedListener(null);
        }
        // With both an old view and an overlay, the old view is passed to bindMapView before the
        // field is replaced.
        if (this.mapView != null && isSimulating()) {
            bindMapView(this.mapView);
            this.mapView = null;
        }
        this.mapView = mapView;
        // Passing null only detaches from the old view and leaves mapView null.
        if (mapView == null) {
            return;
        }
        // Attach the listeners to the surface of the new map view.
        int childCount = mapView.getChildCount();
        View view = null;
        for (; i < childCount; i++) {
            view = this.mapView.getChildAt(i);
            if (view != null) {
                if (view instanceof SurfaceView) {
                    break;
                }
                view = null;
            }
        }
        // Listeners go on only when a SurfaceView child is found. The scale listener is added
        // through a cast, so the map object must implement that extension type.
        if (view != null) {
            view.setOnTouchListener(this.touchListener);
            DidiMap didiMap2 = getDidiMap();
            if (didiMap2 != null) {
                didiMap2.setOnCompassClickedListener(this.compassClickListener);
                ((DidiMapExt) didiMap2).a1(this.scaleChangedListener);
            }
        }
    }

    @Override
    @MainThread
    public void setNavigationLineWidth(int width) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        // Widths of zero or below are ignored, as is any call made without an overlay.
        if (navigationEasyOverlay == null || width <= 0) {
            return;
        }
        navigationEasyOverlay.J0(width);
    }

    @Override
    @MainThread
    public RouteInfo toRoute(RouteInfo2 routeInfo2) {
        MainThreadChecker.checkMainThread("nav_sdk");
        return NaviManager.toRoute(routeInfo2);
    }

    @Override
    @MainThread
    public void set3D(boolean is3D) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.p0(is3D);
        }
    }

    @Override
    @MainThread
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            // With an overlay the margin is applied directly and the buffer is left as it was, so
            // an older buffered margin is still reapplied by the next resetView.
            navigationEasyOverlay.H0(left, top, right, bottom);
            return;
        }
        // No overlay yet: keep the margin until resetView creates one.
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        this.hasPendingLineMargin = true;
    }

    @Override
    @MainThread
    public void setRouteId(String routeId) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.s(routeId);
            // running becomes true only when an overlay exists to take the id.
            this.running = true;
        }
    }

    @Override
    @MainThread
    public void setRouteList(RouteInfo routeInfo, List<RouteInfo> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.y0(routeInfo, list);
        }
    }

    @Override
    @MainThread
    public void setMapListener(DidiMap.fiftyninepovxnhvbh_2 mapListener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.z0(mapListener);
        }
    }

    @Override
    @MainThread
    public void setZoomRange(int i2, int i3) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.B0(i2, i3);
        }
    }

    @Override
    @MainThread
    public void setRouteNames(List<String> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.v(list);
        }
    }

    @Override
    @MainThread
    public void setRoutePoints(List<LatLng> list) {
        MainThreadChecker.checkMainThread("nav_sdk");
        NavigationEasyOverlay navigationEasyOverlay = this.naviOverlay;
        if (navigationEasyOverlay != null) {
            navigationEasyOverlay.d0(list);
        }
    }

    @Override
    @MainThread
    public void setTrafficData(com.didi.navi.outer.json.fiftynineeokcbje_2 trafficData) {
        MainThreadChecker.checkMainThread("nav_sdk");
        // Traffic statuses are always forwarded; the event bytes are forwarded only when
        // refreshTrafficEvent is true. The log records size 0 when the array is null, and the null
        // array is still passed on.
        if (trafficData == null) {
            return;
        }
        updateTrafficStatuses(trafficData);
        if (trafficData.refreshTrafficEvent) {
            if (trafficData.trafficEvent == null) {
                HWLog.fiftyninenvcdvzxzu("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = 0");
            } else {
                HWLog.fiftyninenvcdvzxzu("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = " + trafficData.trafficEvent.length);
            }
            setTrafficEventData(trafficData.trafficEvent);
        }
    }
}
