/*
 * Turns route reason parameters into map bubbles and keeps four maps in step: bubbles by caller
 * key, reason id to key, key to reason id, and the parameters by key. Parameters enter through
 * replaceReasonIcons or addReasonIcons and go through addReasonBubble, which draws on-route
 * reasons as reason bubbles and off-route type 2 reasons as closed-route bubbles that are also
 * handed to the route controller and reported. A scale listener re-applies zoom visibility,
 * setNight redraws closed-route bubbles, and removeIconsByCoorIndex drops icons the driver has
 * passed. Each change to the bubble set ends with a collision pass.
 */
package app.navroute.reason;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.mapsdkv2.adapter.MapControlDelegateAdapter;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.alpha.maps.internal.IMapControlDelegate;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.DriverRouteParamReqTransfer;
import com.didi.map.outer.OnNavigationOrderInfo;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.MarkerOptions;

import g4.RouteStatReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UnreasonRouteIconManager {

    public final DidiMapExt map;
    public final IMapControlDelegate mapControlDelegate;
    public final UnreasonRouteIconBitmapLoader iconLoader;
    public BubbleManager bubbleManager = null;
    /**
     * Inclusive zoom range 15 to 20 for showing icons; these are static and not final, so a change
     * applies to every instance.
     */
    public static int MIN_ZOOM = 15;
    public static int MAX_ZOOM = 20;

    /**
     * Global switch for reason bubbles only; closed-route bubbles ignore it and follow zoom alone.
     */
    public boolean reasonIconsVisible = true;
    public final HashMap<String, Bubble> bubblesByKey = new HashMap<>();
    /**
     * Checked in addReasonBubble so that a second parameter with an already drawn reasonID is
     * skipped even under a different key.
     */
    public final HashMap<Long, String> reasonIdToKey = new HashMap<>();
    public final HashMap<String, Long> keyToReasonId = new HashMap<>();
    /**
     * May hold parameters that never got a bubble, such as off-route ones of a type other than 2;
     * removeIconsByCoorIndex walks this map, not the bubble map.
     */
    public final HashMap<String, ReasonForUnreasonableRouteIconParam> reasonParams = new HashMap<String, ReasonForUnreasonableRouteIconParam>();

    @NonNull
    public final UnreasonRouteIconController routeController;
    /**
     * Cached day or night state, read by buildClosedRouteRect and compared in setNight to skip
     * repeated calls.
     */
    public boolean night;

    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            if (map != null) {
                // The current zoom is read from the map rather than taken from the event, and
                // onZoomChanged does not use it anyway.
                int zoom = map.getZoomLevel();
                onZoomChanged(zoom);
            }
        }
    };

    public UnreasonRouteIconManager(@NonNull DidiMapExt map, @NonNull MapControlDelegateAdapter mapControlDelegate) {
        this.map = map;
        bubbleManager = map.getBubbleManager();
        this.mapControlDelegate = mapControlDelegate;
        iconLoader = new UnreasonRouteIconBitmapLoader(HWContextProvider.getContext());
        // The registered name must equal the load name passed to every ReasonIconBitmapOpt built
        // here, or bubbles would point at a loader that is not registered.
        bubbleManager.registerBitmapLoader("UnreasonRouteIconBitmapLoader", iconLoader);
        // The controller gets this manager, so it is built only after the maps and loader above
        // exist.
        routeController = new UnreasonRouteIconController(map, mapControlDelegate, this);
        map.addOnMapScaleChangedListener(scaleListener);
        this.night = this.map.isNight();
        logDebug("init-"+ night);
    }

    public static void logDebug(String message) {
        HWLog.log("Unreasonable", "URID-" + message);
    }


    public void replaceReasonIcons(HashMap<String, ReasonForUnreasonableRouteIconParam> reasonParams) {
        // Clearing comes first, so a null or empty input simply empties the layer; the controller
        // is cleared separately because clearAllBubbles does not touch it.
        clearAllBubbles();
        routeController.clearIcons();
        if (reasonParams == null || reasonParams.isEmpty()) {
            return;
        }
        this.reasonParams.putAll(reasonParams);
        for (Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry : reasonParams.entrySet()) {
            addReasonBubble(entry);
        }
        // One collision pass after all additions rather than one per bubble.
        bubbleManager.handleBubbleCollision();
    }

    public final void onZoomChanged(int zoom) {
        // Visibility is recomputed from the map's current zoom, so the argument plays no part.
        refreshVisibility();
        bubbleManager.handleBubbleCollision();
    }

    public void addReasonIcons(HashMap<String, ReasonForUnreasonableRouteIconParam> reasonParams) {
        if (reasonParams == null || reasonParams.isEmpty()) {
            return;
        }
        for (Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry : reasonParams.entrySet()) {
            // The parameter is stored even when addReasonBubble skips the entry, overwriting any
            // earlier value under the same key.
            addReasonBubble(entry);
            this.reasonParams.put(entry.getKey(), entry.getValue());
        }
        bubbleManager.handleBubbleCollision();
    }

    public final void addReasonBubble(Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry) {
        if (entry == null) {
            return;
        }

        ReasonForUnreasonableRouteIconParam reasonIconParam = entry.getValue();
        if (reasonIconParam == null) {
            return;
        }
        // Duplicate check by reasonID; returns before any map or controller change.
        if (reasonIdToKey.containsKey(reasonIconParam.reasonID)) {
            return;
        }
        logDebug("add:"+ reasonIconParam);
        // Off-route parameters get a bubble only for type 2, drawn as a closed-route icon, also
        // given to the controller and reported with fixed codes; other off-route types add
        // nothing.
        if (!reasonIconParam.onRoute()) {
            if (2 == reasonIconParam.type){
                addNbIconBubble(entry, reasonIconParam);
                routeController.addIcon(reasonIconParam);
                reportRouteStat(true, buildAvoidInfo(reasonIconParam));
            }
            return;
        }
        MarkerOptions options = new MarkerOptions(reasonIconParam.actualLocation);
        Bubble bubble = new Bubble(options);
        bubble.setTag("reason_bubble");
        bubble.position(reasonIconParam.actualLocation);

        // Types 4 and 5 sit one layer below the other reason bubbles.
        if (reasonIconParam.type == 4 || reasonIconParam.type == 5) {
            bubble.setzIndex(12);
        } else {
            bubble.setzIndex(13);
        }

        bubble.setType(2);
        bubble.setCollisionType(49202);

        // Priority by type: 1 gives 350, 2 gives 351, 3 gives 352, 4 and 5 give 349; any other
        // type keeps the Bubble default.
        if (reasonIconParam.type == 1) {
            bubble.setPriority(350);
        } else if (reasonIconParam.type == 2) {
            bubble.setPriority(351);
        } else if (reasonIconParam.type == 3) {
            bubble.setPriority(352);
        } else if (reasonIconParam.type == 4 || reasonIconParam.type == 5) {
            bubble.setPriority(349);
        }

        // Types 4 and 5 are not rotated; the rest take the parameter's iconAngle as a geographic
        // angle.
        if (reasonIconParam.type != 4 && reasonIconParam.type != 5) {
            bubble.setAngle(reasonIconParam.iconAngle);
            bubble.setGeoAngle(true);
        }

        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
        rect.anchorX = 0.5f;
        rect.anchorY = 0.5f;
        rect.width = iconLoader.ICON_WIDTH;
        rect.height = iconLoader.ICON_HEIGHT;

        ReasonIconBitmapOpt opt = new ReasonIconBitmapOpt(bubble.getId(), "UnreasonRouteIconBitmapLoader");
        opt.setNight(map.isNight());
        // Icon type mapping: type 1 passes trafficRegulationsType through unchanged, 2 becomes 5,
        // 3 becomes 6, 4 becomes 8 and 5 becomes 9; other types leave iconType at 0.
        if (reasonIconParam.type == 1) {
            opt.setIconType(reasonIconParam.trafficRegulationsType);
        } else if (reasonIconParam.type == 2) {
            opt.setIconType(5);
        } else if (reasonIconParam.type == 3) {
            opt.setIconType(6);
        } else if (reasonIconParam.type == 4) {
            opt.setIconType(8);
        } else if (reasonIconParam.type == 5) {
            opt.setIconType(9);
        }
        rect.resourcePaths = opt;

        logDebug("addBubble:"+ bubble.getId());
        bubble.updateOverlayRect(rect);
        // The three lookup maps are filled only when the bubble was handed to a manager, so they
        // never point at an undrawn bubble.
        if (bubbleManager != null) {
            bubbleManager.addBubble(bubble);
            bubblesByKey.put(entry.getKey(), bubble);
            reasonIdToKey.put(reasonIconParam.reasonID, entry.getKey());
            keyToReasonId.put(entry.getKey(), reasonIconParam.reasonID);
        }
    }



    public final boolean isReasonIconVisible(String key) {
        if (key == null || key.isEmpty()) {
            reasonIconsVisible = false;
            return false;
        }
        // Needs the zoom inside 15 to 20 and the global switch on; for example zoom 14 gives false
        // and zoom 20 gives true.
        return map != null && (map.getZoomLevel() >= MIN_ZOOM) && (map.getZoomLevel() <= MAX_ZOOM) && reasonIconsVisible;
    }
    /**
     * Same zoom test without the global switch, used for closed-route bubbles.
     */
    public final boolean isVisibleAtZoom(String key) {
        if (key == null || key.isEmpty()) return false;
        return map != null && (map.getZoomLevel() >= MIN_ZOOM) && (map.getZoomLevel() <= MAX_ZOOM);
    }

    /**
     * A closed-route bubble is recognised by the icon type 10 in its first overlay rect; the cast
     * holds for bubbles built in this class, whose resourcePaths are ReasonIconBitmapOpt.
     */
    public final boolean isClosedRouteBubble(Bubble bubble) {
        if (bubble == null) {
            return false;
        }
        if (!CollectionsUtils.isEmpty(bubble.getOverLayRects())) {
            Bubble.OverlayRect rect = bubble.getOverlayRect(0);
            if (rect != null) {
                ReasonIconBitmapOpt opt = (ReasonIconBitmapOpt) rect.resourcePaths;
                return opt != null && opt.getIconType() == ReasonIconBitmapOpt.REASON_ICON_TYPE_CLOSE_OUTE_ROUTE;
            }
        }
        return false;
    }

    public final void refreshVisibility() {
        for (Map.Entry<String, Bubble> entry : bubblesByKey.entrySet()) {
            Bubble bubble = entry.getValue();
            String key = entry.getKey();
            // Closed-route bubbles stay visible whenever zoom allows, even with reason icons
            // switched off.
            if (isClosedRouteBubble(bubble)){
                bubble.setVisible(isVisibleAtZoom(key));
            }else{
                bubble.setVisible(isReasonIconVisible(key));
            }
        }
        bubbleManager.handleBubbleCollision();
    }

    public void setReasonIconsVisible(boolean visible) {
        // Skips work when the state is unchanged; the flag is written only after the bubbles and
        // the collision pass are updated.
        if (this.reasonIconsVisible == visible) {
            return;
        }
        logDebug("setReasonIconsVisible:" + visible);
        for (Map.Entry<String, Bubble> entry : bubblesByKey.entrySet()) {
            Bubble bubble = entry.getValue();
            if (bubble != null && !isClosedRouteBubble(bubble)) {
                bubble.setVisible(visible);
            }
        }
        bubbleManager.handleBubbleCollision();
        this.reasonIconsVisible = visible;
    }

    public void setNight(boolean newNight) {
        if (newNight == this.night) {
            return;
        }
        // The field is set before the loop because buildClosedRouteRect reads it to pick the night
        // flag for the new rect.
        this.night = newNight;
        routeController.setNight(newNight);
        try{
            if(!CollectionsUtils.isEmpty(bubblesByKey)){
                for(Map.Entry<String, Bubble> _entry : bubblesByKey.entrySet()){
                    Bubble bubble = _entry.getValue();
                    if(null == bubble){
                        continue;
                    }
                    // Only closed-route bubbles are rebuilt here; reason bubbles keep the night
                    // flag taken from the map when they were created.
                    if (isClosedRouteBubble(bubble) && bubbleManager != null){
                        bubble.setShowInfo("reason_bubble|" + newNight);
                        bubble.updateOverlayRect(buildClosedRouteRect(bubble.getId()));
                        bubbleManager.updateBubble(bubble);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isNight() {
        return night;
    }

    /**
     * Removes icons whose route position lies behind the current one: a parameter is passed when
     * coorIndex is below currentIndex, or equal with shapeOffset + 1 below currentOffset. For
     * coorIndex 7 and shapeOffset 2.0 at index 7, offset 3.5 removes it (3.0 < 3.5) while offset
     * 3.0 keeps it.
     */
    public void removeIconsByCoorIndex(int currentIndex, double currentOffset) {
        if (reasonParams == null || reasonParams.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<String, ReasonForUnreasonableRouteIconParam>> iterator = reasonParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry = iterator.next();
            String key = entry.getKey();
            ReasonForUnreasonableRouteIconParam param = entry.getValue();

            // Parameters with a negative coorIndex are never removed here.
            if (null == param || param.coorIndex < 0) {
                if(null != param){
                    HWLog.log("hw", "removeReasonIcon coorIndex = " + param.coorIndex);
                }
                continue;
            }

            if (param.coorIndex < currentIndex || (
                    param.coorIndex == currentIndex && param.shapeOffset + 1 < currentOffset)) {
                Bubble bubble = bubblesByKey.get(key);
                if (bubble == null) {
                    // Skips a passed param with no bubble, so later entries are still checked
                    // during this call.
                    continue;
                }
                HWLog.log("hw", "removeReasonIcon by index && offset" + " reasonIconCoorIndex = " + param.coorIndex
                        + "reasonIconShapeOffset = " + param.shapeOffset + "indexNow = " + currentIndex + "offsetNow = " + currentOffset);
                // Removal covers the bubble, all three lookup maps and the controller icon;
                // iterator.remove drops the parameter without breaking the loop.
                bubbleManager.removeBubble(bubble.getId());
                bubblesByKey.remove(key);
                if (keyToReasonId.containsKey(key)) {
                    Long reasonId = keyToReasonId.get(key);
                    reasonIdToKey.remove(reasonId);
                    routeController.removeIcon(reasonId);
                    keyToReasonId.remove(key);
                }
                iterator.remove();
            }
        }
    }

    public void removeReasonIcon(String key) {
        // A key without a bubble is a no-op, so its parameter stays stored.
        Bubble bubble = bubblesByKey.get(key);
        if (bubble == null) {
            return;
        }

        bubbleManager.removeBubble(bubble.getId());
        bubblesByKey.remove(key);
        reasonParams.remove(key);
        if (keyToReasonId.containsKey(key)) {
            Long reasonId = keyToReasonId.get(key);
            reasonIdToKey.remove(reasonId);
            routeController.removeIcon(reasonId);
            keyToReasonId.remove(key);
        }

    }

    public final void clearAllBubbles() {
        Iterator<Map.Entry<String, Bubble>> iterator = bubblesByKey.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Bubble> entry = iterator.next();
            Bubble bubble = entry.getValue();
            // Entries holding a null bubble are left in the map.
            if (bubble == null) {
                continue;
            }
            bubbleManager.removeBubble(bubble.getId());
            String key = entry.getKey();
            if (keyToReasonId.containsKey(key)) {
                Long reasonId = keyToReasonId.get(key);
                reasonIdToKey.remove(reasonId);
                keyToReasonId.remove(key);
            }
            // Controller icons are not removed here; replaceReasonIcons clears them itself.
            reasonParams.remove(key);
            iterator.remove();
        }
    }
    /**
     * Builds a centred rect for the closed-route icon using the cached night field, not the map's
     * current state.
     */
    public final Bubble.OverlayRect buildClosedRouteRect(long bubbleId) {
        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubbleId);
        rect.anchorX = 0.5f;
        rect.anchorY = 0.5f;
        rect.width = iconLoader.ICON_WIDTH;
        rect.height = iconLoader.ICON_HEIGHT;

        ReasonIconBitmapOpt opt = new ReasonIconBitmapOpt(bubbleId, "UnreasonRouteIconBitmapLoader");
        opt.setNight(night);
        opt.setIconType(ReasonIconBitmapOpt.REASON_ICON_TYPE_CLOSE_OUTE_ROUTE);
        rect.resourcePaths = opt;
        return rect;
    }

    /**
     * Closed-route bubbles use bubble type 16 with its collision type, z-index 5 and priority 0,
     * and their visibility at creation follows zoom only.
     */
    public final void addNbIconBubble(@NonNull Map.Entry<String, ReasonForUnreasonableRouteIconParam> entry,
                                    @NonNull ReasonForUnreasonableRouteIconParam param) {
        MarkerOptions options = new MarkerOptions(param.actualLocation);
        Bubble bubble = new Bubble(options);
        bubble.setTag("reason_bubble");
        // The show info carries the current night flag and is rewritten in setNight.
        bubble.setShowInfo("reason_bubble|" + night);
        bubble.position(param.actualLocation);
        bubble.setzIndex(5);
        bubble.setType(16);
        bubble.setCollisionType(BubbleManager.getCollisionType(16));
        bubble.setPriority(0);
        bubble.setAngle(param.iconAngle);
        bubble.setGeoAngle(true);
        // The zoom value is used only in the log line; -1 marks a missing map.
        int zoom = map != null?map.getZoomLevel():-1;
        boolean zoomOK = isVisibleAtZoom(entry.getKey());
        logDebug("drawNBIcon:"+ zoomOK + " " + entry.getKey()+ " " + zoom);
        bubble.setVisible(zoomOK);
        bubble.updateOverlayRect(buildClosedRouteRect(bubble.getId()));
        if (bubbleManager != null) {
            bubbleManager.addBubble(bubble);
            bubblesByKey.put(entry.getKey(), bubble);
            reasonIdToKey.put(param.reasonID, entry.getKey());
            keyToReasonId.put(entry.getKey(), param.reasonID);
        }
    }

    @NonNull
    public final NavRouteAvoidInterInfo buildAvoidInfo(@NonNull ReasonForUnreasonableRouteIconParam param) {
        NavRouteAvoidInterInfo avoidInterInfo = new NavRouteAvoidInterInfo();
        avoidInterInfo.iconType = 3;
        avoidInterInfo.explainType = 4;
        return avoidInterInfo;
    }

    /**
     * Fills city, order id and stage from the map's navigation order info; any missing link leaves
     * empty strings, and only stages 1 and 4 get a name, so other stages report an empty stage.
     */
    public final void reportRouteStat(boolean s, @NonNull NavRouteAvoidInterInfo param) {
        if (param == null) {
            return;
        }
        int icon = param.iconType;
        int explain = param.explainType;
        String cityId = "";
        String orderId = "";
        String orderStage = "";
        if (map != null){
            OnNavigationOrderInfo omg = map.getNavigationOrderInfo();
            if (omg != null){
                DriverRouteParamReqTransfer t = omg.doParamGet();
                if (t != null){
                    cityId = t.cityId;
                    orderId = t.orderId;
                    logDebug("toOMG:"+ t);
                    int stageType = t.orderStage;
                    if (1 == stageType) {
                        orderStage = "pickwait";
                    } else if (4 == stageType) {
                        orderStage = "ontheway";
                    }
                }else{
                    logDebug("toOmg-info-null");
                }
            }else{
                logDebug("toOmg-listener-null");
            }
        }
        RouteStatReporter.report(s,cityId,orderId,orderStage,String.valueOf(icon),String.valueOf(explain));
    }


}
