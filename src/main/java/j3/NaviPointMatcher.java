/*
 * Matches route points such as traffic lights and toll stations onto a route polyline through the
 * native car engine, draws one map marker per matched point, and drops points as the vehicle
 * passes them. Lat/lng lists are converted to engine Points, and each point becomes a MarkPoint
 * that carries its section index and shape offset. matchAllPoints or matchPointsCached build the
 * list, addMarkers or addMarkersWithTolls attach markers, and updatePassedPoints or
 * trimPassedPoints prune its head. pointsCache is static state shared by every caller and emptied
 * only by clearPointsCache.
 */
package j3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.hawiinav.core.engine.car.PassengerCarEngineJNI;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import app.geo.PointConverter;
import app.navigation.model.LatLngTransformer;
import nav.guidance.SectionMatchResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 将红绿灯、收费站等点匹配到路线上，并在地图上添加对应的标记
 */
public class NaviPointMatcher {

    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType {
    }

    /**
     * Icon type values: the traffic-light type uses one bundled drawable, and the two toll types
     * build a fee bubble for each point.
     */
    public static final int RED_GREEN_LIGHT_ICON = 0;
    public static final int TOLL_ICON = 1;     // 收费站
    public static final int TOLL_ICON_TRAN = 2;    // 收费站（默认隐藏）

    /**
     * Divided by the first positive section id, this caps how many points matchAllPoints
     * processes. For example, a section id of 40 gives 200 / 40 = 5.
     */
    public static final long BLOCK_THRESHOLD = 200;
    /**
     * Read once, when the class initialises.
     */
    public static final boolean isUseNewMatchPoints = NaviConfigUtils.isNewMatchPointsEnabled();
    /**
     * Once a key is stored, later matchPointsCached calls with that key reuse its points and
     * ignore their markPoints argument.
     */
    public static Map<String, List<Point>> pointsCache = new HashMap<>();


    /**
     * 清除点缓存
     */
    public static void clearPointsCache() {
        if (pointsCache != null) {
            pointsCache.clear();
        }
    }

    /**
     * 点匹配
     */
    public static SectionMatchResult matchPointToSection(List<LatLng> linkPoints, LatLng pPoint) {
        // Returns null on empty input, and updatePassedPoints skips pruning in that case.
        if (linkPoints == null || linkPoints.size() <= 0 || pPoint == null) {
            return null;
        }

        List<Point> tmpLinkPoints = new ArrayList<Point>();
        for (LatLng item : linkPoints) {
            tmpLinkPoints.add(PointConverter.fromLatLng(item));
        }

        SectionMatchResult result = new SectionMatchResult();
        // Only the current position goes through LatLngTransformer.transform; the route points are
        // converted directly.
        Point point = PointConverter.toPoint(LatLngTransformer.transform(pPoint));
        // The engine fills result in place, and updatePassedPoints reads its prePointIndex and
        // shapeOffset.
        PassengerCarEngineJNI.matchWithPointToSection(tmpLinkPoints, point, result);

        return result;
    }

    /**
     * linkPoints must be non-null because it is iterated without a check. The result keeps the
     * input order of markPoints, cut short when the block limit applies.
     */
    public static List<MarkPoint> matchAllPoints(List<LatLng> linkPoints, List<LatLng> markPoints) {
        List<MarkPoint> markPointList = new ArrayList<MarkPoint>();

        List<Point> tmpLinkPoints = new ArrayList<Point>();
        for (LatLng item : linkPoints) {
            tmpLinkPoints.add(PointConverter.fromLatLng(item));
        }
        if (markPoints != null && markPoints.size() > 0) {
            boolean hasCalulateBlock = false;
            int n = markPoints.size();
            int j = markPoints.size();
            // j stays at the full size, while n can shrink. If the point at i = 0 has section id
            // 50, n becomes 200 / 50 = 4 and four points are kept. A section id above 200 gives n
            // = 0, so the loop ends after that point. The limit is set at most once.
            for (int i = 0; i < j && i < n; i++) {
                MarkPoint redGreenLight = new MarkPoint(new LatLng(markPoints.get(i))).matchToLinkPoints(tmpLinkPoints);
                // 由首个有效点计算需要匹配的点数
                if (isUseNewMatchPoints && redGreenLight.getSectionId() > 0 && !hasCalulateBlock) {
                    n = (int) (BLOCK_THRESHOLD / redGreenLight.getSectionId());
                    hasCalulateBlock = true;
                }
                markPointList.add(redGreenLight);
            }
        }
        return markPointList;
    }

