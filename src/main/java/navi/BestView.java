/*
 * Picks the navigation camera's zoom level, skew and rotation on each car position update, then
 * sends them to the map either as an immediate camera move or through the map's animator. Position
 * updates enter at onCarUpdate and pass through updateBindState. That method either calls
 * updateCarOnly, which uses a plain car-centred level, or updateWithRoute. updateWithRoute tracks
 * the current and previous guide steps, puts the drive into a stage from the distances to the next
 * turn and from the last one, picks a focus point, computes skew with calcShift and level with one
 * of the calc*Level methods, and hands everything to applyCamera. State such as bind indices, last
 * level and skew, the smoothed angle, the stage and the execute-zone flags carries over between
 * calls, so each update builds on the one before. The screen margins set through setMargin2D and
 * setMargin3DOffset feed the level calculations, and DebugOverlay shows the chosen values when the
 * debug switch is on.
 */
package navi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.NetConfig;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

import config.StartViewConfig;
import app.navigation.model.FileBitmapReader;
import geo.GeoDistance;
import geo.GeoUtils;
import guide.RouteData.GuideIntersection;
import guide.RouteData.GuideStep;
import maplevel.BitmapConverter;
import ca.NavigationAttachResult;
import navdata.NavigationRoute;
import app.guide.Route;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Computes and applies the navigation camera (level, skew and rotation) for the best view.
 */
public final class BestView {

    public static final String TAG = "BestView";

    // --- Stage constants ---
    public static final int STAGE_DRIVE = 1;
    /**
     * Stage values assigned in updateWithRoute. Only DRIVE, PREPARE and EXECUTE are ever written
     * to the stage field; calcShift also has a case for EXIT, and updateCarOnly passes OFF_ROUTE
     * to calcNaviLevel.
     */
    public static final int STAGE_PREPARE = 2;
    public static final int STAGE_EXECUTE = 3;
    public static final int STAGE_EXIT = 4;
    public static final int STAGE_OFF_ROUTE = 5;

