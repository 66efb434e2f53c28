/*
 * Draws fence polygons, a group of additional fence polygons and a single guide line on a map, and
 * computes zoom levels that fit a fence. Fence data comes either from callers or from the
 * FenceInfoManager singleton, which hasFence, the zoom methods, setEnabled and refresh read. The
 * main fence and the additional fences live under two separate map tags, so each group is replaced
 * by removing its tag and adding polygons again. lastFenceId lets updateFences skip redrawing an
 * unchanged main fence, and fenceLine holds the one guide line between drawOrUpdateLine and
 * removeLine.
 */
package app.map.fence;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import util.CollectionUtil;
import util.PolygonUtil;

import com.didi.common.map.Map;
import com.didi.common.map.MapBoundsUtil;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.MapPadding;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LatLngBounds;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.FenceInfoManager;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;
import com.sdk.poibase.model.poi.FenceStyle;

import map.departure.GeoUtils;
import map.departure.MapLevelConfig;
import maputil.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws fence polygons and a guide line on the map.
 */
public class FenceDrawer {
    //Default fence styles, borders, etc.
    public static final String FENCE_LAYER_KEY = "fencePolygon";
    /**
     * Every additional fence polygon is added under this one tag, so a single removeByTag clears
     * the whole group at once.
     */
    public static final String ADDITIONAL_FENCE_LAYER_KEY = "additionalfencePolygon";
    /**
     * Default colors go to Color.parseColor, which reads eight hex digits with alpha first; a
     * fence style overrides each value separately.
     */
    public static String DEFAULT_FENCE_COLOR = "#141A40FF";
    public static String DEFAULT_FENCE_STROKE_COLOR = "#801A40FF";
    /**
     * Kept as a string because applyFenceStyle parses it with Integer.parseInt and scales it by
     * screen density.
     */
    public static String DEFAULT_FENCE_WIDTH = "1";

    /**
     * Upper bound applied by both zoom methods after the span calculation.
     */
    public static final float MAX_MAP_LEVEL = 18;

    public Map map;
    public Context context;
    /**
     * Id of the main fence drawn by updateFences; empty means none. drawFence and refresh do not
     * set it, while clear, setEnabled(false) and updateFences reset it.
     */
    public String lastFenceId = "";
    /**
     * Created on the first drawOrUpdateLine call and set back to null by removeLine, so at most
     * one guide line exists.
     */
    public Line fenceLine;
    /**
     * Read only by refresh and isEnabled; drawing methods called directly ignore it.
     */
    public boolean enabled = true;

    /**
     * Methods that check map for null do nothing when the model supplies none.
     */
    public FenceDrawer(IDepartureParamModel paramModel) {
        this.context = paramModel.getContext();
        this.map = paramModel.getMap();
    }

    /**
     * Reads the shared FenceInfoManager fence, so the answer changes once setEnabled(false) clears
     * that fence.
     */
    public static boolean hasFence() {
        FenceInfo fence = FenceInfoManager.getInstance().getFenceInfo();
        return fence != null && !TextUtils.isEmpty(fence.fenceId);
    }


    /**
     * Computes the zoom level that fits the current fence and location.
     *
     * @param curFenceMinZoom Minimum viewing field of fence
     * @param map Client level map
     * @param curSugLatng Current location coordinates
     * @param mapPadding Leave Map view Boundary
     * @return the zoom level, or -1 if there is no fence
     */
    public static float getFenceZoom(float curFenceMinZoom, Map map, LatLng curSugLatng,
                                     MapPadding mapPadding) {
        // -1 is the no-fence result; past this check the manager's fence is known to be non-null.
        if(!hasFence()) {
            return -1;
        }
        // default to no padding
        if (mapPadding == null) {
            mapPadding = new MapPadding();
        }

        FenceInfo fenceInfo = FenceInfoManager.getInstance().getFenceInfo();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
            boundsBuilder.include(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }

        // Grows the fence bounds to also cover the current location, so the computed zoom shows
        // both.
        LatLngBounds latLngBounds = MapBoundsUtil.includePoint(boundsBuilder.build(), curSugLatng);
        // The span call takes corners: top left is north latitude with west longitude, bottom
        // right is south latitude with east longitude.
        LatLng topLeft = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
        LatLng bottomRight = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
        float zoom = map.calculateZoomToSpanLevel(mapPadding.left, mapPadding.right, mapPadding.top, mapPadding.bottom
                , topLeft, bottomRight);

        // Positive zooms below the minimum are raised and zooms above MAX_MAP_LEVEL lowered; with
        // minimum 14, a zoom of 12 becomes 14 and 19 becomes 18, while zero or negative results
        // pass through unchanged.
        if (zoom > 0 && zoom < curFenceMinZoom) {
            zoom = curFenceMinZoom;
        } else if (zoom > MAX_MAP_LEVEL){
            zoom = MAX_MAP_LEVEL;
        }

        return zoom;
    }