    /**
     * Synchronized on the class, but removePassedPoints can still be called directly without the
     * lock. curLatlng is only null-checked here.
     */
    public synchronized static void trimPassedPoints(LatLng curLatlng, int index, double remainedDis,
                                                     List<MarkPoint> markPointList) {
        if (curLatlng == null
                || markPointList == null
                || markPointList.size() <= 0) {
            return;
        }

        removePassedPoints(markPointList, index, remainedDis);
    }

    /**
     * Here markPoints is converted and cached as the shape that points are matched against, and
     * each linkPoints entry becomes a MarkPoint.
     */
    public static List<MarkPoint> matchPointsCached(String key, List<LatLng> markPoints,
                                                    List<LatLng> linkPoints) {
        List<MarkPoint> markPointList = new ArrayList<>();

        // When the key is absent, markPoints must be non-null.
        List<Point> cachePoints = pointsCache.get(key);
        if (cachePoints == null) {
            cachePoints = new ArrayList<>();
            for (LatLng item : markPoints) {
                cachePoints.add(PointConverter.fromLatLng(item));
            }
            pointsCache.put(key, cachePoints);
        }

        if (linkPoints != null && linkPoints.size() > 0) {
            for (LatLng item : linkPoints) {
                MarkPoint redGreenLight = new MarkPoint(new LatLng(item));
                markPointList.add(redGreenLight.matchToLinkPoints(cachePoints));
            }
        }
        return markPointList;
    }

    public static void addMarkers(DidiMap mDidiMap, List<MarkPoint> markPointList, @IconType int iconType) {
        addMarkersWithTolls(mDidiMap, markPointList, null, null, iconType);
    }

    /**
     * Walks the list from its head. A point is removed if its index is before index, or equals
     * index with a shape offset no greater than remainedDis. The walk stops at the first point
     * that fails this test or at a null entry, so the list must be ordered along the route.
     * Example with index 3 and remainedDis 12: index 2 is removed, index 3 with offset 10 is
     * removed, and index 3 with offset 15 stops the walk.
     */
    public static void removePassedPoints(List<MarkPoint> markPointList, int index, double remainedDis) {
        Iterator<MarkPoint> it = markPointList.iterator();
        while (it.hasNext()) {
            MarkPoint point = it.next();
            if (point == null) {
                break;
            }

            if (point.getPointIndex() >= index
                    && (point.getPointIndex() != index
                    || !(point.getShapeOffset() <= remainedDis))) {
                break;
            }

            // The marker is taken off the map before the entry is dropped, so no marker is left
            // without its point.
            point.removeMarker();
            it.remove();
        }
    }

