/*
 * Draws route-avoidance traffic icons, each as a map bubble plus an optional polyline, from a
 * RouteAvoidDataSource, and keeps them in step with zoom, day/night mode and per-icon visibility
 * choices. Callers drive it through refreshIfNeeded, onRouteRefresh, onScaleChanged,
 * toggleDayNight, updateIconState and destroy. The outer controller owns the drawList, the
 * bitmap-loader registration flag and the visibility state, and each inner TrafficIcon reads them
 * back through the static pass-through methods. Rebuilding clears every drawn icon, filters the
 * raw list, creates one TrafficIcon per valid entry, reports it, and then resets the source's
 * ready flag so later refreshes only redraw.
 */
package map.outroute.traffic;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.base.bubble.outroute.RouteAvoidDataCenter;
import com.didi.map.base.bubble.outroute.fiftynineeokcbje_2;
import com.didi.map.base.bubble.outroute.fiftynineiwnxg_2;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.fiftyninebcyevwiv_2;
import com.didi.map.outer.model.fiftyninepkoyyn;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.fiftyninebiqhij_2;

import trafficicon.TrafficIconData;
import app.traffic.icon.TrafficIconListener;

import report.RouteStatReporter;

import j3.NaviEngine;
import navi.NaviMapView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OutRouteTrafficController {
    /**
     * The zoom range 15 to 20 inclusive is hard-coded again as literals in isZoomInRange, so
     * changing these constants alone does not move the range.
     */
    public static final int MAX_ZOOM_LEVEL = 20;
    public static final int MIN_ZOOM_LEVEL = 15;
    @NonNull
    public final List<TrafficIcon> drawList = new ArrayList<>();
    @NonNull
    public final NaviEngine naviEngine;
    /**
     * Works together with selectedIconId: only the single icon whose id matches selectedIconId is
     * hidden, and only while this flag is false.
     */
    public boolean iconState = true;
    public long selectedIconId = 0L;
    @NonNull
    public final NaviMapView mapHost;
    public final fiftynineiwnxg_2 bitmapLoader;
    public boolean nightMode = false;
    /**
     * Set only once a BubbleManager was actually available, so registration is retried by later
     * calls if the map was not ready yet.
     */
    public boolean loaderRegistered = false;
    @NonNull
    public Context context;
    @NonNull
    public final RouteAvoidDataSource routeAvoidDataSource;

    /**
     * Registration can fail silently here when the map has no BubbleManager yet; refreshIfNeeded
     * and rebuildIcons call registerLoader again to cover that case.
     */
    public OutRouteTrafficController(@NonNull NaviMapView naviMapView,
                                     @NonNull NaviEngine naviEngine,
                                     @NonNull Context context,
                                     @NonNull RouteAvoidDataSource routeAvoidDataSource) {
        this.mapHost = naviMapView;
        this.naviEngine = naviEngine;
        this.context = context;
        this.routeAvoidDataSource = routeAvoidDataSource;
        nightMode = readNightMode();
        // The loader is built from the global HWContextProvider context, not the context passed to
        // this constructor.
        bitmapLoader = new fiftynineiwnxg_2(HWContextProvider.getContext());
        registerLoader();
    }

    public static void logAvoidMessage(String message) {
        OutRouteTrafficController.log(message);
    }

    // Only the icon last switched off via updateIconState is hidden.
    public final boolean isIconAllowed(long iconId) {
        boolean iconState = true;
        if (!this.iconState && selectedIconId > 0 && selectedIconId == iconId) {
            iconState = false;
        }

        return iconState;
    }

    /**
     * Static pass-throughs like this one let TrafficIcon reach the enclosing controller's private
     * state and helpers through an explicit instance.
     */
    public static void reportRouteInfo(OutRouteTrafficController outRouteTrafficController, boolean selected,
                                       NavRouteAvoidInterInfo navRouteAvoidInterInfo) {
        outRouteTrafficController.reportInfo(selected, navRouteAvoidInterInfo);
    }

    public static DidiMap mapOf(OutRouteTrafficController outRouteTrafficController) {
        return outRouteTrafficController.getMap();
    }

    public static boolean isZoomInRangeOf(OutRouteTrafficController outRouteTrafficController) {
        return outRouteTrafficController.isCurrentZoomInRange();
    }

    public static BubbleManager bubbleManagerOf(OutRouteTrafficController outRouteTrafficController) {
        return outRouteTrafficController.getBubbleManager();
    }

    public static boolean shouldShowIconOf(OutRouteTrafficController outRouteTrafficController, long iconId) {
        return outRouteTrafficController.isIconAllowed(iconId);
    }

    public static void log(String message) {
        HWLog.fiftyninenvcdvzxzu("RouteAvoidInterInfo", message);
    }

    public static boolean isAvailable(OutRouteTrafficController outRouteTrafficController) {
        return outRouteTrafficController.checkAvailable();
    }

    /**
     * Each icon removes its own polyline and bubble first; clearing only the list would leave them
     * drawn on the map.
     */
    public void clearIcons() {
        Iterator it = drawList.iterator();

        while (it.hasNext()) {
            TrafficIcon trafficIcon = (TrafficIcon) it.next();
            trafficIcon.destroy();
        }

        drawList.clear();
    }

    @Nullable
    public final DidiMap getMap() {
        return mapHost.getDidiMap();
    }

    /**
     * Example: updateIconState(42, 0, false) hides icon 42; a later updateIconState(7, 0, false)
     * makes 42 visible again because only one selected id is kept. Only the first drawn icon with
     * a matching id is refreshed, because the loop breaks after it.
     */
    public void updateIconState(long iconId, int index, boolean isChecked) {
        selectedIconId = iconId;
        iconState = isChecked;
        log("updateIconState=" + iconState + "," + selectedIconId + "," + iconId);
        Iterator it = drawList.iterator();

        while (it.hasNext()) {
            TrafficIcon trafficIcon = (TrafficIcon) it.next();
            if (TrafficIcon.infoOf(trafficIcon).iconId == iconId) {
                trafficIcon.updateBubbleVisibility();
                break;
            }
        }
    }

    /**
     * Uses the same loader key as registerLoader; the flag is cleared only when a BubbleManager
     * was found, so a missing manager leaves it marked registered.
     */
    public final void unregisterBitmapLoader() {
        if (!loaderRegistered) {
            return;
        }

        BubbleManager bubbleManager = getBubbleManager();

        if (bubbleManager != null) {
            bubbleManager.unregisterBitmapLoader("OutRouteTrafficIconBitmapLoader");
            loaderRegistered = false;
        }
    }

    /**
     * Unregisters the loader before clearing icons; the controller can be refreshed again
     * afterwards because registerLoader runs on each rebuild.
     */
    public void destroy() {
        log("destroy");
        unregisterBitmapLoader();
        clearIcons();
    }

    /**
     * Returns early when the mode is unchanged, so icons are rebuilt for a new theme only on a
     * real switch.
     */
    public void toggleDayNight(boolean nightMode) {
        if (this.nightMode == nightMode) {
            return;
        }

        log("toggleDayNight:" + nightMode);
        this.nightMode = nightMode;
        if (!CollectionsUtils.isEmpty(drawList)) {
            Iterator it = drawList.iterator();

            while (it.hasNext()) {
                TrafficIcon trafficIcon = (TrafficIcon) it.next();
                trafficIcon.setNightMode(nightMode);
            }
        }
    }

    // An unknown zoom level counts as in range.
    public final boolean isCurrentZoomInRange() {
        int zoomLevel = getZoomLevel();
        return zoomLevel >= 0 ? isZoomInRange(zoomLevel) : true;
    }

    /**
     * Returns -1 when there is no map, which isCurrentZoomInRange treats as in range.
     */
    public final int getZoomLevel() {
        DidiMap didiMap = getMap();
        return didiMap == null ? -1 : didiMap.E();
    }

    /**
     * Example: orderStage 1 reports stage "pickwait", 4 reports "ontheway", and any other stage or
     * a missing route parameter reports an empty stage; city and order id stay empty when no route
     * parameter is available.
     */
    public final void reportInfo(boolean selected, @NonNull NavRouteAvoidInterInfo avoidInterInfo) {
        if (avoidInterInfo == null) {
            return;
        }

        int iconType = avoidInterInfo.iconType;
        int explainType = avoidInterInfo.explainType;
        String stage = "";
        DriverRouteParamReq driverRouteParamReq = getRouteParam();
        String cityId = "";
        String orderId = "";

        if (driverRouteParamReq != null) {
            cityId = driverRouteParamReq.cityId;
            orderId = driverRouteParamReq.orderId;
            log("toOMG:" + driverRouteParamReq.orderStage + " " + orderId + " " + cityId);

            if (1 == driverRouteParamReq.orderStage) {
                stage = "pickwait";
            } else if (4 == driverRouteParamReq.orderStage) {
                stage = "ontheway";
            }
        }

        RouteStatReporter.reportRoute(selected, cityId, orderId, stage, String.valueOf(iconType), String.valueOf(explainType));
    }

    /**
     * Rejects null entries, AOI entries and any icon type that has no resource in
     * RouteAvoidDataCenter.iconResMap, so every drawn icon has a bitmap to load.
     */
    public final boolean isValidInfo(NavRouteAvoidInterInfo avoidInterInfo) {
        if (avoidInterInfo == null) {
            return false;
        }

        if (avoidInterInfo.isAOI()) {
            log("check-E-AOI");
            return false;
        }

        if (!RouteAvoidDataCenter.iconResMap.containsKey(avoidInterInfo.iconType)) {
            log("check-E-type:" + avoidInterInfo.iconType);
            return false;
        }

        return true;
    }

    public final boolean checkAvailable() {
        return true;
    }

    /**
     * Rebuilds only when the data source has flagged new data; otherwise nothing is redrawn,
     * although the loader registration is still retried.
     */
    public void refreshIfNeeded() {
        registerLoader();
        if (routeAvoidDataSource.isReady()) {
            rebuildIcons();
        }

    }

    public final void registerLoader() {
        if (loaderRegistered) {
            return;
        }

        BubbleManager bubbleManager = getBubbleManager();

        if (bubbleManager != null) {
            bubbleManager.registerBitmapLoader("OutRouteTrafficIconBitmapLoader", bitmapLoader);
            loaderRegistered = true;
        }
    }

    /**
     * Returns null when the engine has no route downloader, and reportInfo then reports without
     * city, order or stage.
     */
    @Nullable
    public final DriverRouteParamReq getRouteParam() {
        fiftyninebiqhij_2 routeDownloader = naviEngine.getRouteDownloader();

        if (routeDownloader != null) {
            return routeDownloader.doParamGet();
        }

        return null;
    }

    /**
     * The zoom check is evaluated once and the same result is passed to every icon.
     */
    public void onScaleChanged() {
        if (CollectionsUtils.isEmpty(drawList)) {
            return;
        }

        int currentZoom = getZoomLevel();
        boolean zoomInRange = isCurrentZoomInRange();
        log("ScaleChange:" + currentZoom + " " + zoomInRange);
        Iterator it = drawList.iterator();

        while (it.hasNext()) {
            TrafficIcon trafficIcon = (TrafficIcon) it.next();
            trafficIcon.onScaleChanged(zoomInRange);
        }

    }

    /**
     * Example: 14 and 21 are out of range, 15 and 20 are in range.
     */
    public final boolean isZoomInRange(int zoom) {
        return 15 <= zoom && zoom <= 20;
    }

    /**
     * Night mode is read fresh from the navi config for each new icon rather than taken from the
     * nightMode field. Each accepted icon is reported with selected set to true.
     */
    public final void rebuildIcons() {
        clearIcons();
        registerLoader();
        List<NavRouteAvoidInterInfo> icons = routeAvoidDataSource.getRawDataList();

        // An empty list returns before resetReady, so the source stays ready and the next refresh
        // tries to rebuild again.
        if (CollectionsUtils.isEmpty(icons)) {
            log("setData-NoData");
            return;
        }

        Iterator it = icons.iterator();

        while (it.hasNext()) {
            NavRouteAvoidInterInfo avoidInterInfo = (NavRouteAvoidInterInfo) it.next();
            if (!isValidInfo(avoidInterInfo)) {
                continue;
            }

            log("setData:" + avoidInterInfo);
            reportInfo(true, avoidInterInfo);
            drawList.add(new TrafficIcon(avoidInterInfo, readNightMode()));
        }

        // Clearing the ready flag here means onRouteRefresh only redraws existing polylines until
        // the source reports new data.
        routeAvoidDataSource.resetReady();
    }

    /**
     * With new data the whole icon set is replaced; otherwise only non-event icons redraw their
     * polylines, since redraw skips event icons.
     */
    public void onRouteRefresh() {
        if (routeAvoidDataSource.isReady()) {
            rebuildIcons();
        } else {
            if (CollectionsUtils.isEmpty(drawList)) {
                return;
            }

            log("routeRefresh:" + CollectionsUtils.size(drawList));
            Iterator it = drawList.iterator();

            while (it.hasNext()) {
                TrafficIcon trafficIcon = (TrafficIcon) it.next();
                trafficIcon.redraw();
            }

        }
    }

    @Nullable
    public final BubbleManager getBubbleManager() {
        BubbleManager bubbleManager = null;

        // The map is cast to DidiMapExt inside the try, so a map of another type leads to a logged
        // exception and a null manager instead of a crash.
        try {
            DidiMapExt didiMap = (DidiMapExt) getMap();
            if (didiMap != null) {
                bubbleManager = didiMap.A1();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bubbleManager;
    }

    /**
     * Reads the current theme from the map host's navi config; used at construction and for each
     * icon built during a rebuild.
     */
    public final boolean readNightMode() {
        return mapHost.getNaviConfig().isNightMode();
    }

    /**
     * Owns one drawn avoidance item: a bubble added to the BubbleManager and, where the rules in
     * drawPolyline allow, a polyline on the map. Both are removed by destroy and set to null, so
     * removal can be repeated.
     */
    public class TrafficIcon {
        @NonNull
        public final NavRouteAvoidInterInfo info;
        public final boolean isEventIcon;
        public Bubble bubble;
        public fiftyninebcyevwiv_2 polyline;
        public boolean isNight;

        /**
         * isEventIcon must be set before createBubble and drawPolyline, since both depend on it;
         * iconType 3 marks an event icon.
         */
        public TrafficIcon(@NonNull NavRouteAvoidInterInfo avoidInterInfo, boolean isNight) {
            this.info = avoidInterInfo;
            this.isNight = isNight;
            this.isEventIcon = 3 == avoidInterInfo.iconType;
            createBubble();
            drawPolyline();
        }

        public static NavRouteAvoidInterInfo infoOf(OutRouteTrafficController.TrafficIcon trafficIcon) {
            return trafficIcon.info;
        }

        /**
         * Event icons are drawn only when checkAvailable returns true, and non-event icons with
         * explainType 3 get no polyline at all. Event lines pass 15.0f and the grey-blue colours,
         * other lines pass 6.0f and the red colours, each in a night or day shade.
         */
        public final void drawPolyline() {
            if (isEventIcon && !isAvailable(OutRouteTrafficController.this)) {
                return;
            }

            PolylineOptions polylineOption = new PolylineOptions();
            polylineOption.o(this.info.geos);
            polylineOption.d(false);
            polylineOption.e(false);

            if (isEventIcon) {
                polylineOption.f(true);
                polylineOption.q(9);
                polylineOption.fiftyninewsdremq(Color.parseColor(pickColor(isNight, true)));
                polylineOption.y(15.0f);
                polylineOption.fiftyninenvcdvzxzu(false);
            } else {
                if (3 == info.explainType) {
                    return;
                }

                polylineOption.q(5);
                polylineOption.f(true);
                polylineOption.fiftyninewsdremq(Color.parseColor(pickColor(isNight, false)));
                polylineOption.y(6.0f);
                polylineOption.fiftyninenvcdvzxzu(false);

            }

            // Without a map the polyline stays null, and later calls to removePolyline or
            // onScaleChanged then skip it.
            DidiMap didiMap = mapOf(OutRouteTrafficController.this);
            if (didiMap != null) {
                this.polyline = didiMap.h0(polylineOption);
            }
        }

        /**
         * Removes both map objects; the icon is not meant to be reused afterwards because the
         * bubble reference is dropped.
         */
        public void destroy() {
            removePolyline();
            removeBubble();
        }

        /**
         * Event icons keep their original line, so only route-bound non-event lines are rebuilt on
         * a route refresh.
         */
        public void redraw() {
            if (isEventIcon) {
                return;
            }

            removePolyline();
            drawPolyline();
        }

        /**
         * The argument only affects the polyline; the bubble rechecks zoom and the selection state
         * itself through shouldBeVisible.
         */
        public void onScaleChanged(boolean shouldDisplay) {
            if (polyline != null) {
                polyline.k(shouldDisplay);
            }

            updateBubbleVisibility();
        }

        /**
         * The bubble is assigned before buildOverlayRect runs, because the overlay rectangle and
         * its resource need the bubble id. The initial visibility already respects zoom range and
         * the hidden selection.
         */
        public final void createBubble() {
            fiftyninepkoyyn markerOption = new fiftyninepkoyyn(this.info.iconPosition);
            this.bubble = new Bubble(markerOption);
            bubble.setTag("out_route_traffic_event_icon");
            bubble.setShowInfo("out_route_traffic_event_icon" + "|" + isNight);
            this.bubble.position(this.info.iconPosition);
            // Icon types without an entry in iconZIndexMap get z-index 0.
            this.bubble.setzIndex(zIndexOf(this.info.iconType));
            this.bubble.setType(16);
            this.bubble.setCollisionType(BubbleManager.getCollisionType(16));
            this.bubble.setPriority(0);
            this.bubble.setVisible(shouldBeVisible());
            this.bubble.setAngle((long) info.angle);
            this.bubble.setGeoAngle(isSpecialIconType());
            // The show-info string carries the night flag, so a theme change produces a different
            // value when setNightMode updates it.
            this.bubble.updateOverlayRect(buildOverlayRect());

            BubbleManager bubbleManager = bubbleManagerOf(OutRouteTrafficController.this);
            if (bubbleManager != null) {
                bubbleManager.addBubble(this.bubble);
            }

        }

        /**
         * Anchors at 0.5 on both axes centre the icon on its position. The resource names the same
         * loader key that registerLoader registers, together with the icon type and night flag, so
         * the bitmap is produced by bitmapLoader.
         */
        public final Bubble.OverlayRect buildOverlayRect() {
            Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
            overlayRect.anchorX = 0.5f;
            overlayRect.anchorY = 0.5f;
            overlayRect.width = fiftynineiwnxg_2.ICON_WIDTH;
            overlayRect.height = fiftynineiwnxg_2.ICON_HEIGHT;
            fiftynineeokcbje_2 iconResource = new fiftynineeokcbje_2(this.bubble.getId(),
                    "OutRouteTrafficIconBitmapLoader", this.info.iconType);
            iconResource.setNight(isNight);
            overlayRect.resourcePaths = iconResource;

            return overlayRect;
        }

        /**
         * The bubble reference is kept when no BubbleManager is available, so a later call can
         * still remove it.
         */
        public final void removeBubble() {
            BubbleManager bubbleManager = bubbleManagerOf(OutRouteTrafficController.this);
            if (bubbleManager != null && bubble != null) {
                bubbleManager.removeBubble(bubble.getId());
                bubble = null;
            }

        }

        /**
         * Example: a night event icon gets "#313948", a day event icon "#DAE0EB", a night
         * non-event icon "#AC3B49" and a day non-event icon "#FA7481".
         */
        public final String pickColor(boolean night, boolean eventIcon) {
            if (eventIcon) {
                return night ? "#313948" : "#DAE0EB";
            }

            return night ? "#AC3B49" : "#FA7481";
        }

        /**
         * The bubble is updated and the map call made only when the visibility actually changes;
         * any exception from the cast or the call is caught and printed.
         */
        public void updateBubbleVisibility() {
            if (bubble != null) {
                boolean visible = bubble.isVisible();
                boolean shouldBeVisible = shouldBeVisible();
                if (visible != shouldBeVisible) {
                    bubble.setVisible(shouldBeVisible);

                    try {
                        DidiMapExt didiMap = ((DidiMapExt) mapOf(OutRouteTrafficController.this));
                        didiMap.fiftyninezkhjb();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Both the per-icon selection rule and the current zoom range must allow the icon.
         */
        public boolean shouldBeVisible() {
            return shouldShowIconOf(OutRouteTrafficController.this, this.info.iconId) &&
                    isZoomInRangeOf(OutRouteTrafficController.this);
        }

        /**
         * Icon types 9 through 12 set the geo-angle flag on the bubble; every other type clears
         * it.
         */
        public final boolean isSpecialIconType() {
            return this.info.iconType == 9 || this.info.iconType == 10 ||
                    this.info.iconType == 11 || this.info.iconType == 12;
        }

        /**
         * Non-event lines are redrawn in the new colour, while event icons keep the line drawn at
         * creation. The bubble gets a new show-info and overlay resource with the night flag so
         * the loader supplies the matching bitmap.
         */
        public void setNightMode(boolean night) {
            if (this.isNight == night) {
                return;
            }
            this.isNight = night;
            if (!isEventIcon) {
                removePolyline();
                drawPolyline();
            }

            if (bubble != null) {
                BubbleManager bubbleManager = bubbleManagerOf(OutRouteTrafficController.this);
                if (bubbleManager != null) {
                    this.bubble.setShowInfo("out_route_traffic_event_icon" + "|" + this.isNight);
                    this.bubble.updateOverlayRect(buildOverlayRect());
                    bubbleManager.updateBubble(bubble);
                }
            }

        }

        /**
         * Ids of zero or below and a missing map are logged and ignored. With a listener present,
         * the icon's data is copied into a TrafficIconData, reported with selected set to false,
         * and handed to the listener; without a listener nothing is reported.
         */
        public final void onClick() {
            if (info.iconId <= 0L) {
                OutRouteTrafficController.logAvoidMessage("click-N-invalid iconId");
                return;
            }

            DidiMap didiMap = mapOf(OutRouteTrafficController.this);
            if (didiMap == null) {
                OutRouteTrafficController.logAvoidMessage("click-N-map=null");
                return;
            }

            DidiMapExt map = (DidiMapExt) didiMap;
            TrafficIconListener listener = map.w();
            if (listener != null) {
                TrafficIconData avoidIcon = new TrafficIconData();
                avoidIcon.setEventId(info.iconId);
                avoidIcon.setType(info.iconType);
                avoidIcon.setAngle(info.angle);
                avoidIcon.setPosition(info.iconPosition);
                avoidIcon.setHint(info.iconHint);
                avoidIcon.setImgUrl(info.imgUrl);
                avoidIcon.setRoutePoints(info.geos);
                avoidIcon.setDetail(info.labelTitle);
                avoidIcon.setLabelDesc(info.labelDesc);
                avoidIcon.setLocDescription(info.locDescription);
                avoidIcon.setCategory(info.explainType);
                OutRouteTrafficController.logAvoidMessage("click:" + avoidIcon);
                reportRouteInfo(OutRouteTrafficController.this, false, this.info);
                listener.onIconSelected(avoidIcon);
            }

        }

        /**
         * Setting the field to null lets drawPolyline assign a new line and makes repeated
         * removals do nothing.
         */
        public final void removePolyline() {
            if (polyline != null) {
                polyline.fiftyninebhitea();
                polyline = null;
            }

        }

        public final int zIndexOf(int iconType) {
            if (RouteAvoidDataCenter.iconZIndexMap.containsKey(iconType)) {
                return RouteAvoidDataCenter.iconZIndexMap.get(iconType);
            }

            return 0;
        }
    }

}
