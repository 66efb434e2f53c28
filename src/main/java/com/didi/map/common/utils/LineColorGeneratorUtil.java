/*
 * Turns per-segment traffic statuses into polyline colors by inserting extra vertices where each
 * status starts partway along a route segment. The two ShapeOffsetRatio methods each compute one
 * insert point per status triple by interpolating from the triple's start vertex toward the next
 * vertex. They then pass the triples and points to genLineColorsWithStEnPoints. That method
 * rebuilds the options' inserted-point list and original-to-new index map in place, emits one
 * color change per inserted or reused vertex, and sets the colors on the options. Exceptions go to
 * ErrorReporter instead of reaching the caller.
 */
package com.didi.map.common.utils;

import androidx.annotation.Keep;

import com.didi.hawaii.log.HWLog;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.map.outer.model.PolylineOptions;

import geo.GeoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import errors.ErrorReporter;

@Keep
public class LineColorGeneratorUtil {

    /**
     * 计算2个点间指定插值比例的点
     * @param stPoint 起点
     * @param enPoint 终点
     * @param ratio 插值比例，单位%
     * @return LatLng
     */
    private static LatLng calculatePositionBetween2PointsWithRatio(LatLng stPoint, LatLng enPoint, float ratio) {
        // A ratio of exactly 0 or 100 returns a copy of that endpoint without the projection round
        // trip. Other values, including ones outside 0..100, are interpolated linearly, or
        // extrapolated when out of range.
        if (ratio == 0) {
            return new LatLng(stPoint.latitude, stPoint.longitude);
        } else if (ratio == 100) {
            return new LatLng(enPoint.latitude, enPoint.longitude);
        }
        // Interpolation is done in the GeoUtils projected plane, not on latitude and longitude;
        // for ratio 25, x = st.x + (en.x - st.x) * 0.25, and y is computed the same way.
        DoublePoint doublePointSt = GeoUtils.toDoublePoint(stPoint);
        DoublePoint doublePointEn = GeoUtils.toDoublePoint(enPoint);
        DoublePoint newPoint = doublePointSt;
        newPoint.x = doublePointSt.x + (doublePointEn.x - doublePointSt.x) * (ratio / 100.0f);
        newPoint.y = doublePointSt.y + (doublePointEn.y - doublePointSt.y) * (ratio / 100.0f);
        return GeoUtils.toLatLng(newPoint);
    }

