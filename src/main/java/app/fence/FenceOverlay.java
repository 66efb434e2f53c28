/*
 * Draws fence polygons and a connecting line on a map, and answers geometry questions about
 * fences. Map, context and mode colours come from the host when the object is built. The main
 * fence polygon lives under the FENCE_ID tag and the extra fences under ADDITIONAL_FENCE_ID, so
 * each group is cleared with one removeByTag call. currentFenceId records which main fence
 * showFence last drew, and clear() resets it. Every polygon is styled by applyFenceStyle, which
 * uses the instance's default colours unless the fence carries its own style.
 */
package app.fence;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import b0.CollectionUtil;
import b0.PolygonUtil;

import com.didi.common.map.BoundsUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolylineOptions;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;
import com.sdk.poibase.model.poi.FenceStyle;

import app.zenterel.AppUtil;
import app.zenterel.GeoUtils;

import es.FenceHost;

import java.util.ArrayList;
import java.util.List;

public class FenceOverlay {
    //围栏默认颜色
    public String DEFAULT_FENCE_COLOR = "#1e28a990";
    public String DEFAULT_FENCE_STROKE_COLOR = "#8028a990";
    /**
     * Base width in dp: a polygon stroke uses it times the screen density, and the connecting
     * line's first width is dpToPx of it.
     */
    public int DEFAULT_FENCE_WIDTH = 1;
    /**
     * Upper limit that computeZoomForFence puts on a computed zoom level.
     */
    public static final float MAX_ZOOM = 18;
    public static final String FENCE_ID = "fencePolygon";
    public static final String ADDITIONAL_FENCE_ID = "additionalfencePolygon";

    public FenceHost host;
    public Polyline polyline;
    public Context context;

    /**
     * An empty string means no main fence is recorded as shown; showFence compares new ids against
     * this value without regard to case.
     */
    public String currentFenceId = "";
    public boolean enabled = true; //是否可见
    public Map map;

    public FenceOverlay(@NonNull FenceHost host) {
        this.host = host;
        // applyModeColors only reads host, so it can run before context and map are set; the mode
        // is checked once, here.
        this.applyModeColors();
        this.context = host.getContext();
        this.map = host.getMap();
    }