    /**
     * True only when infenceAbsorb equals 2 and the fence has a non-empty id.
     */
    public static boolean isFenceAbsorbing() {
        FenceInfo fenceInfo = FenceInfoManager.getInstance().getFenceInfo();
        return fenceInfo != null && fenceInfo.infenceAbsorb == 2
            && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    /**
     * Computes the zoom level that fits the fence and location, using the kf homepage minimum level.
     *
     * @param map Client level map
     * @param curSugLatng Current location coordinates
     * @param mapPadding Leave Map view Boundary
     * @return the zoom level, or -1 if there is no fence
     */
    public static float getKfFenceZoom(Map map, LatLng curSugLatng, MapPadding mapPadding) {
        // Same steps as getFenceZoom, except the lower clamp comes from
        // MapLevelConfig.getKfHomepageMinLevel instead of a parameter.
        if(!hasFence()) {
            return -1;
        }
        // default to no padding
        if (mapPadding == null) {
            mapPadding = new MapPadding();
        }

        FenceInfo fenceInfo = FenceInfoManager.getInstance().getFenceInfo();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (FenceLatLng fenceLatLng : fenceInfo.polygon) {
            boundsBuilder.include(new LatLng(fenceLatLng.lat, fenceLatLng.lng));
        }

        LatLngBounds latLngBounds = MapBoundsUtil.includePoint(boundsBuilder.build(), curSugLatng);
        LatLng topLeft = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
        LatLng bottomRight = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
        float zoom = map.calculateZoomToSpanLevel(mapPadding.left, mapPadding.right, mapPadding.top, mapPadding.bottom
                , topLeft, bottomRight);

        float minZoom = MapLevelConfig.getKfHomepageMinLevel();
        if (zoom > 0 && zoom < minZoom) {
            zoom = minZoom;
        } else if (zoom > MAX_MAP_LEVEL){
            zoom = MAX_MAP_LEVEL;
        }

        return zoom;
    }

    /**
     * Redraws the additional fences, clearing the layer when the list is empty.
     */
    public final void drawAdditionalFences(List<FenceInfo> fenceInfoList) {
        // Both branches remove the additional layer first, so a null or empty list simply clears
        // it and a non-empty one replaces it.
        if (!CollectionUtil.isEmpty(fenceInfoList)) {
            map.removeByTag(ADDITIONAL_FENCE_LAYER_KEY);

            for (FenceInfo fenceInfo : fenceInfoList) {
                // Entries that are null, have drawFence 0 or have an empty id are skipped;
                // drawFence for the main fence does not require an id.
                if (fenceInfo != null && fenceInfo.drawFence != 0 && !TextUtils.isEmpty(fenceInfo.fenceId)) {
                    PolygonOptions opt = new PolygonOptions();
                    for (FenceLatLng fll : fenceInfo.polygon) {
                        opt.add(new LatLng(fll.lat, fll.lng));
                    }

                    applyFenceStyle(opt, fenceInfo);
                    map.addPolygon(ADDITIONAL_FENCE_LAYER_KEY, opt);
                }
            }
        } else {
            map.removeByTag(ADDITIONAL_FENCE_LAYER_KEY);
        }
    }



    /**
     * A null fence or drawFence 0 leaves the current main polygon on the map; unlike updateFences
     * this never compares or records lastFenceId.
     */
    public final void drawFence(FenceInfo fenceInfo) {
        if (fenceInfo != null && fenceInfo.drawFence != 0) {
            PolygonOptions opt = new PolygonOptions();
            for (FenceLatLng fll : fenceInfo.polygon) {
                opt.add(new LatLng(fll.lat, fll.lng));
            }
            applyFenceStyle(opt, fenceInfo);
            // Removing the tag before adding keeps a single main fence polygon under
            // FENCE_LAYER_KEY.
            map.removeByTag(FENCE_LAYER_KEY);
            map.addPolygon(FENCE_LAYER_KEY, opt);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (map != null) {
            // Enabling redraws only the main fence from the manager; additional fences wait for
            // the next refresh or updateFences.
            if (enabled) {
                FenceInfo fenceInfo = FenceInfoManager.getInstance().getFenceInfo();
                if (fenceInfo != null && fenceInfo.drawFence != 0) {
                    PolygonOptions opt = new PolygonOptions();
                    for (FenceLatLng fll : fenceInfo.polygon) {
                        opt.add(new LatLng(fll.lat, fll.lng));
                    }
                    applyFenceStyle(opt, fenceInfo);
                    map.removeByTag(FENCE_LAYER_KEY);
                    map.addPolygon(FENCE_LAYER_KEY, opt);
                }

            } else {
                // Disabling also drops the manager's fence, so hasFence and the zoom methods
                // report no fence afterwards.
                FenceInfoManager.getInstance().setFenceInfo(null);
                map.removeByTag(FENCE_LAYER_KEY);
                lastFenceId = "";
                map.removeByTag(ADDITIONAL_FENCE_LAYER_KEY);
            }
        }
    }

    public final int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 2dp at density 2.75 gives 5.5
        // + 0.5 = 6.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Linear scan over pois; returns null for a null or empty list or when no entry has base_info.
     */
    public RpcPoi findNearestPoi(LatLng driver, List<RpcPoi> pois) {
        RpcPoi nearest = null;
        if (!CollectionUtil.isEmpty(pois)) {
            double minDistance = Double.MAX_VALUE;
            for (RpcPoi p : pois) {
                RpcPoiBaseInfo baseInfo = p.base_info;
                if (baseInfo != null) {
                    double distance = GeoUtils.calculateDistance(baseInfo.lng, baseInfo.lat, driver.longitude, driver.latitude);
                    // >= lets a later poi at an equal distance replace the earlier one, so ties go
                    // to the last.
                    if (minDistance >= distance) {
                        minDistance = distance;
                        nearest = p;
                    }
                }
            }
        }
        return nearest;
    }

    /**
     * Returns false when the polygon is empty or map is null; fence itself must be non-null
     * because its polygon is read first.
     */
    public boolean isInsideFence(FenceInfo fence, LatLng driver) {
        boolean isIn = false;
        if (!CollectionUtil.isEmpty(fence.polygon) && map != null) {
            List<LatLng> pathPoints = new ArrayList<>(fence.polygon.size());
            for (FenceLatLng fll : fence.polygon) {
                pathPoints.add(new LatLng(fll.lat, fll.lng));
            }
            isIn = PolygonUtil.containsPoint(map, pathPoints, driver);
        }
        return isIn;
    }

    public void drawOrUpdateLine(LatLng start, LatLng end) {
        if (map == null) {
            return;
        }

        ArrayList<LatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);

        if (fenceLine == null) {
            LineOptions opt = new LineOptions();
            // The first draw always uses a 2dp width whatever the distance; later calls resize it.
            opt.type(4);
            opt.color(Color.parseColor(DEFAULT_FENCE_STROKE_COLOR));
            opt.points(points);
            opt.width(dpToPx(context, 2f));
            fenceLine = map.addLine(opt);
        } else {
            double distance = GeoUtils.calculateDistance(start.longitude, start.latitude, end.longitude, end.latitude);
            float width = 2f;
            // Width shrinks linearly between distance 80 and 120: at 100 it is 2 - 20 * 1.5 / 40 =
            // 1.25dp, reaching 2 at 80 and 0.5 at 120, so the ranges join without jumps.
            if (distance > 120) {
                width = 0.5f;
            } else if (distance < 80) {
                width = 2f;
            } else {
                width = 2f - ((float) ((distance - 80) * 1.5 / 40));
            }
            fenceLine.setWidth(dpToPx(context, width));
            fenceLine.setPoints(points);
        }
    }

    public void removeLine() {
        if (fenceLine != null) {
            if (map != null) {
                map.removeLine(fenceLine);
            }
            // Cleared even when map is null so the next drawOrUpdateLine builds a fresh line.
            fenceLine = null;
        }
    }



    //Update all fence information
    public void updateFences(FenceInfo fenceInfo, ArrayList<FenceInfo> fenceInfoList) {
        if (map == null) {
            return;
        }

        if (fenceInfo!= null && fenceInfo.drawFence != 0 && !TextUtils.isEmpty(fenceInfo.fenceId)) {
            // Ids compare case-insensitively, and this early return also skips
            // drawAdditionalFences, so additional fences are not redrawn in that call.
            if (!TextUtils.isEmpty(lastFenceId) && lastFenceId.equalsIgnoreCase(fenceInfo.fenceId)) {
                //same fence is already drawn, skip redrawing
                return;
            }

            PolygonOptions fence = new PolygonOptions();
            for (FenceLatLng fll : fenceInfo.polygon) {
                fence.add((new LatLng(fll.lat, fll.lng)));
            }

            applyFenceStyle(fence, fenceInfo);
            map.removeByTag(FENCE_LAYER_KEY);
            map.addPolygon(FENCE_LAYER_KEY, fence);
            lastFenceId = fenceInfo.fenceId;//Record the drawn fence ID
        } else {
            // A missing, hidden or id-less fence clears the main layer and the recorded id, then
            // additional fences are still redrawn.
            map.removeByTag(FENCE_LAYER_KEY);
            lastFenceId = "";
        }

        drawAdditionalFences(fenceInfoList);
    }


    /**
     * Applies the fence's fill color, stroke color and stroke width, falling back to the defaults.
     *
     * @param opt
     * @param fenceInfo
     */
    public void applyFenceStyle(PolygonOptions opt, FenceInfo fenceInfo) {
        String fillColor = DEFAULT_FENCE_COLOR;
        String strokeColor = DEFAULT_FENCE_STROKE_COLOR;
        String strokeWith = DEFAULT_FENCE_WIDTH;

        // Each style field replaces its default only when non-empty, so a partial style keeps the
        // other defaults.
        if (fenceInfo != null && fenceInfo.fenceStyle != null) {
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceFillColor)) {
                fillColor = fenceInfo.fenceStyle.fenceFillColor;
            }
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeColor)) {
                strokeColor = fenceInfo.fenceStyle.fenceStrokeColor;
            }
            if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeWidth)) {
                strokeWith = fenceInfo.fenceStyle.fenceStrokeWidth;
            }
        }

        // Width example: "2" at density 3 gives 6; a width that is not an integer makes
        // Integer.parseInt throw NumberFormatException, and an unknown color string makes
        // Color.parseColor throw IllegalArgumentException.
        opt.fillColor(Color.parseColor(fillColor)).strokeColor(Color.parseColor(strokeColor))
            .strokeWidth(Integer.parseInt(strokeWith) * ScreenUtil.getScreenDensity(context));
    }

    /**
     * Draws from the manager's current data; drawFence here leaves lastFenceId as updateFences
     * last recorded it.
     */
    public void refresh() {
        if (map != null && enabled) {
            FenceInfo fenceInfo = FenceInfoManager.getInstance().getFenceInfo();
            drawFence(fenceInfo);
            drawAdditionalFences(FenceInfoManager.getInstance().getAdditionalFenceInfos());
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Removes both polygon layers and resets lastFenceId, but keeps the manager's fence data and
     * the guide line.
     */
    public void clear() {
        if (map != null) {
            map.removeByTag(FENCE_LAYER_KEY);
            lastFenceId = "";

            map.removeByTag(ADDITIONAL_FENCE_LAYER_KEY);
        }
    }
}