    // --- View layout ---
    public final Rect margin2D = new Rect(
            Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Both margin rects start with every side at Integer.MIN_VALUE, which isRectSet treats as "not
     * set yet". The level methods add the top margins only once both rects pass that check.
     */
    public final Rect margin3DOffset = new Rect(
            Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);

    // --- Route binding ---
    public NavigationRoute navRoute;
    /**
     * The guide step being approached and the one just passed. updateWithRoute moves the current
     * step into prevIntersection whenever the target position or target coordinate index changes.
     */
    public GuideStep currIntersection;
    public GuideIntersection prevIntersection;
    /**
     * Route point index and shape offset of the latest attach, written by updateBindState before
     * the camera update runs, so applyCamera can compare them with lastBindIndex.
     */
    public int currentBindIndex;
    public double currentShapeOffset;
    /**
     * Holds -1 when there is no usable previous index: at start, after resetState or clearRoute,
     * and after setNavRoute switches to a route with a different id. The route-following animation
     * in applyCamera only runs when this is not -1.
     */
    public int lastBindIndex = -1;
    public LatLng lastTargetPos;

    // --- State ---
    public boolean startViewPending = true;
    /**
     * Stage kept from the previous updateWithRoute call. A new stage is computed into a local copy
     * and written back only at the end of that method, so an early return leaves the stored stage
     * unchanged.
     */
    public int stage;
    /**
     * inExecuteZone is true while the stage is EXECUTE and isTurnOnScreen holds. execEntryPending
     * is raised on the update that enters the zone and cleared by applyCamera on its next animated
     * call.
     */
    public boolean inExecuteZone = false;
    public boolean execEntryPending = false;
    public float rotateRatio = defaultRotateRatio;
    /**
     * Holds -1 until getHalfViewAngle first succeeds. After that the cached value is returned, and
     * no shown code resets it.
     */
    public float cachedHalfViewAngle = -1;
    /**
     * Last applied level and skew, reused when the camera is not animated or when the stage holds
     * with noChange. The constructor sets them to DEFAULT_ZOOM and DEFAULT_SKEW.
     */
    public float lastLevel;
    public float lastShift;
    /**
     * Camera angle from the last updateWithRoute. chooseAngle compares new candidates against it,
     * so the view keeps the heading closer to where it already points.
     */
    public float mapAngle = 0;
    public NavigationAttachResult lastAttach;
    /**
     * Set when the current step's connection length is over LONG_RAMP_DIST. The level methods then
     * return one below the max level when asked for a transition.
     */
    public boolean longRamp = false;
    /**
     * Upper level limit while bigMode is on, recomputed by setBigMode from the map height share.
     */
    public float bigModeMaxLevel = DEFAULT_ZOOM;
    public boolean bigMode = false;
    public boolean roundaboutMode = false;
    public boolean landscape = false;
    /**
     * Markers whose screen rects must stay visible near the route end, each with a radius used by
     * isNearRouteEnd. A null map disables end-view points in collectEndViewPoints.
     */
    public Map<com.didi.map.outer.model.fiftyninebocevya_2, Integer> endViewMarkers = null;
    public StartViewConfig startViewConfig = new StartViewConfig();

    // --- Dependencies ---
    @NonNull
    public final NaviMap mapHost;
    @NonNull
    public final NaviEngine naviEngine;

    // --- Debug ---
    public final DebugOverlay debugOverlay = new DebugOverlay();
    public final StringBuilder debugLog = new StringBuilder();

    // --- Angle smoothing ---
    public float lastStableAngle = 0;
    /**
     * State for smoothAngle: the angle currently shown, the last raw angle, whether a baseline
     * exists, and how many consecutive updates repeated the same raw angle.
     */
    public float lastAngle = 0;
    public boolean angleInitialized = false;
    public int stableCount = 0;

    /**
     * Placeholders replaced in the constructor by dp-to-px conversions of 68, 55 and
     * DEFAULT_SIDE_MARGIN.
     */
    public int bigModeLeftMargin = 10;
    public int bigModeRightMargin = 10;
    public int sideMargin = 20;

    // --- Constants ---
    public static final int DEFAULT_ZOOM = 18;
    /**
     * Distance limit for a nearby roundabout in isRoundaboutClose. isWithinTurnDist uses 100 less,
     * that is 200, as its threshold between consecutive turns.
     */
    public static final int TURN_NEAR_DIST = 300;
    public static final int ACTION_MARGIN = 30;
    public static final int SPARE_MARGIN = 30;
    /**
     * Stage bounds on the distance to the next turn. Above 200 the stage is DRIVE or kept, between
     * 100 and 200 it is PREPARE, and below 100 it is EXECUTE. A distance of exactly 100 or 200
     * matches no branch and keeps the previous stage.
     */
    public static final float NEAR_DIST = 200;
    public static final float SHORT_DIST = 100;
    public static final float MID_DIST = 500;
    public static final float MAX_TURN_DIST = 3000;
    /**
     * Window for chooseAngle, as multiples of the half view angle. With a half angle of 20, the
     * path-to-turn angle may differ from the car angle by 5 to 30.
     */
    public static final float MIN_ANGLE_RATIO = 0.25f;
    public static final float MAX_ANGLE_RATIO = 1.5f;
    public static final float LONG_RAMP_DIST = 100f;
    /**
     * A static value that setRotateRatio overwrites, so it affects every instance. updateCarOnly
     * always uses it rather than the instance's rotateRatio.
     */
    public static float defaultRotateRatio = 0.5f;
    public static final int DEFAULT_SKEW = 35;
    public static final int DEFAULT_SIDE_MARGIN = 20;
    public static final boolean debugEnabled = ApolloHawaii.isBestViewDebug();

    /**
     * The first value turns on distance-based animation in onCarUpdate. The second is the move
     * distance below which an update animates instead of jumping.
     */
    public static final Pair<Boolean, Integer> navConfig = com.didi.hawiinav.common.utils.fiftynineiwnxg_2.f0();

    // --- Interpolators ---
    public static final PathInterpolator skewInterpolator = new PathInterpolator(0f, 0.5f, 1f, 0.5f);

    public BestView(@NonNull NaviMap mapHost, @NonNull NaviEngine naviEngine) {
        this.mapHost = mapHost;
        this.naviEngine = naviEngine;
        // resetState runs first so the stage is DRIVE and no intersection or bind index remains.
        // The level and skew defaults then give the non-animated path something to reuse before
        // the first computed frame.
        resetState();
        lastShift = DEFAULT_SKEW;
        lastLevel = DEFAULT_ZOOM;
        Context ctx = naviEngine.getContext();
        // The side margins are kept in pixels because the level methods pass them straight into
        // screen-space rects.
        bigModeLeftMargin = DisplayUtils.dip2px(ctx, 68);
        bigModeRightMargin = DisplayUtils.dip2px(ctx, 55);
        sideMargin = DisplayUtils.dip2px(ctx, DEFAULT_SIDE_MARGIN);
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * A coordinate of -1 on either axis marks an unset position, as with the furthest arrow point
     * in updateWithRoute.
     */
    public static boolean isValidLatLng(LatLng latLng) {
        return latLng != null && latLng.longitude != -1d && latLng.latitude != -1d;
    }

    /**
     * Turn icon 4 and icons 85 to 89 are excluded from the start view, the turn-distance check and
     * next-roundabout handling. For isTurnOnScreen they are the only icons checked at all.
     */
    public static boolean isSkipIcon(int turnIcon) {
        return turnIcon == 4 || (turnIcon >= 85 && turnIcon <= 89);
    }

    /**
     * A rect is set once none of its sides is Integer.MIN_VALUE.
     */
    public static boolean isRectSet(@NonNull Rect structVal) {
        return structVal.top != Integer.MIN_VALUE && structVal.bottom != Integer.MIN_VALUE
                && structVal.left != Integer.MIN_VALUE && structVal.right != Integer.MIN_VALUE;
    }

    public void setEndViewMarkers(Map<com.didi.map.outer.model.fiftyninebocevya_2, Integer> markers) {
        endViewMarkers = markers;
    }

    /**
     * Only the debug guide lines are refreshed here. The cached half view angle keeps whatever
     * margins were in place when it was first computed.
     */
    public void setMargin2D(int left, int right, int top, int bottom) {
        margin2D.left = left;
        margin2D.right = right;
        margin2D.top = top;
        margin2D.bottom = bottom;
        HWLog.fiftyninenvcdvzxzu(TAG, "setMargin2D l=" + left + "|r=" + right + "|t=" + top + "|b=" + bottom);
        debugOverlay.setRedLineTop(margin2D.top + margin3DOffset.top);
        debugOverlay.setBlueLineTop(margin2D.top);
    }

    public void setRoundaboutMode(boolean roundabout) {
        roundaboutMode = roundabout;
    }

    /**
     * Clears route-tracking state so the next updateWithRoute starts from DRIVE, looks up a fresh
     * previous intersection and rebuilds the smoothed-angle baseline.
     */
    public void resetState() {
        if (debugEnabled) {
            HWLog.fiftyninenvcdvzxzu(TAG, "resetStatus");
        }
        lastTargetPos = null;
        currIntersection = null;
        prevIntersection = null;
        stage = STAGE_DRIVE;
        lastBindIndex = -1;
        angleInitialized = false;
    }

    /**
     * Handles updates that should not use route context. It centres on the car with its own
     * heading as rotation and uses calcNaviLevel with the current target as view point and zero
     * skew, with no traffic or transition checks.
     */
    public final void updateCarOnly(NavigationAttachResult attach) {
        @Nullable DidiMap map = mapHost.getDidiMap();
        if (debugEnabled) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        // Returns before any map change if the map, the attach or its position is missing, or if
        // the map lacks the extended interface.
        if (map == null || attach == null || attach.attached == null
                || !(map instanceof DidiMapExt)) {
            return;
        }
        DidiMapExt mapExt = (DidiMapExt) map;
        GuideStep currStep = naviEngine.getCurrentGuide();
        if (currStep == null) {
            return;
        }
        LatLng carPos = new LatLng(attach.attached);
        LatLng turnPos = new LatLng(currStep.targetPos);
        // The engine direction is turned into a map rotation by subtracting it from 360. Every
        // camera path here uses the same conversion.
        float angle = 360 - attach.direction;

        float level = calcNaviLevel(STAGE_OFF_ROUTE, mapExt, carPos, turnPos,
                0f, angle, false, false);
        mapHost.setTiltAngle(level);

        // The map-loaded flag is passed as enableAnim, so before the map loads the camera jumps
        // straight to position instead of animating.
        applyCamera(mapExt, carPos, angle, angle, 0f, level, defaultRotateRatio,
                inExecuteZone, mapHost.isMapLoaded(), currStep);

        lastLevel = level;
        if (debugEnabled) {
            HWLog.fiftyninenvcdvzxzu(TAG, debugLog.toString());
        }
    }

    /**
     * The main per-update routine. It validates the attach, resolves the target step, refreshes
     * start-view and ramp flags, tracks intersections, picks a focus point, decides the stage,
     * smooths the angle and computes skew and level. It then applies them animated or immediately
     * and stores the stage. When guidePoint is null, the engine's current guide is used.
     */
    public final void updateWithRoute(
            NavigationAttachResult attach, boolean animate, @Nullable GuideStep guidePoint) {
        final DidiMap map = mapHost.getDidiMap();
        if (debugEnabled) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }

        if (attach == null || attach.attached == null || !(map instanceof DidiMapExt)
                || attach.attached.longitude == -1 || attach.attached.latitude == -1) {
            return;
        }
        final DidiMapExt mapExt = (DidiMapExt) map;
        final GuideStep targetGuide;
        if (guidePoint == null) {
            targetGuide = naviEngine.getCurrentGuide();
        } else {
            targetGuide = guidePoint;
        }
        if (targetGuide == null) {
            return;
        }
        // The start-view check runs only while still pending. Once isStartView returns false, the
        // flag stays off, because no shown code sets it true again.
        if (startViewPending) {
            startViewPending = isStartView(targetGuide, attach);
        }
        if (debugEnabled) {
            debugLog.append("startView=").append(startViewPending).append("\n");
        }

        // onRamp is true for any connection length. longRamp additionally requires more than 100,
        // which changes how transitions are leveled.
        boolean onRamp = targetGuide.connectionLength > 0;
        longRamp = targetGuide.connectionLength > LONG_RAMP_DIST;

        LatLng car = new LatLng(attach.attached.latitude, attach.attached.longitude);
        GeoPoint carCenter = FileBitmapReader.toGeoPoint(car);
        final LatLng currentTarget = new LatLng(targetGuide.targetPos);

        // A change of either target position or target coordinate index means the car has passed
        // the old target, so the old current step becomes the previous one. On the first call
        // lastTargetPos is null and nothing shifts.
        if (lastTargetPos != null && (!lastTargetPos.equals(targetGuide.targetPos)
                || currIntersection.targetCoorIndex != targetGuide.targetCoorIndex)) {
            // curr to last intersection
            prevIntersection = currIntersection;
        }
        lastTargetPos = targetGuide.targetPos;
        currIntersection = targetGuide;

        // When no previous step is known, the engine's own previous guide fills the gap, so
        // distFromLast still has a reference point.
        if (prevIntersection == null) {
            prevIntersection = naviEngine.getPrevGuide();
            if (prevIntersection != null) {
                HWLog.fiftyninenvcdvzxzu(TAG, "previous intersection "
                        + prevIntersection.targetPos + "," + prevIntersection.actionLength
                        + ", " + prevIntersection.targetShapeOffset);
                if (debugEnabled) {
                    debugLog.append("use RG's previous intersection: actionLength=")
                            .append(prevIntersection.actionLength)
                            .append(", connectionLength=")
                            .append(prevIntersection.connectionLength)
                            .append(", targetPos=")
                            .append(prevIntersection.targetPos)
                            .append(", targetCoorIndex=")
                            .append(prevIntersection.targetCoorIndex);
                }
            }
        }

        double distToCurr = targetGuide.segmentLeftDistance;
        if (debugEnabled) {
            debugLog.append("disToNext=").append(distToCurr).append("\n");
        }
        // Jam framing is used only when the turn is over 800 away and the step reports a jam
        // section. The focus point is then the jam's end.
        boolean inJam = distToCurr > 800 && targetGuide.hasJamSection;
        LatLng focusPoint;
        boolean overviewReady = false;
        // Focus point priority: in roundabout mode, the host's preview point or else the target.
        // In a jam, the jam end. Otherwise, the furthest route-arrow point when it is valid,
        // falling back to the target. overviewReady is true only when the furthest point is used.
        if (roundaboutMode) {
            focusPoint = mapHost.getPreviewPoint();
            if (focusPoint == null) {
                focusPoint = currentTarget;
            }
        } else if (inJam) {
            focusPoint = targetGuide.jamSectionEndPoint;
        } else {
            focusPoint = mapExt.getRouteArrowFurthestPoint();
            overviewReady = isValidLatLng(focusPoint);
            if (!overviewReady) {
                focusPoint = currentTarget;
            }
        }
        if (debugEnabled) {
            debugLog.append("Curr Intersection: actionLength=")
                    .append(targetGuide.actionLength)
                    .append(", connectionLength=")
                    .append(targetGuide.connectionLength)
                    .append(", targetPos=")
                    .append(targetGuide.targetPos)
                    .append(", targetCoorIndex=")
                    .append(targetGuide.targetCoorIndex)
                    .append("\n");
            if (prevIntersection != null) {
                debugLog.append("Last Intersection: actionLength=")
                        .append(prevIntersection.actionLength)
                        .append(", connectionLength=")
                        .append(prevIntersection.connectionLength)
                        .append(", targetPos=")
                        .append(prevIntersection.targetPos)
                        .append(", targetCoorIndex=")
                        .append(prevIntersection.targetCoorIndex)
                        .append("\n");
            }

            debugLog.append("Car: pos=")
                    .append(car)
                    .append(", direction=")
                    .append(attach.direction)
                    .append(", coorIndex=")
                    .append(attach.prePointIndex)
                    .append(", attachValid=")
                    .append(attach.isValidAttach)
                    .append(", shapeOffset=")
                    .append(attach.shapeOffset)
                    .append("\n")
                    .append("useFurthestPos=")
                    .append(overviewReady)
                    .append(", bestViewPoint=")
                    .append(focusPoint)
                    .append("\n");
        }
        // Returns without moving the camera if either the car's index or the previous
        // intersection's index is beyond the first route's point list, since the distance call
        // below indexes into it.
        if (attach.prePointIndex >= naviEngine.getFirstRoute().points.size()
                || (prevIntersection == null ? 0 : prevIntersection.targetCoorIndex)
                >= naviEngine.getFirstRoute().points.size()) {
            return;
        }
        // Route distance from the previous intersection's index and offset to the car's. With no
        // previous step, index 0 and offset 0 are used, which measures from the route start.
        double distFromLast = com.didi.hawiinav.common.utils.fiftyninegpdydhj_2.fiftynineiwnxg(
                naviEngine.getFirstRoute().points,
                attach.prePointIndex,
                prevIntersection == null ? 0 : prevIntersection.targetCoorIndex,
                attach.shapeOffset,
                prevIntersection == null ? 0 : prevIntersection.targetShapeOffset);

        if (onRamp && prevIntersection != null) {
            int rampActionLength = prevIntersection.actionLength;
        }
        // Past this distance after the last intersection, the drive counts as leaving the turn.
        // Example: a previous action length of 50 gives a limit of 80.
        final double ACTION_DIST_LIMIT = ACTION_MARGIN
                + (prevIntersection == null ? 0 : prevIntersection.actionLength);
        if (debugEnabled) {
            debugLog.append("disFromLast=").append(distFromLast)
                    .append(", onRamp=").append(false)
                    .append(", mLongRamp=").append(longRamp)
                    .append("\n");
        }
        // Decide stage
        boolean noChange = false;
        int stage = this.stage;
        // Over 200 from the next turn, the stage returns to DRIVE once the car is past the action
        // limit. Still within the limit while already in EXECUTE, the stage holds and noChange
        // reuses the last skew. Example: next turn 500 away, last turn 60 behind with a limit of
        // 80, previous stage EXECUTE: the stage stays EXECUTE.
        if (distToCurr > NEAR_DIST) {
            if (distFromLast > ACTION_DIST_LIMIT) {
                stage = STAGE_DRIVE;
            } else if (stage == STAGE_EXECUTE) {
                noChange = true;
            }
        } else if (distToCurr < NEAR_DIST && distToCurr > SHORT_DIST) {
            stage = STAGE_PREPARE;
        } else if (distToCurr < SHORT_DIST) {
            stage = STAGE_EXECUTE;
        }

        if (debugEnabled) {
            switch (stage) {
                case STAGE_DRIVE:
                    debugLog.append("Enter 驾驶轮 ").append("\n");
                    break;
                case STAGE_PREPARE:
                    debugLog.append("Enter 准备轮 ").append("\n");
                    break;
                case STAGE_EXECUTE:
                    debugLog.append("Enter 执行轮 ").append("\n");
                    break;
                case STAGE_EXIT:
                    debugLog.append("Enter 匝道").append("\n");
                    break;
                default:
                    break;
            }
        }

        // The execute zone needs both the EXECUTE stage and the turn point passing isTurnOnScreen.
        // The pending flag is raised only on the transition into the zone, not on every frame
        // inside it.
        if (stage == STAGE_EXECUTE && isTurnOnScreen(targetGuide)) {
            if (!inExecuteZone) {
                execEntryPending = true;
            }
            inExecuteZone = true;
        } else {
            inExecuteZone = false;
        }

        float carAngle = 360 - attach.direction;
        float camAngle = carAngle;
        // Between 500 and 3000 from the turn, and only when the last level is below DEFAULT_ZOOM,
        // the camera may rotate toward the bearing from car to turn rather than follow the car
        // heading. chooseAngle decides.
        if (distToCurr > MID_DIST && distToCurr < MAX_TURN_DIST && lastLevel < DEFAULT_ZOOM) {
            float path2TurnAngle = (float) (360.0 - attach.attached.bearingTo(currentTarget));
            camAngle = chooseAngle(path2TurnAngle, carAngle);
            if (debugEnabled) {
                debugLog.append("Enter S: ").append("baseAngle=").append(path2TurnAngle)
                        .append(", carAngle=").append(carAngle)
                        .append(", mapAngle=").append(camAngle)
                        .append("\n");
            }
        }
        // Stored before the camera is applied, so the next chooseAngle compares against the angle
        // chosen this frame.
        mapAngle = camAngle;
        final boolean mapLoaded = mapHost.isMapLoaded();

        // update map center/rotate while the map is not loaded
        if (!mapHost.isMapLoaded()) {
            // Before the map has loaded, the car centre in E6 coordinates is passed to G and A0
            // and the chosen angle to setRotateAngle, in addition to the camera call further down.
            mapExt.G(carCenter.getLatitudeE6(), carCenter.getLongitudeE6());
            mapExt.setRotateAngle(camAngle);
            mapExt.A0(carCenter);
        }
        // Only the animated path recomputes skew and level. Otherwise the last values are reused
        // and the camera jumps.
        if (mapLoaded && animate) {
            // Smoothing runs before any level calculation because each level method receives the
            // rotation it must fit.
            float transformedAngle = smoothAngle(camAngle, stage);
            float resultLevel = lastLevel;
            float skew = 0;
            // Start view uses the configured scale with zero skew. noChange keeps both the last
            // level and the last skew.
            if (startViewPending) {
                resultLevel = startViewConfig.scale;
            } else if (noChange) {
                skew = lastShift;
            } else {
                // Skew is fixed before the level because each level calculation takes the vertical
                // shift into account.
                skew = calcShift(stage, distToCurr);
                // In a jam, calcNaviLevel frames the car and the jam end point, with the traffic
                // flag swapping in the jam-view min and max scales.
                if (inJam) {
                    resultLevel = calcNaviLevel(
                            stage, mapExt, car, focusPoint, skew, transformedAngle, false, true);
                    if (debugEnabled) {
                        HWLog.fiftyninenvcdvzxzu("traffic_jam",
                                "level=" + resultLevel + ", jamPt=" + targetGuide.jamSectionEndPoint);
                    }
                } else {
                    // The step after the current one. isWithinTurnDist returns false when it is
                    // null, so the branch that reads its positions only runs with a non-null step.
                    GuideStep stepAfter = naviEngine.getLastOverview();
                    boolean turnClose = isWithinTurnDist(targetGuide, stepAfter);
                    boolean nearCrossing = isRoundaboutClose(targetGuide, stepAfter);
                    // Points the view must contain: the turn target while distance remains, the
                    // furthest arrow point when valid, and the step's timeEndPos. Close
                    // consecutive turns add the next step's two points.
                    List<LatLng> routePoints = new ArrayList<>();
                    if (targetGuide.segmentLeftDistance > 0) {
                        routePoints.add(targetGuide.targetPos);
                    }
                    if (overviewReady) {
                        routePoints.add(focusPoint);
                    }
                    routePoints.add(targetGuide.timeEndPos);
                    // A roundabout near the current or next turn uses calcViewLevel with end-view
                    // marker rects. Big mode or a distant next turn uses calcLevelWithList.
                    // Otherwise the next step's points join the list and calcViewLevel runs
                    // without markers.
                    if (nearCrossing) {
                        List<Pair<LatLng, RectF>> endPoints = collectEndViewPoints();
                        resultLevel = calcViewLevel(
                                mapExt, car, routePoints, endPoints, skew, transformedAngle);
                    } else if (bigMode || !turnClose) {
                        resultLevel = calcLevelWithList(
                                stage, mapExt, car, routePoints, skew, transformedAngle, false);
                    } else {
                        routePoints.add(stepAfter.targetPos);
                        routePoints.add(stepAfter.timeEndPos);
                        long startTime = System.currentTimeMillis();
                        resultLevel = calcViewLevel(
                                mapExt, car, routePoints, null, skew, transformedAngle);
                        if (debugEnabled) {
                            HWLog.fiftyninebrjjejao(TAG, "continuous code, level="
                                    + resultLevel + " duration =" + (System.currentTimeMillis() - startTime));
                        }
                    }
                }
            }
            // The car heading goes in separately from the smoothed camera angle so the animator
            // can rotate the car icon and the camera independently.
            applyCamera(
                    mapExt,
                    car,
                    360 - attach.direction,
                    transformedAngle,
                    skew,
                    resultLevel,
                    rotateRatio,
                    inExecuteZone,
                    true,
                    targetGuide);
            // Level and skew are saved only on this animated path. The non-animated branch keeps
            // the old values for the next frame.
            mapHost.setTiltAngle(resultLevel);
            lastShift = skew;
            lastLevel = resultLevel;
            debugOverlay.show(
                    mapExt.getMapView(),
                    resultLevel,
                    skew,
                    360 - attach.direction,
                    false,
                    overviewReady,
                    (float) distToCurr,
                    rotateRatio,
                    inExecuteZone,
                    targetGuide.hasJamSection,
                    (float) distFromLast);
        } else {
            // Without animation the last level and skew are reused. Start view uses the configured
            // scale with zero skew.
            float useShift;
            float useZoom;
            if (startViewPending) {
                useShift = 0;
                useZoom = startViewConfig.scale;
            } else {
                useShift = lastShift;
                useZoom = lastLevel;
            }

            // The camera angle here is the unsmoothed one, and enableAnim false makes applyCamera
            // move the camera immediately.
            applyCamera(
                    mapExt,
                    car,
                    360 - attach.direction,
                    camAngle,
                    useShift,
                    useZoom,
                    rotateRatio,
                    inExecuteZone,
                    false,
                    targetGuide);
            debugOverlay.show(
                    mapExt.getMapView(),
                    useZoom,
                    useShift,
                    360 - attach.direction,
                    false,
                    overviewReady,
                    (float) distToCurr,
                    rotateRatio,
                    inExecuteZone,
                    false,
                    (float) distFromLast);
        }
        if (debugEnabled) {
            HWLog.fiftyninenvcdvzxzu(TAG, debugLog.toString());
        }

        // Written last so every step above compared against the stage from the previous update.
        this.stage = stage;
    }

    /**
     * Updates both the static default used by updateCarOnly and this instance's ratio.
     */
    public void setRotateRatio(float ratio) {
        defaultRotateRatio = ratio;
        rotateRatio = ratio;
    }

    public Rect getMargin3D() {
        return margin3DOffset;
    }

    /**
     * With the distance switch on and a previous attach known, a move shorter than the threshold
     * is animated and a longer one jumps. Example: with a threshold of 50, a 30 move animates and
     * an 80 move does not. Without the switch or a previous attach, updates never animate.
     */
    public void onCarUpdate(
            boolean alignMapCenter,
            NavigationAttachResult attach,
            NavigationRoute bindRoute,
            @Nullable GuideStep target) {
        if (navConfig.first && attach != null && lastAttach != null) {
            double dist =
                    GeoDistance.distanceBetween(attach.attached, lastAttach.attached);
            int batchSize = navConfig.second;
            if (dist < batchSize) {
                updateBindState(alignMapCenter, attach, true, bindRoute, target);
                return;
            }
            updateBindState(alignMapCenter, attach, false, bindRoute, target);
        } else {
            updateBindState(alignMapCenter, attach, false, bindRoute, target);
        }
    }

    public void setLandscape(boolean landscape) {
        HWLog.fiftyninenvcdvzxzu(TAG, "setLandScapeView " + landscape);
        this.landscape = landscape;
    }

    /**
     * Get the 4 corner points of the actual visible map area
     *
     * @return LatLng[] {topLeft, topRight, bottomLeft, bottomRight}
     */
    public LatLng[] getViewCorners() {
        DidiMap map = mapHost.getDidiMap();
        if (map == null) {
            return null;
        }

        LatLng[] corners = new LatLng[4];
        // Each corner is a screen point inset by the 2D margin plus the 3D offset on that side,
        // passed to x().fiftynineeokcbje for conversion.
        int left = margin2D.left + margin3DOffset.left;
        int top = margin2D.top + margin3DOffset.top;
        int right = map.getWidth() - margin2D.right - margin3DOffset.right;
        int bottom = map.getHeight() - margin2D.bottom - margin3DOffset.bottom;

        corners[0] = map.x().fiftynineeokcbje(new Point(left, top));
        corners[1] = map.x().fiftynineeokcbje(new Point(right, top));
        corners[2] = map.x().fiftynineeokcbje(new Point(left, bottom));
        corners[3] = map.x().fiftynineeokcbje(new Point(right, bottom));
        return corners;
    }

    /**
     * Only the red guide line depends on the 3D top offset. The blue line follows the 2D top
     * alone.
     */
    public void setMargin3DOffset(int left, int right, int top, int bottom) {
        margin3DOffset.left = left;
        margin3DOffset.right = right;
        margin3DOffset.top = top;
        margin3DOffset.bottom = bottom;
        HWLog.fiftyninenvcdvzxzu(TAG, "setMargin3DOffset l=" + left + "|r=" + right + "|t=" + top + "|b=" + bottom);
        debugOverlay.setRedLineTop(margin2D.top + margin3DOffset.top);
    }

    public void onCameraEvent(com.didi.map.outer.model.fiftyninebhitea_2 cameraEvent) {
    }

    /**
     * Turning big mode on or off always cancels a pending start view.
     */
    public void setBigMode(boolean enabled, float mapHeightPercent) {
        bigMode = enabled;
        if (enabled && com.didi.hawiinav.common.utils.fiftynineiwnxg_2.fiftyninebiqhij() && mapHeightPercent >= 0) {
            // Adds log2 of the height share to the max nav level. Example: with a max of 20 and a
            // share of 0.5, log2 gives -1 and the result is 19.
            bigModeMaxLevel = (float) (BitmapConverter.sMaxNavLevel + Math.log(mapHeightPercent) / Math.log(2)); // log2(mapHeightPercent)
            // Clamped to at most the max nav level and at least 19.5. The 19 from the example
            // rises to 19.5, and a share of 0 (log of minus infinity) also ends at 19.5.
            bigModeMaxLevel = Math.max(19.5f, Math.min(bigModeMaxLevel, BitmapConverter.sMaxNavLevel));
        }
        startViewPending = false;
        HWLog.fiftyninenvcdvzxzu(TAG, "notifyBigShow " + enabled +
                ", mapHeightPercent " + mapHeightPercent + ", maxScaleInBigMode " + bigModeMaxLevel);
    }

    public float getRotateRatio() {
        return rotateRatio;
    }

    /**
     * Decides whether the car is still close enough to the route start to keep the start view.
     * Each call reloads the start-view config, so the scale used later comes from the latest
     * config.
     */
    public final boolean isStartView(GuideStep currIntersection, NavigationAttachResult attach) {
        if (isSkipIcon(currIntersection.turnIcon)) {
            return false;
        }
        startViewConfig = com.didi.hawiinav.common.utils.fiftynineiwnxg_2.fiftyninendqqf();
        if (!startViewConfig.openStartView) {
            return false;
        }
        Route route = naviEngine.getCurrentRoute();
        if (CollectionsUtils.isEmpty(route.points)) {
            return false;
        }
        // The engine fills the one-element array with the distance from the first route point to
        // the car's attach index and offset.
        int[] start2CurrDist = new int[1];
        naviEngine.setRouteEndpoints(0, 0, route.points.get(0),
                attach.prePointIndex, attach.shapeOffset, attach.attached, start2CurrDist);
        // A strict comparison: a car exactly at startDist no longer gets the start view.
        return start2CurrDist[0] < startViewConfig.startDist;
    }

    public final void onTick(long distanceFromLeft) {
    }

    /**
     * The order matters. The route is bound first, which may reset lastBindIndex, then the current
     * index is recorded, then the camera update runs while lastBindIndex still holds the previous
     * value. lastBindIndex moves forward only afterwards, so applyCamera sees the range of points
     * passed since the last update.
     */
    public void updateBindState(
            boolean updateCamera,
            NavigationAttachResult attach,
            boolean inZone,
            NavigationRoute anchorRoute,
            @Nullable GuideStep target) {
        // A null route keeps the previously bound one.
        if (anchorRoute != null) {
            setNavRoute(anchorRoute);
        }
        currentBindIndex = attach.prePointIndex;
        currentShapeOffset = attach.shapeOffset;
        // updateCamera chooses the full route-aware update. inZone becomes that method's animate
        // flag.
        if (updateCamera) {
            updateWithRoute(attach, inZone, target);
        } else {
            updateCarOnly(attach);
        }
        lastBindIndex = currentBindIndex;
        lastAttach = attach;
    }

    /**
     * Resetting the bind index and route stops applyCamera from trying route-following animation
     * until a new route is bound.
     */
    public void clearRoute() {
        DidiMap map = mapHost.getDidiMap();
        debugOverlay.hide(map == null ? null : map.getMapView());
        lastBindIndex = -1;
        navRoute = null;
    }

    public void updateForNullRoute(@NonNull NavigationAttachResult attach, boolean inZone) {
        HWLog.fiftyninenvcdvzxzu(TAG, "updateForNullRoute");
        DidiMapExt map = (DidiMapExt) mapHost.getDidiMap();
        if (map == null) {
            return;
        }

        // With no route, fixed values are used: skew 35, level 19, and a rotation from the car
        // direction. These also become the values reused on later non-animated frames.
        lastShift = DEFAULT_SKEW;
        lastLevel = 19;
        inExecuteZone = inZone;
        mapAngle = 360 - attach.direction;
        com.didi.map.outer.model.fiftynineyrrrfx_2 animator = map.U();
        if (animator != null) {
            animator.fiftyninepkoyyn(0);
            animator.fiftyninedehiwnahj(true, attach.attached, 360 - attach.direction, mapAngle, lastLevel, lastShift);
        }
    }

    /**
     * Rebinding the same route id keeps the bind index, so animation continues smoothly. A
     * different id resets it to -1 because indices from the old route do not apply.
     */
    public final void setNavRoute(NavigationRoute route) {
        if (navRoute == null) {
            navRoute = route;
        } else {
            if (!navRoute.getRouteId().equals(route.getRouteId())) {
                navRoute = route;
                lastBindIndex = -1;
            }
        }
    }

    /**
     * Builds the list of marker positions and screen rects for the end view. Entries that are not
     * markers are skipped. The first marker farther than its radius from the route end stops the
     * loop, and markers already added are kept.
     */
    public final List<Pair<LatLng, RectF>> collectEndViewPoints() {
        if (endViewMarkers == null) {
            return null;
        }
        List<Pair<LatLng, RectF>> points = new ArrayList<>();
        for (Map.Entry<com.didi.map.outer.model.fiftyninebocevya_2, Integer> entry : endViewMarkers.entrySet()) {
            com.didi.map.outer.model.fiftyninebocevya_2 pne = entry.getKey();
            if (!(pne instanceof com.didi.map.outer.model.fiftyninepovfg_2)) {
                HWLog.fiftyninenvcdvzxzu(TAG, "only marker supported in end view");
                continue;
            }
            com.didi.map.outer.model.fiftyninepovfg_2 marker = (com.didi.map.outer.model.fiftyninepovfg_2) pne;
            int radius = entry.getValue();
            if (!isNearRouteEnd(marker.getPosition(), radius)) {
                HWLog.fiftyninenvcdvzxzu(TAG, "marker too far off end" + marker.hashCode());
                break;
            }
            RectF rect = marker.fiftynineqlabfm();
            Pair<LatLng, RectF> pair = new Pair<>(marker.getPosition(), rect);
            points.add(pair);
        }
        return points;
    }

    /**
     * Compares straight-line distance from the point to the last route point against the radius. A
     * missing or empty route yields false.
     */
    public final boolean isNearRouteEnd(LatLng poi, int radius) {
        Route route = naviEngine.getCurrentRoute();
        if (route == null || route.points.isEmpty()) {
            return false;
        }
        int lastIndex = route.points.size() - 1;
        double distance = GeoDistance.distanceBetween(poi, route.points.get(lastIndex));
        return distance < radius;
    }

    /**
     * Checked only for short actions (under 35) with skip icons. The turn point must lie in the
     * lower half of the area below the top margins, no lower than one pixel past the bottom value
     * from H0(), and horizontally within a band around the value held in height.
     */
    public final boolean isTurnOnScreen(@NonNull GuideStep guideStep) {
        if (guideStep.actionLength < 35 && isSkipIcon(guideStep.turnIcon)) {
            DidiMap map = mapHost.getDidiMap();
            DidiMapExt mapExt = (DidiMapExt) map;
            Point p = mapExt.toScreenLocation(guideStep.targetPos);
            if (p == null) {
                return false;
            }
            // Each margin rect adds its top only once it is fully set, so unset sides never add
            // Integer.MIN_VALUE to the sum.
            float top = 0;
            if (isRectSet(margin2D)) {
                top += margin2D.top;
            }
            if (isRectSet(margin3DOffset)) {
                top += margin3DOffset.top;
            }
            float mapBottom = map.H0();
            float bottom = mapBottom + 1;
            // Example: top 400 and bottom value 1600 require y between 1000 and 1601.
            if (p.y < top + (mapBottom - top) / 2f || p.y > bottom) {
                return false;
            }
            float height = map.P0();
            // 5 <= offset <= 50
            float offset = Math.min(50, Math.max(5, (bottom - p.y) / 2f));
            float left = Math.max(0, height - offset);
            float right = height + offset;
            return p.x >= left && p.x <= right;
        }
        return false;
    }

    /**
     * Half the horizontal field of view in degrees, seen from the bottom of the view up to the top
     * margins. Returns -1 while the map is missing or the 2D margins are unset, and caches the
     * first successful result.
     */
    public final float getHalfViewAngle() {
        if (cachedHalfViewAngle != -1) {
            return cachedHalfViewAngle;
        }
        DidiMap map = mapHost.getDidiMap();
        if (map == null || !isRectSet(margin2D)) {
            return -1;
        }
        float height = map.H0();

        int leftOffset = margin2D.left;
        int rightOffset = margin2D.right;
        float bottomOffset = 0;
        int top = 0;
        if (isRectSet(margin3DOffset) && isRectSet(margin2D)) {
            top = margin3DOffset.top + margin2D.top;
        }
        int width = map.getWidth() - rightOffset - leftOffset;
        // Example: a usable width of 1080 gives a half width of 540. A height of 1920 minus a top
        // of 400 gives 1520. atan(540/1520) is about 19.56 degrees.
        cachedHalfViewAngle = (float) (Math.atan(width / 2 / (height - (bottomOffset + top))) * 180.0 / Math.PI);
        return cachedHalfViewAngle;
    }

    /**
     * Returns the path-to-turn angle only when it is a moderate turn away from the car heading and
     * the current map angle already sits closer to it than to the car heading. Otherwise it
     * returns the car angle, also when the half view angle is unknown.
     */
    public final float chooseAngle(float path2TurnAngle, float carAngle) {
        float halfViewAngle = getHalfViewAngle();
        if (halfViewAngle == -1) {
            return carAngle;
        }
        if (mapHost.getDidiMap() == null) {
            return carAngle;
        }

        final float a = path2TurnAngle;
        final float b = carAngle;
        double diff = Math.abs(GeoUtils.vectorAngle(a, b));
        // Example: a half angle of 19.56 allows differences from 4.89 to 29.34. A difference of 2
        // or 40 keeps the car angle.
        if (diff >= MIN_ANGLE_RATIO * halfViewAngle && diff <= halfViewAngle * MAX_ANGLE_RATIO
                && Math.abs(GeoUtils.vectorAngle(mapAngle, b)) > Math.abs(GeoUtils.vectorAngle(mapAngle, a))) {
            return path2TurnAngle;
        }
        return carAngle;
    }

    /**
     * True when the route distance from this step's target to the next one is at most 200, or at
     * most 50 when the next step is a roundabout. prepare() is called on the current step before
     * its fields are read.
     */
    public final boolean isWithinTurnDist(GuideStep from, GuideStep to) {
        from.prepare();

        if (isSkipIcon(from.turnIcon)) {
            return false;
        }

        if (to == null) {
            return false;
        }

        // The engine writes the route distance between the two targets into dist[0].
        int[] dist = new int[1];
        naviEngine.setRouteEndpoints(from.targetCoorIndex, from.targetShapeOffset, from.targetPos,
                to.targetCoorIndex, to.targetShapeOffset, to.targetPos, dist);
        int disThreshold = TURN_NEAR_DIST - 100;
        if (isRoundabout(to)) {
            disThreshold = 50;
        }
        return dist[0] <= disThreshold;
    }

    /**
     * Turn icons 60, 61 and 62 mark a roundabout.
     */
    public final boolean isRoundabout(GuideStep currIntersection) {
        if (currIntersection == null) {
            return false;
        }
        return currIntersection.turnIcon == 60 || currIntersection.turnIcon == 61
                || currIntersection.turnIcon == 62;
    }

    /**
     * True when the current step is a roundabout under 300 away, or when the current step has no
     * skip icon and the next step is a roundabout under 300 away. A null next step counts as no
     * roundabout.
     */
    public final boolean isRoundaboutClose(GuideStep currIntersection, GuideStep nextIntersection) {
        boolean closeTurnNow =
                isRoundabout(currIntersection)
                        && currIntersection.segmentLeftDistance < TURN_NEAR_DIST;
        boolean closeTurnNext =
                !isSkipIcon(currIntersection.turnIcon)
                        && isRoundabout(nextIntersection)
                        && nextIntersection.segmentLeftDistance < TURN_NEAR_DIST;
        return closeTurnNow || closeTurnNext;
    }

    /**
     * Level that fits the car and one view point, clamped between the min nav level and a max that
     * depends on big mode. The traffic flag swaps in the jam-view limits. stateType does not
     * affect the result.
     */
    public final float calcNaviLevel(
            int stateType,
            DidiMap map,
            LatLng carPos,
            LatLng viewPoint,
            float verticalShift,
            float rotateAngle,
            boolean isTransition,
            boolean checkTraffic) {
        float limitZoom = DEFAULT_ZOOM;
        if (bigMode) {
            limitZoom = bigModeMaxLevel;
        } else {
            limitZoom = BitmapConverter.sMaxNavLevel;
        }

        float minZoom = BitmapConverter.sMinNavLevel;

        // With the car visible and map style above 1, the max level is returned without fitting.
        if (mapHost.isCarVisible() && mapHost.getMapStyle() > 1) {
            return limitZoom;
        }
        if (map == null || carPos == null || viewPoint == null) {
            return limitZoom;
        }
        // Transitions skip fitting: one level below max on a long ramp, max otherwise. These
        // returns come before the jam limits are applied.
        if (isTransition && longRamp) {
            return limitZoom - 1;
        }
        if (isTransition) {
            return limitZoom;
        }

        int top = 0;
        if (isRectSet(margin3DOffset) && isRectSet(margin2D)) {
            top = margin3DOffset.top + margin2D.top;
        }
        if (checkTraffic) {
            limitZoom = ApolloHawaii.getJamViewMaxScale();
            minZoom = ApolloHawaii.getJamViewMinScale();
        }
        // The rect carries left and right side margins and the combined top margin. Its bottom is
        // the value from getZoomLevel(). The last level also goes in alongside.
        float level =
                map.calNaviLevel3(
                        carPos,
                        viewPoint,
                        verticalShift,
                        rotateAngle,
                        bigMode ? new Rect(bigModeLeftMargin, top, bigModeRightMargin,
                                mapHost.getZoomLevel())
                                : new Rect(10, top, 10, mapHost.getZoomLevel()),
                        true,
                        lastLevel);
        // Clamps to [minZoom, limitZoom]. With limits 14 and 20, a fitted 21.3 becomes 20 and 12
        // becomes 14.
        return Math.min(limitZoom, Math.max(level, minZoom));
    }

    /**
     * The same early returns and clamping as calcNaviLevel, but it fits a list of points with no
     * marker rects and never uses the jam limits.
     */
    public final float calcLevelWithList(int stateType, DidiMap map,
            LatLng carPos, List<LatLng> pointList, float verticalShift, float rotateAngle, boolean isTransition) {
        float limitZoom = DEFAULT_ZOOM;
        if (bigMode) {
            limitZoom = bigModeMaxLevel;
        } else {
            limitZoom = BitmapConverter.sMaxNavLevel;
        }
        float minZoom = BitmapConverter.sMinNavLevel;
        if (mapHost.isCarVisible() && mapHost.getMapStyle() > 1) {
            return limitZoom;
        }

        if (map == null || carPos == null || pointList == null) {
            return limitZoom;
        }

        if (isTransition && longRamp) {
            return limitZoom - 1;
        }
        if (isTransition) {
            return limitZoom;
        }

        int top = 0;
        if (isRectSet(margin3DOffset) && isRectSet(margin2D)) {
            top = margin3DOffset.top + margin2D.top;
        }
        float level =
                map.calcLevel(
                        carPos,
                        pointList,
                        null,
                        verticalShift,
                        rotateAngle,
                        bigMode ? new Rect(bigModeLeftMargin, top, bigModeRightMargin,
                                mapHost.getZoomLevel())
                                : new Rect(10, top, 10, mapHost.getZoomLevel()));
        return Math.min(limitZoom, Math.max(level, minZoom));
    }

    /**
     * Fits car, points and optional marker rects using sideMargin on both sides. It skips the
     * car-visible and transition shortcuts of the other two level methods and only clamps the
     * result.
     */
    public final float calcViewLevel(
            DidiMap map,
            LatLng carPos,
            List<LatLng> pointList,
            List<Pair<LatLng, RectF>> withMark,
            float verticalShift,
            float rotateAngle) {
        int top = 0;
        if (isRectSet(margin3DOffset) && isRectSet(margin2D)) {
            top = margin3DOffset.top + margin2D.top;
        }
        float limitZoom;
        if (bigMode) {
            limitZoom = bigModeMaxLevel;
        } else {
            limitZoom = BitmapConverter.sMaxNavLevel;
        }
        float minZoom = BitmapConverter.sMinNavLevel;
        float level =
                map.calcLevel(
                        carPos,
                        pointList,
                        withMark,
                        verticalShift,
                        rotateAngle,
                        new Rect(sideMargin, top, sideMargin, mapHost.getZoomLevel()));
        return Math.min(limitZoom, Math.max(level, minZoom));
    }

    /**
     * Skew from the stage and the distance to the turn. Landscape always uses 30 and EXIT uses 0.
     * EXECUTE eases from 0 at the turn to 35 at 100 away. Other stages decay exponentially with
     * distance inside [20, 35].
     */
    public final float calcShift(int stateType, double frontRouteDist) {
        if (landscape) {
            return (float) 30;
        }
        if (stateType == STAGE_EXIT) {
            return 0;
        }
        if (stateType == STAGE_EXECUTE) {
            // The distance in hundreds, clamped to [0, 1]. The interpolator curve runs from (0,0)
            // to (1,1) and is symmetric about its midpoint, so 50 away gives 0.5 and a skew of
            // 17.5.
            float path = (float) (frontRouteDist / 100);
            path = Math.max(0, Math.min(path, 1));
            return skewInterpolator.getInterpolation(path) * 35;
        }
        // The curve stays at the 35 cap up to about 1118 and reaches the 20 floor near 2518.
        // Example: 2000 gives 54.746·e^-0.8 ≈ 24.6.
        return (float) Math.max(20, Math.min(35, 54.746 * Math.exp(-0.0004 * frontRouteDist)));
    }

    /**
     * Holds the displayed angle steady against small jitter. EXECUTE returns the raw angle so
     * turns track exactly. An angleDelta over 5 from the shown angle is applied at once. Smaller
     * changes are shown only after the raw angle stays identical for four updates after the first.
     */
    public final float smoothAngle(float curAngle, int stateType) {
        if (stateType == STAGE_EXECUTE) {
            lastAngle = curAngle;
            return curAngle;
        }
        // A single wrap into [0, 360); inputs more than one full turn out of range would stay
        // outside it.
        if (curAngle >= 360) {
            curAngle -= 360;
        }
        if (curAngle < 0) {
            curAngle += 360;
        }
        // The first call after resetState sets the baseline and returns the input unchanged.
        if (!angleInitialized) {
            angleInitialized = true;
            lastStableAngle = curAngle;
            lastAngle = curAngle;
            stableCount = 0;
            return curAngle;
        }

        float diff = GeoUtils.angleDelta(lastStableAngle, curAngle);
        if (diff > 5) {
            lastStableAngle = curAngle;
            stableCount = 0;
            lastAngle = curAngle;
            return curAngle;
        }

        boolean accept = false;
        // Example: shown angle 90, raw angle 92 five times in a row. The first call resets the
        // count, calls two to four raise it to 3 and still return 90, and the fifth reaches 4 and
        // returns 92.
        if (GeoUtils.angleDelta(curAngle, lastAngle) == 0) {
            stableCount++;
        } else {
            stableCount = 0;
        }
        if (stableCount >= 4) {
            accept = true;
        }

        if (accept) {
            lastStableAngle = curAngle;
        }
        lastAngle = curAngle;
        // Until the raw angle has settled, the previously shown angle is returned.
        return lastStableAngle;
    }

    /**
     * carAngle is the car heading and rotateAngle the camera rotation. The execute flag selects
     * the mode passed to fiftyninepkoyyn before animated calls.
     */
    public final void applyCamera(
            @NonNull DidiMapExt map,
            @NonNull LatLng center,
            float carAngle,
            float rotateAngle,
            float skew,
            float level,
            float rotateRatio,
            boolean execSwitched,
            boolean enableAnim,
            GuideStep targetGuide) {
        // On the non-animated path the camera jumps directly and the animator is re-anchored to
        // the car when U() returned an animator.
        if (map == null) {
            return;
        }
        com.didi.map.outer.model.fiftynineyrrrfx_2 animator = map.U();
        // The camera position is built from centre, rotation, skew and level and applied in a
        // single move.
        if (!enableAnim) {
            CameraPosition cameraParam =
                    CameraPosition.fiftyninebiqhij()
                            .fiftyninebiqhij(center)
                            .fiftynineiwnxg(rotateAngle)
                            .fiftyninebrjjejao(skew)
                            .fiftynineohmlruic(level)
                            .fiftynineeokcbje();

            if (debugEnabled) {
                debugLog.append("MOVE:")
                        .append("level=")
                        .append(level)
                        .append(", skew=")
                        .append(skew)
                        .append(", angle=")
                        .append(carAngle);
            }
            map.moveCamera(com.didi.map.outer.map.fiftynineeokcbje_2.fiftynineiwnxg(cameraParam));
            if (animator != null) {
                animator.fiftyninenrmbull(center, 360 - carAngle);
            }
            return;
        } else if (debugEnabled) {
            debugLog.append("ANIMATE:")
                    .append("level=")
                    .append(level)
                    .append(", skew=")
                    .append(skew)
                    .append(", angle=")
                    .append(carAngle);
        }

        //尝试使用新动画
        if (navRoute != null && lastBindIndex != -1 && lastBindIndex < currentBindIndex && currentShapeOffset != 0) {
            // Route-following animation is tried only with a bound route, a valid previous index
            // behind the current one and a non-zero shape offset.
            HWLog.fiftyninenvcdvzxzu(TAG, " lastBind=" + lastBindIndex + ", currentBindIndex=" + currentBindIndex
                    + ",shapeOffset=" + currentShapeOffset);
            if (targetGuide != null) {
                HWLog.fiftyninenvcdvzxzu(TAG,
                        "use new animation navigation, point = " + (currentBindIndex - lastBindIndex));
                List<LatLng> allPointList = navRoute.getRoutePoints();
                LatLng targetPos = new LatLng(targetGuide.targetPos);
                // Scans the points passed since the last update, inclusive of the current index.
                // Example: a last index of 10 and a current index of 13 check points 11, 12 and
                // 13. The animation runs along that range only if one of them equals the turn
                // target exactly.
                for (int i = lastBindIndex + 1; i < currentBindIndex + 1; i++) {
                    if (allPointList.get(i).equals(targetPos)) {
                        // In the execute zone the mode is 0, otherwise 1, before the animator runs
                        // along the route points.
                        if (execSwitched) {
                            animator.fiftyninepkoyyn(0);
                        } else {
                            animator.fiftyninepkoyyn(1);
                        }
                        animator.fiftyninesaglpsypg(true, carAngle, rotateAngle, skew, level, rotateRatio,
                                navRoute.getRoutePoints(), lastBindIndex + 1, currentBindIndex + 1, center);
                        return;
                    }
                }
            }
        }

        com.didi.map.outer.model.fiftynineyrrrfx_2 animatorRef = animator;
        if (animatorRef != null) {
            // On the first animated frame after entering the execute zone, the mode call is
            // skipped and the pending flag cleared. Later frames in the zone pass 0, and frames
            // outside pass 1.
            if (execSwitched) {
                if (!execEntryPending) {
                    animatorRef.fiftyninepkoyyn(0);
                }
                execEntryPending = false;
            } else {
                animatorRef.fiftyninepkoyyn(1);
            }

            animatorRef.fiftyninedehiwnahj(
                    true, center, carAngle, rotateAngle, level, skew);
        }
    }

    // ---- Debug overlay
    public static class DebugOverlay {

        /**
         * Timestamp shown at the bottom of the info text, with the date and time on separate
         * lines.
         */
        public final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss.SSS", Locale.CHINA);
        public ImageView redLine;
        public ImageView blueLine;
        public TextView infoView;
        public LinearLayout infoLayout;

        /**
         * The dirty flags mark a changed line position. show applies it to an existing line's
         * layout params and clears the flag; a newly created line takes the position directly.
         */
        public int redLineTop;
        public boolean redLineDirty = true;

        public int blueLineTop;
        public boolean blueLineDirty = true;

        public DebugOverlay() {
            NetConfig.init();
        }

        /**
         * Ignored unless debug mode is on, so positions set while debug is off are not recorded.
         */
        public void setRedLineTop(int top) {
            if (!BestView.isDebug()) {
                return;
            }
            this.redLineTop = top;
            this.redLineDirty = true;
        }

        public void setBlueLineTop(int top) {
            if (!BestView.isDebug()) {
                return;
            }

            this.blueLineTop = top;
            this.blueLineDirty = true;
        }

        /**
         * Creates the overlay views on first use and after hide, then refreshes the text and line
         * positions. The info layout and the toast are created only once, when the layout is first
         * added to the container.
         */
        public void show(
                FrameLayout mapContainer,
                float level,
                float skewDis,
                float rotateAngle,
                boolean turnClose,
                boolean useFurthestPos,
                float distanceToCurr,
                float rotateRatio,
                boolean isZoomedIn,
                boolean isInJam,
                float distanceFromLast) {
            if (!BestView.isDebug()) {
                return;
            }
            if (mapContainer == null) {
                return;
            }
            // The layout sits 1000 px from the top and is aligned right only when the package name
            // contains the given string.
            if (infoLayout == null) {
                infoLayout = new LinearLayout(mapContainer.getContext());
                FrameLayout.LayoutParams lp =
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = 1000;
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                infoLayout.setBackgroundColor(Color.parseColor("#80ffffff"));
                if (HWSystem.getPackageName() != null && HWSystem.getPackageName().contains("com.example.hawaii")) {
                    lp.gravity = Gravity.RIGHT;
                }
                mapContainer.addView(infoLayout, lp);
                Toast.makeText(mapContainer.getContext(), "开启最佳View调试模式", Toast.LENGTH_LONG).show();
            }
            // After hide the layout stays attached, so a new text view is added to the same
            // layout.
            if (infoView == null) {
                infoView = new TextView(mapContainer.getContext());
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                infoView.setBackgroundColor(Color.parseColor("#dcffffff"));
                infoView.setPadding(5, 35, 5, 5);
                infoView.setTextSize(10);
                infoView.setTextColor(Color.parseColor("#5b5b5b"));
                infoLayout.addView(infoView, lp);
            }
            if (infoView != null) {
                infoView.setText(
                        String.format(
                                Locale.CHINA,
                                "level=%4.2f\nskew=%4.2f\nrotate=%4.2f\nramp=%s\nuseAngle=%s\ndisNext=%4.2f\ndisFromLast=%4.2f\noffsetX=%4.2f\nmoveCar=%s\ntraffic=%s\n%s",
                                level,
                                skewDis,
                                rotateAngle,
                                turnClose,
                                useFurthestPos,
                                distanceToCurr,
                                distanceFromLast,
                                rotateRatio,
                                isZoomedIn,
                                isInJam,
                                timeFormat.format(new Date(HWSystem.currentTime()))));
            }

            // A newly created line uses the current top value directly. An existing line is moved
            // only when its dirty flag is set.
            if (redLine == null) {
                redLine = new ImageView(mapContainer.getContext());
                redLine.setBackgroundColor(Color.RED);
                FrameLayout.LayoutParams lp =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.topMargin = redLineTop;
                mapContainer.addView(redLine, lp);
            } else {
                if (redLineDirty) {
                    ViewGroup.LayoutParams lp = redLine.getLayoutParams();
                    if (lp != null && lp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) lp).topMargin = redLineTop;
                        lp.height = 1;
                    }
                    redLine.setLayoutParams(lp);
                    redLineDirty = false;
                }
            }

            if (blueLine == null) {
                blueLine = new ImageView(mapContainer.getContext());
                blueLine.setBackgroundColor(Color.BLUE);
                FrameLayout.LayoutParams lp =
                        new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.topMargin = blueLineTop;
                mapContainer.addView(blueLine, lp);
            } else {
                if (blueLineDirty) {
                    ViewGroup.LayoutParams lp = blueLine.getLayoutParams();
                    if (lp != null && lp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) lp).topMargin = blueLineTop;
                        lp.height = 1;
                    }
                    blueLine.setLayoutParams(lp);
                    blueLineDirty = false;
                }
            }
        }

        /**
         * Removes the text view and red line from the container and drops their references, so the
         * next show creates them again. Without a container, the references are only cleared.
         */
        public void hide(FrameLayout mapContainer) {
            if (!BestView.isDebug()) {
                return;
            }
            if (mapContainer == null) {
                infoView = null;
                redLine = null;
                return;
            }
            if (infoView != null) {
                mapContainer.removeView(infoView);
                infoView = null;
            }
            if (redLine != null) {
                mapContainer.removeView(redLine);
                redLine = null;
            }
        }
    }
}