    /**
     * For toll types with a non-null context, fees needs an entry at every list index. addMarkers
     * passes a null context, so fees is never read there.
     */
    public static void addMarkersWithTolls(DidiMap mDidiMap,
                                           List<MarkPoint> markPointList,
                                           List<Long> fees,
                                           Context context,
                                           @IconType int iconType) {
        if (mDidiMap == null
                || markPointList == null
                || markPointList.size() <= 0) {
            return;
        }

        // Every traffic-light marker shares this single descriptor.
        BitmapDescriptor2 bitmapDescriptor = null;
        if (iconType == RED_GREEN_LIGHT_ICON) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.red_green_light);
        }

        for (int i = 0; i < markPointList.size(); i++) {
            LatLng localLatLng = new LatLng(markPointList.get(i).getLatLng());
            if (iconType == TOLL_ICON) {
                // The descriptor persists across iterations. With no context, the asset is loaded
                // for the first point and reused for the rest.
                if (context != null) {
                    Bitmap bitmap = TollBitmapFactory.createTollBitmap(context, fees.get(i), true);
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                }

                if (bitmapDescriptor == null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromAsset("navi/toll_icon.png");
                }
            } else if (iconType == TOLL_ICON_TRAN) {
                if (context != null) {
                    Bitmap bitmap = TollBitmapFactory.createTollBitmap(context, fees.get(i), false);
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                }

                if (bitmapDescriptor == null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromAsset("navi/toll_icon_tran.png");
                }
            }

            // Markers are anchored at their centre by default. Toll bubbles are anchored at the
            // bottom centre so that they sit above the point.
            MarkerOptions params = new MarkerOptions().position(localLatLng)
                    .icon(bitmapDescriptor)
                    .anchor(0.5f, 0.5f);

            // 收费站图标锚点不同
            if (iconType == TOLL_ICON || iconType == TOLL_ICON_TRAN) {
                params.anchor(0.5f, 1.0f);
            }

            params.avoidAnnotation(true);
            params.avoidOtherMarker(true);
            params.is3D(false);
            params.zIndex(0);
            // Visible toll markers are drawn above the others, which stay at zIndex 0.
            if (iconType == TOLL_ICON) { // 收费站图标层级
                params.zIndex(5.0f);
            }
            params.draggable(false);

            Marker marker = mDidiMap.addMarker(params);
            // When addMarker returns null, null is still stored on the point below.
            if (marker != null) {
                marker.setClickable(false);

                // 收费站判断
                if (iconType == TOLL_ICON_TRAN) {
                    // Hidden toll markers start invisible and need a later setVisible call to
                    // show.
                    marker.setVisible(false);
                } else {
                    marker.setVisible(true);
                }
            }


            markPointList.get(i).setMarker(marker);

        }
    }

    /**
     * Matches the current position onto the route, then prunes points up to the matched index and
     * offset.
     */
    public synchronized static void updatePassedPoints(List<LatLng> linkPoints, LatLng curLatlng,
                                                       List<MarkPoint> markPointList) {

        if (curLatlng == null
                || linkPoints == null
                || linkPoints.size() <= 0
                || markPointList == null
                || markPointList.size() <= 0) {
            return;
        }

        SectionMatchResult result = NaviPointMatcher.matchPointToSection(linkPoints, curLatlng);
        if (result != null) {
            removePassedPoints(markPointList, result.prePointIndex, result.shapeOffset);
        }
    }

    /**
     * Renders the toll fee bubble layout into a Bitmap that can be used as a marker icon.
     */
    public static final class TollBitmapFactory {
        public static final String TOLL_LABEL = "收费";
        public static final String YUAN_SUFFIX = "元";

        public static Bitmap createTollBitmap(Context context, long fee, boolean passable) {
            if (context == null) {
                return null;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.toll_bg_wrapper, null);
            TextView textView = view.findViewById(R.id.route_chooser_fees_bubble_tv);

            String format = TOLL_LABEL + "·" + fee + YUAN_SUFFIX;
            // A fee of zero or less shows only the label; otherwise the label, a dot, the fee and
            // the suffix are joined.
            textView.setText(fee <= 0 ? TOLL_LABEL : format);
            // The enabled state carries passable into the layout, so the two toll types can be
            // styled differently.
            textView.setEnabled(passable);

            return measureToBitmap(view);
        }

        public static Bitmap measureToBitmap(View view) {
            try {
                // UNSPECIFIED specs let the view take its natural size. layout must run before the
                // drawing cache can be built.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.buildDrawingCache();
                // Any exception yields null, which the caller passes on to
                // BitmapDescriptorFactory.fromBitmap.
                return view.getDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