    public static boolean isValidFence(FenceInfo fenceInfo) {
        // Only the id is checked; the polygon may still be empty.
        return fenceInfo != null && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    public static boolean isAbsorbFence(FenceInfo fenceInfo) {
        return fenceInfo != null && fenceInfo.infenceAbsorb == 2 && !TextUtils.isEmpty(fenceInfo.fenceId);
    }

    //判断点是否在围栏内
    public static boolean isInsideFence(FenceInfo fenceInfo, LatLng position, Map map) {
        // Returns false for a missing fence, point, map or polygon, so callers treat bad input as
        // outside.
        if (fenceInfo == null || position == null || map == null || CollectionUtil.isEmpty(fenceInfo.polygon)) {
            return false;
        }
        List<LatLng> mapPoints = new ArrayList<>(fenceInfo.polygon.size());
        for (FenceLatLng p : fenceInfo.polygon) {
            mapPoints.add(new LatLng(p.lat, p.lng));
        }

        return PolygonUtil.isPointInPolygon(map, mapPoints, position);
    }

    /**
     * Same test as isInsideFence, but it uses this overlay's map instead of one passed in.
     */
    public boolean isInsideCurrentFence(FenceInfo fenceInfo, LatLng position) {
        if (fenceInfo == null || position == null || CollectionUtil.isEmpty(fenceInfo.polygon)) {
            return false;
        }
        List<LatLng> mapPoints = new ArrayList<>(fenceInfo.polygon.size());
        for (FenceLatLng p : fenceInfo.polygon) {
            mapPoints.add(new LatLng(p.lat, p.lng));
        }

        return PolygonUtil.isPointInPolygon(map, mapPoints, position);
    }

    //根据 围栏、标点，地图配置计算 zoom
    public static float computeZoomForFence(float currentMapZoom, Map map, LatLng defaultLatLng, Padding userPadding, FenceInfo fenceInfo) {
        // -1 marks a fence with no id, so callers can tell it apart from a real zoom level.
        if (!isValidFence(fenceInfo)) {
            return -1;
        }
        LatLng northeast = null, southwest = null;
        Padding padding = userPadding != null ? userPadding : new Padding();

        //根据围栏与默认坐标的经纬度范围计算 zoom，再与当前地图缩放级别比较

        //取围栏中最大最小的经纬度
        {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (FenceLatLng fLatLng : fenceInfo.polygon) {
                builder.include(new LatLng(fLatLng.lat, fLatLng.lng));
            }
            //添加默认坐标
            LatLngBounds bounds = BoundsUtil.extend(builder.build(), defaultLatLng);

            /**
             * southwest: 经纬度范围的西北角(最大纬度，最小经度). northeast: 经纬度范围的东南角(最小纬度，最大经度)
             */
            southwest = new LatLng(bounds.northeast.latitude, bounds.southwest.longitude);
            northeast = new LatLng(bounds.southwest.latitude, bounds.northeast.longitude);

            // The padding values are passed to calculateZoomToSpan, so the span is fitted inside
            // the padded area.
            float funtion = map.calculateZoomToSpan(padding.left, padding.right, padding.top, padding.bottom, southwest, northeast);

            //计算结果不在 (0, 当前级别) 内时取计算结果，且不超过 MAX_ZOOM
            if (!(funtion > 0 && funtion < currentMapZoom)) {
                currentMapZoom = funtion > MAX_ZOOM ? MAX_ZOOM : funtion;
            }
        }
        return currentMapZoom;
    }

    public final void drawAdditionalFences(List<FenceInfo> affilateFences) {
        if (CollectionUtil.isEmpty(affilateFences)) {
            map.removeByTag(ADDITIONAL_FENCE_ID);
            return;
        }
        // Every extra fence is added under one shared tag, so this single call removes all earlier
        // ones before redrawing.
        map.removeByTag(ADDITIONAL_FENCE_ID);

        for (FenceInfo fenceInfo : affilateFences) {
            // Fences that are null, have drawFence set to 0 or have no id are skipped, and the
            // rest are still drawn.
            if (fenceInfo == null || fenceInfo.drawFence == 0 || TextUtils.isEmpty(fenceInfo.fenceId)) {
                continue;
            }

            PolygonOptions polygonOptions = new PolygonOptions();
            for (FenceLatLng point : fenceInfo.polygon) {
                polygonOptions.add(new LatLng(point.lat, point.lng));
            }
            applyFenceStyle(polygonOptions, fenceInfo);
            map.addPolygon(ADDITIONAL_FENCE_ID, polygonOptions);
        }
    }

    public final void drawFence(FenceInfo fenceInfo) {
        // Unlike showFence, this neither checks the id nor updates currentFenceId. A later
        // showFence with the recorded id therefore still returns early.
        if (fenceInfo == null || fenceInfo.drawFence == 0) {
            return;
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        for (FenceLatLng point : fenceInfo.polygon) {
            polygonOptions.add(new LatLng(point.lat, point.lng));
        }
        applyFenceStyle(polygonOptions, fenceInfo);
        // The old main polygon is removed just before the new one is added, so at most one stays
        // under FENCE_ID.
        map.removeByTag(FENCE_ID);
        map.addPolygon(FENCE_ID, polygonOptions);
    }

    public void removePolyline() {
        if (polyline != null) {
            if (map != null) {
                map.removePolyline(polyline);
            }
            // Setting the field to null even when map is null makes the next updateLineWidth
            // create a new line.
            polyline = null;
        }
    }

    public final int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1 dp at density
        // 2.75 gives 2.75 + 0.5 = 3.25, so 3 px.
        return (int) (dp * scale + 0.5f);
    }

    public RpcPoi findNearestPoi(LatLng latLng, List<RpcPoi> poiList) {
        if (!CollectionUtil.isEmpty(poiList)) {
            // Entries without base_info are ignored. The method returns null if the list is empty
            // or no entry has base_info.
            double minDistance = Double.MAX_VALUE;
            RpcPoi targetPoi = null;

            for (RpcPoi poi : poiList) {
                RpcPoiBaseInfo poiBase = poi.base_info;
                if (poiBase != null) {
                    double distance = GeoUtils.calculateDistance(poiBase.lng, poiBase.lat, latLng.longitude, latLng.latitude);
                    // Because >= is used, a later POI at the same distance replaces an earlier
                    // one.
                    if (minDistance >= distance) {
                        minDistance = distance;
                        targetPoi = poi;
                    }
                }
            }
            return targetPoi;
        }
        return null;
    }

    //首次创建连线，之后根据两点距离调整连线宽度
    public void updateLineWidth(LatLng poiLatLng, LatLng startPoint) {
        if (map == null) {
            return;
        }

        ArrayList<LatLng> points = new ArrayList<>();
        points.add(poiLatLng);
        points.add(startPoint);

        // The first call only creates the line at DEFAULT_FENCE_WIDTH and returns. The
        // distance-based width starts from the second call.
        if (polyline == null) {
            PolylineOptions lineOptions = new PolylineOptions();
            lineOptions.lineType(4);
            lineOptions.color(Color.parseColor(DEFAULT_FENCE_STROKE_COLOR));
            lineOptions.points(points);
            lineOptions.width(dpToPx(context, DEFAULT_FENCE_WIDTH));
            polyline = map.addPolyline(lineOptions);
            return;
        }

        double distance = GeoUtils.calculateDistance(poiLatLng.longitude, poiLatLng.latitude, startPoint.longitude, startPoint.latitude);
        // Width falls linearly from 2 dp at distance 80 to 0.5 dp at 120. For example, distance
        // 100 gives 2 − 20 × 1.5 / 40 = 1.25 dp.
        if (distance > 120) {
            polyline.setWidth(dpToPx(context, 0.5f));
        } else if (distance < 80) {
            polyline.setWidth(dpToPx(context, 2f));
        } else {
            polyline.setWidth(dpToPx(context, 2f - (float) ((distance - 80) * 1.5 / 40)));
        }
        // The points are replaced on every later call, so the line follows both moving ends.
        polyline.setPoints(points);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final void applyModeColors() {
        // Only this mode, matched without regard to case, changes the colours; any other mode
        // keeps the defaults.
        if ("destination_confirm_mode".equalsIgnoreCase(host.getMode())) {
            DEFAULT_FENCE_COLOR = "#26ED837B";
            DEFAULT_FENCE_STROKE_COLOR = "#FFED837B";
        }
    }

    public void clear() {
        if (map != null) {
            map.removeByTag(FENCE_ID);
            // Resetting the id makes the next showFence redraw even a fence with the same id.
            currentFenceId = "";
            map.removeByTag(ADDITIONAL_FENCE_ID);
        }
    }

    public void redrawFence(FenceInfo fenceInfo) {
        // enabled gates only this redraw path; showFence and drawFence do not read it.
        if (map != null && enabled) {
            drawFence(fenceInfo);
        }
    }

    public void showFence(FenceInfo fenceInfo) {
        if (map == null) {
            return;
        }
        // A fence that cannot or must not be drawn also removes the current one, so the map never
        // shows a stale main fence.
        if (fenceInfo == null || fenceInfo.drawFence == 0 || TextUtils.isEmpty(fenceInfo.fenceId)) {
            map.removeByTag(FENCE_ID);
            currentFenceId = "";
            return;
        }

        // Skips the redraw when the same fence id is already shown, so a changed polygon under an
        // unchanged id is not redrawn.
        if (!TextUtils.isEmpty(currentFenceId) && currentFenceId.equalsIgnoreCase(fenceInfo.fenceId)) {
            return;
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        for (FenceLatLng point : fenceInfo.polygon) {
            polygonOptions.add(new LatLng(point.lat, point.lng));
        }
        applyFenceStyle(polygonOptions, fenceInfo);
        map.removeByTag(FENCE_ID);
        map.addPolygon(FENCE_ID, polygonOptions);
        // The id is recorded only after the polygon is added, so an early return leaves the last
        // recorded id in place.
        currentFenceId = fenceInfo.fenceId;
    }

    public void applyFenceStyle(PolygonOptions polygonOptions, FenceInfo fenceInfo) {
        String fenceFillColor = DEFAULT_FENCE_COLOR;
        String fenceStrokeColor = DEFAULT_FENCE_STROKE_COLOR;
        int fenceStrokeWidth = DEFAULT_FENCE_WIDTH;
        if (fenceInfo != null) {
            FenceStyle fenceStyle = fenceInfo.fenceStyle;
            if (fenceStyle != null) {
                // Each style field overrides its default only when it is non-empty, so a partial
                // style keeps the remaining defaults.
                if (!TextUtils.isEmpty(fenceStyle.fenceFillColor)) {
                    fenceFillColor = fenceInfo.fenceStyle.fenceFillColor;
                }
                if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeColor)) {
                    fenceStrokeColor = fenceInfo.fenceStyle.fenceStrokeColor;
                }
                if (!TextUtils.isEmpty(fenceInfo.fenceStyle.fenceStrokeWidth)) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric width, so no
                    // polygon options are styled in that case.
                    fenceStrokeWidth = Integer.parseInt(fenceInfo.fenceStyle.fenceStrokeWidth);
                }
            }
        }

        // The stroke width is multiplied by the screen density. For example, width 1 at density 3
        // gives a 3-pixel stroke.
        polygonOptions
                .fillColor(Color.parseColor(fenceFillColor))
                .strokeColor(Color.parseColor(fenceStrokeColor))
                .strokeWidth(fenceStrokeWidth * AppUtil.getDensity(context));

    }
}