    /**
     * 按各路况起点处的偏移比例插入新点
     *
     * @param mPolylineOptions 路线参数
     * @param mLineStatus      线段状态物体
     */
    public static void genLineColorsWithShapeOffsetRatio(PolylineOptions mPolylineOptions, LineStatus mLineStatus) {
        // Triples and points are collected in item order, so the n-th insert point belongs to the
        // n-th triple, which is the pairing genLineColorsWithStEnPoints relies on.
        try {
            // 判断是否已经设置好路径线
            List<LatLng> points = mPolylineOptions.getPoints();
            if (points == null) {
                throw new IllegalStateException("need set listLatlngs first");
            }

            int number = 0;
            // 每3个元素一组: status, startIndex, endIndex
            List<Integer> newTrafficStatusList = new ArrayList<>();
            List<LatLng> newTrafficInsertPointList = new ArrayList<>();
            for (LineStatus.Item item : mLineStatus.items) {
                newTrafficStatusList.add(item.status);
                newTrafficStatusList.add(item.startIndex);
                newTrafficStatusList.add(item.endIndex);

                // A start index past the last vertex aborts the whole call, so no colors are
                // generated at all, not just for this item.
                if (item.startIndex >= points.size()) {
                    return;
                }

                LatLng stPoint = points.get(item.startIndex);
                LatLng enPoint;
                // A segment starting at the last vertex has no next vertex, so the point is that
                // vertex itself and the item's stored ratio is overwritten with 0.
                if (item.startIndex + 1 >= points.size()) {
                    enPoint = stPoint;
                    item.startShapeOffsetRatio = 0;
                } else {
                    enPoint = points.get(item.startIndex + 1);
                }
                LatLng mLatLng = calculatePositionBetween2PointsWithRatio(stPoint, enPoint, item.startShapeOffsetRatio);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("genLineColorsWithShapeOffsetRatio itemIndex=").
                        append(number).append(",startShapeOffsetRatio=").append(item.startShapeOffsetRatio);
                stringBuilder.append(":").append(mLatLng.longitude).append(",").append(mLatLng.latitude).append(";");
                HWLog.info("hw", stringBuilder.toString());
                newTrafficInsertPointList.add(mLatLng);
                number++;
            }

            genLineColorsWithStEnPoints(mPolylineOptions, newTrafficStatusList, newTrafficInsertPointList);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Works like genLineColorsWithShapeOffsetRatio, but takes the triples as a flat list and the
     * ratios as a parallel list, where trafficInsertRatio[i] belongs to the triple at position i *
     * 3. A trailing partial triple is ignored by the size / 3 count, and a ratio list shorter than
     * that count ends in a reported exception.
     */
    public static void genLineColorsWithShapeOffsetRatio2(PolylineOptions mPolylineOptions, List<Integer> trafficStatuses, List<Integer> trafficInsertRatio) {
        try {
            List<LatLng> points = mPolylineOptions.getPoints();
            if (points == null) {
                throw new IllegalStateException("need set listLatlngs first");
            }

            List<LatLng> newTrafficInsertPointList = new ArrayList<>();
            int number = trafficStatuses.size() / 3;
            for (int i = 0; i < number; i++) {
                int ratio = trafficInsertRatio.get(i);

                int left = trafficStatuses.get(i * 3 + 1);
                if (left >= points.size()) {
                    return;
                }

                LatLng stPoint = points.get(left);
                LatLng enPoint;
                if (left + 1 >= points.size()) {
                    enPoint = stPoint;
                    // Only the local copy is zeroed; the caller's ratio list is not changed.
                    ratio = 0;
                } else {
                    enPoint = points.get(left + 1);
                }

                LatLng mLatLng = calculatePositionBetween2PointsWithRatio(stPoint, enPoint, ratio);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("genLineColorsWithShapeOffsetRatio2 ");
                stringBuilder.append("trafficInsertRatio[").append(i).append("]=").append(ratio);
                stringBuilder.append(":").append(mLatLng.longitude).append(",").append(mLatLng.latitude).append(";");
                HWLog.info("hw", stringBuilder.toString());
                newTrafficInsertPointList.add(mLatLng);
            }

            genLineColorsWithStEnPoints(mPolylineOptions, trafficStatuses, newTrafficInsertPointList);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 将插值点插入路线并生成路况颜色
     * @param mPolylineOptions 路线参数
     * @param colorTypes 路况三元组(status, startIndex, endIndex)
     * @param insertPoints 插值点
     */
    public static void genLineColorsWithStEnPoints(PolylineOptions mPolylineOptions, List<Integer> colorTypes, List<LatLng> insertPoints) {
        try {
            List<LatLng> points = mPolylineOptions.getPoints();
            // The inserted-point list and the index map come from the options and are rewritten in
            // place, so together with setColors they are this method's output.
            List<LatLng> newPoints = mPolylineOptions.getInsertedPoints();
            Map<Integer, Integer> pointIndexMap = mPolylineOptions.getPointIndexMap();
            // 判断是否已经设置好路径线
            if (points == null) {
                throw new IllegalStateException("need set listLatlngs first");
            }
            HWLog.info("hw", "genLineColorsWithStEnPoints routeId:" + mPolylineOptions.getRouteId());
            // Without triples or insert points, the route is copied unchanged, each original index
            // maps to itself, and no colors are set.
            if (colorTypes == null || colorTypes.size() <= 0 || insertPoints == null || insertPoints.size() <= 0) {
                newPoints.clear();
                newPoints.addAll(points);
                pointIndexMap.clear();
                for (int i = 0; i < points.size(); i++) {
                    pointIndexMap.put(i, i);
                }
                return;
            }
            int pointSize = points.size();
            List<Integer> tempStatusList = new ArrayList<>();

            // An empty route returns here, before the inserted list and map are cleared, so their
            // previous contents stay.
            if (pointSize <= 0) {
                return;
            }

            pointIndexMap.clear();
            newPoints.clear();

            // countMap counts how many triples begin at each original vertex. A triple with a null
            // start index is grouped under the previous triple's end index. If that is also
            // missing, or it is the first triple, the triple is skipped and the insertPoints entry
            // at that position is removed.
            Map<Integer, Integer> countMap = new HashMap<>();
            int number = colorTypes.size() / 3;
            for (int i=0; i<number; i++) {
                int sameKey;
                if (colorTypes.get(i * 3 + 1) == null) {
                    if (i <= 0 || colorTypes.get(i * 3 - 1) == null) {
                        insertPoints.remove(i);
                        continue;
                    }
                    sameKey = colorTypes.get(i * 3 - 1);
                } else {
                    sameKey = colorTypes.get(i * 3 + 1);
                }

                if (countMap.get(sameKey) == null) {
                    countMap.put(sameKey, 1);
                } else {
                    countMap.put(sameKey, countMap.get(sameKey) + 1);
                }
            }

            // iTempIndex is the position in newPoints of the latest copied original vertex, and k
            // is the next triple and insert point to consume. k runs across all vertices, so
            // insert points are used in triple order and triples need to be ordered by start index
            // to land after their own start vertex.
            int iTempIndex = 0;
            int k = 0;
            pointIndexMap.put(0, iTempIndex);
            newPoints.add(points.get(0));
            // Example: points P0,P1,P2 and one triple (status 3, start 0) whose insert point X is
            // far from P0 give newPoints P0,X,P1,P2. pointIndexMap becomes 0→0, 1→2, 2→3, and one
            // color triple (3, 1, 0) marks the change at X.
            for(int i = 0; i < pointSize - 1; i++) {
                if(countMap.get(i) == null) {
                    iTempIndex++;
                    pointIndexMap.put(i+1, iTempIndex);
                    newPoints.add(points.get(i+1));
                } else {
                    int count = countMap.get(i);
                    // isBackUp lets only the first too-close point of a group add a triple that
                    // reuses the existing last vertex; later too-close points in the same group
                    // are consumed without a triple.
                    boolean isBackUp = true;
                    int insertedCount = 0;
                    for(int j = 0; j < count && k < number; j++) {
                        LatLng needInsertPoint = insertPoints.get(k);
                        LatLng stPoint = newPoints.get(newPoints.size() - 1);
                        double dis = GeoUtils.distance(needInsertPoint.latitude, needInsertPoint.longitude, stPoint.latitude, stPoint.longitude);
                        // Distance is measured to the last point already in newPoints, which is
                        // the start vertex or this group's previous insert point.
                        if(dis <= POINT_INSERT_THRESHOLD) {
                            if(isBackUp){
                                if (colorTypes.get(k * 3) != null) {
                                    tempStatusList.add(colorTypes.get(k * 3));
                                } else {
                                    tempStatusList.add(1);
                                }
                                tempStatusList.add(iTempIndex);
                                tempStatusList.add(0);
                            }
                            isBackUp = false;
                            k++;
                            continue;
                        }

                        if (colorTypes.get(k * 3) != null) {
                            tempStatusList.add(colorTypes.get(k * 3));
                        } else {
                            // A null status falls back to the previous triple's status, or to 1
                            // when there is none.
                            if (k > 0 && colorTypes.get((k-1) * 3) != null) {
                                tempStatusList.add(colorTypes.get((k-1) * 3));
                            } else {
                                tempStatusList.add(1);
                            }
                        }

                        // The new point's index is the start vertex's index plus the points
                        // already inserted after it, plus one.
                        tempStatusList.add(iTempIndex + insertedCount + 1);
                        tempStatusList.add(0);
                        insertedCount++;
                        newPoints.add(insertPoints.get(k));
                        k++;
                    }

                    // Skipping past the inserted points keeps pointIndexMap pointing at each
                    // original vertex's new position.
                    iTempIndex = iTempIndex + insertedCount + 1;
                    pointIndexMap.put(i+1, iTempIndex);
                    newPoints.add(points.get(i+1));
                }

            }

            // Each emitted triple yields one color and one start index; its third element is
            // always 0 and is not read by getPolyLineColors.
            int length = tempStatusList.size();
            int[] iIndexs = new int[length/3];
            int[] iColor = new int[length/3];
            getPolyLineColors(mPolylineOptions, iColor, iIndexs, tempStatusList);
            mPolylineOptions.setColors(iColor, iIndexs);
            for (int i = 0; i < length / 3; i++) {
                HWLog.info("hw", "genLineColorsWithStEnPoints iIndexs[" + i + "]="
                        + iIndexs[i] + ",iColor=" + iColor[i]);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    // 插值点与前一点的距离阈值，小于等于该值时不插入
    public static double POINT_INSERT_THRESHOLD = 0.009999999776482582;

    /**
     * 获取线段颜色
     * @param mPolylineOptions 路线参数
     * @param intColorArray 颜色类型数据
     * @param index 插值索引
     * @param mTrafficLightList 路况三元组列表
     */
    private static void getPolyLineColors(PolylineOptions mPolylineOptions, int[] intColorArray, int[] index,
                                          List<Integer> mTrafficLightList) {
        // Triples with a null status or index leave that slot at the array default of 0; otherwise
        // the color comes from the options' getTrafficColor for the status.
        if (mTrafficLightList == null) {
            return;
        }
        final int lightSize = mTrafficLightList.size();
        if (lightSize <= 0) {
            return;
        }
        for (int i = 0; i < lightSize / 3; i++) {
            if (mTrafficLightList.get(i * 3) != null && mTrafficLightList.get(i * 3 + 1) != null){
                intColorArray[i] = mPolylineOptions.getTrafficColor(mTrafficLightList.get(i * 3));
                index[i] = mTrafficLightList.get(i * 3 + 1);
            }
        }
    }
}
