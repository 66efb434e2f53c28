/*
 * Keeps recommended fence areas from HeatInfoResult in step with a map, drawing a polygon from
 * each fence's vertex list and a marker at its center, and tracks one selected fence.
 * showFenceMarkers reconciles the incoming list with fenceItems by fence id: unchanged items are
 * reused, changed ones are rebuilt, and any left out of the input are removed from the map.
 * selectedFenceId outlives each refresh and decides which rebuilt fence is drawn with selected
 * colors and a selected marker. Tap handling uses findFenceItemAt to find a fence and adjustCamera
 * to frame it, while clearSelection reverts the styling.
 */
package app.fence2;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.sdk.foundation.map.R;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.List;

import overlay.BaseOverlay;
import util.DisplayUtils;
import n8.MapRouterLog;

import xmap.MapGeometryUtils;
import xmap.NaviHmiLogger;

/**
 * Fence2 Marker manager
 */
public class FenceMarkerManager extends BaseOverlay {
    /**
     * Items currently drawn on the map; the reference is final, so the null checks below always
     * see this same list.
     */
    public final List<FenceItem> fenceItems;

    public static final String LOG_TAG = "XFenceMarker";
    /**
     * Read only when a polygon or marker is created, so setMarkerScale changes only fences built
     * after the call.
     */
    public float markerScale = 7f;
    /**
     * Compared with each incoming fenceID during showFenceMarkers; an empty or null value means no
     * fence is selected.
     */
    public String selectedFenceId;
    public FenceItem selectedItem = null;

    /**
     * constructor
     *
     * @param context 地图上下文
     */
    public FenceMarkerManager(Context context, MapProvider mapProvider) {
        super(context, mapProvider);
        this.fenceItems = new ArrayList<>();
    }

    /**
     * 在地图上创建围栏多边形
     */
    public Polygon createPolygon(List<LatLng> vertexList) {
        // Returns null when there is no context or map, and showFenceMarkers stores that null
        // polygon on the item.
        if (context == null || mapProvider == null || mapProvider.getMap() == null) {
            return null;
        }

        // The polygon starts with the unselected color resources; clearSelection sets the same two
        // resources to revert a highlighted polygon.
        final PolygonOptions polygonOptions = new PolygonOptions()
                .fiftynineeokcbje(vertexList)
                .fiftyninebyngyk(70f)
                .fiftyninegpdydhj(context.getResources().getColor(R.color.xmap_fence_bg_unselected_color))
                .fiftyninegazqxbo(DisplayUtils.scaleByDensity(context, 1.5f))
                .fiftyninehmlqjse(context.getResources().getColor(R.color.xmap_fence_unselected_color));

        final Polygon polygon = mapProvider.getMap().W(polygonOptions);
        polygon.fiftynineqjort(MapGeometryUtils.forScale(markerScale));

        return polygon;
    }

    /**
     * the data maybe  empty
     *
     * @param heatInfo HeatInfoResult data
     */
    public void showFenceMarkers(final List<HeatInfoResult.RecommendFence> heatInfo,
                                 OnFenceClickListener onFenceClickListener) {
        // An empty or null input returns before clearFences, so the fences already drawn stay on
        // the map.
        if (heatInfo == null || heatInfo.size() <= 0) {
            return;
        }

        // Collects the items that will replace fenceItems once the loop finishes.
        final List<FenceItem> fenceList = new ArrayList<>();
        StringBuilder taskUuidBuf = new StringBuilder();
        StringBuilder fenceIdBuf = new StringBuilder();
        for (HeatInfoResult.RecommendFence fenceInfo : heatInfo) {
            if (fenceInfo == null) {
                continue;
            }

            MapRouterLog.info(LOG_TAG, "showFenceMarkers fenceid=" + fenceInfo.fenceID +
                    " taskUuid=" + fenceInfo.taskUuid);

            // fence in the set
            taskUuidBuf.append(fenceInfo.taskUuid);
            fenceIdBuf.append(fenceInfo.fenceID);

            // Matches by fence id. Each matched old item is taken out of fenceItems, so whatever
            // is left there after the loop belongs to no incoming fence and is removed by
            // clearFences.
            FenceItem oldFenceItem = findFenceItem(fenceInfo);
            if (oldFenceItem != null) {
                // Only the description is compared: a fence with the same id and description but
                // new vertices or center counts as unchanged and keeps its old polygon and marker.
                if (isContentChanged(oldFenceItem, fenceInfo)) {
                    MapRouterLog.info(LOG_TAG, "content changed remove fence and marker ");
                    oldFenceItem.removeFromMap();
                    this.fenceItems.remove(oldFenceItem);
                } else {
                    MapRouterLog.info(LOG_TAG, "no content changed");
                    fenceList.add(oldFenceItem); // use old fence style
                    // Removing the reused item keeps clearFences from deleting its marker and
                    // polygon from the map, and selectedItem stays set if it pointed here.
                    this.fenceItems.remove(oldFenceItem);
                    continue;
                }
            }

            // Stays false when the fence has no center, so a fence without a marker is never
            // highlighted.
            boolean bSelected = false;

            FenceItem fenceItem = new FenceItem();
            fenceItem.setFenceId(fenceInfo.fenceID);
            fenceItem.setTaskUuid(fenceInfo.taskUuid);
            fenceItem.setDescription(fenceInfo.description);
            fenceItem.setCenter(fenceInfo.centerPoint != null
                    ? new LatLng(fenceInfo.centerPoint.latitude, fenceInfo.centerPoint.longitude) : null);

            if (fenceInfo.centerPoint != null && mapProvider != null && mapProvider.getMap() != null) {
                // A marker is built only when the fence has a center and a map is available;
                // otherwise the item may carry just a polygon.
                FenceMarker fenceMarker = new FenceMarker.Builder()
                        .setContext(context)
                        .setMap(mapProvider.getMap())
                        .setMarkerView(MapGeometryUtils.forScale(markerScale))
                        .setPosition(new LatLng(fenceInfo.centerPoint.latitude,
                                fenceInfo.centerPoint.longitude))
                        .setContent(fenceInfo.description)
                        .setOnMarkerClickListener(new DidiMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker clickedMarker) {
                                if (onFenceClickListener != null) {
                                    // Hands the listener the item built in this pass, captured by
                                    // the closure.
                                    onFenceClickListener.onFenceClick(fenceItem);
                                }
                                return false;
                            }
                        })
                        .build();

                fenceItem.setMarkerHolder(fenceMarker);
                Marker marker;
                // init marker
                if (TextUtils.isEmpty(selectedFenceId)) {
                    // no selected fence
                    bSelected = false;
                } else {
                    // with selected fence id. create marker for selected fence
                    bSelected = TextUtils.equals(selectedFenceId, fenceInfo.fenceID);
                }

                // With selectedFenceId "A", the incoming fence "A" gets the selected marker and
                // becomes selectedItem, and every other fence gets the unselected one.
                if (bSelected) {
                    marker = fenceMarker.createSelectedMarker();
                    selectedItem = fenceItem;
                } else {
                    marker = fenceMarker.createUnselectedMarker();
                }

                if (marker == null) {
                    MapRouterLog.error(LOG_TAG, "showFenceMarkers marker is null");
                    if (bSelected) {
                        selectedItem = null;
                    }
                    // Skipping here leaves the item out of fenceList and draws no polygon for it,
                    // so the fence vanishes after the refresh; a selectedItem set just above is
                    // reset first.
                    continue;
                }

                // attach marker to the fence item
                fenceItem.setMarker(marker);
            }

            // create polygon
            if (fenceInfo.fenceVertexList != null && fenceInfo.fenceVertexList.size() > 0) {
                Polygon polygon = createPolygon(fenceInfo.fenceVertexList);
                MapRouterLog.info(LOG_TAG, "addFence fenceId= " + fenceInfo.fenceID);
                fenceItem.setPolygon(polygon);

                // Only a fence chosen above is recolored, using the selected color resources in
                // place of the defaults from createPolygon.
                if (bSelected && polygon != null) {
                    // selected fence should be highlight
                    polygon.fiftyninedehiwnahj(context.getResources().getColor(R.color.xmap_fence_bg_selected_color));
                    polygon.fiftyninedybylz(context.getResources().getColor(R.color.xmap_fence_selected_color));
                }
            }

            fenceList.add(fenceItem);
        }

        // Ids are joined with no separator, and reused fences are included: taskUuids "t1" and
        // "t2" become "t1t2".
        NaviHmiLogger.logRedPacketSwitch(taskUuidBuf.toString(), fenceIdBuf.toString());

        // 先清理后添加
        clearFences();
        // clearFences has just removed the leftover items from the map and reset selectedItem if
        // it was one of them; the new list then becomes the tracked set.
        this.fenceItems.addAll(fenceList);
    }

    @Override
    public boolean adjustCamera(LatLng tapPoint, DidiMap didiMap) {
        List<LatLng> points = new ArrayList<>();
        if (tapPoint != null) {
            points.add(tapPoint);
        } else {
            // Without a tap point the camera is left alone, but true is still returned.
            return true;
        }

        for (FenceItem fenceInfo : fenceItems) {
            if (fenceInfo.getCenter() != null) {
                points.add(fenceInfo.getCenter());
                // Each center adds two points, the center and the mirrorPoint result for it and
                // the tap point; with two centered fences, zoomToPoints gets five points.
                points.add(MapGeometryUtils.mirrorPoint(fenceInfo.getCenter(), tapPoint));
            }
        }

        zoomToPoints(points, didiMap);
        return true;
    }

    /**
     * Returns the first item whose id equals data.fenceID; data must not be null, since its field
     * is read directly.
     */
    public final FenceItem findFenceItem(HeatInfoResult.RecommendFence data) {
        if (fenceItems != null && fenceItems.size() > 0) {
            for (FenceItem item : fenceItems) {
                if (TextUtils.equals(item.getFenceId(), data.fenceID)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 清理所有围栏
     */
    public void clearFences() {
        if (fenceItems != null && fenceItems.size() > 0) {
            synchronized (fenceItems) {
                for (FenceItem item : fenceItems) {
                    if (item != null) {
                        MapRouterLog.info(LOG_TAG, "remove fenceand marker fenceId= " + item.fenceId);
                        item.removeFromMap();

                        // Deleting the selected fence drops selectedItem, but selectedFenceId is
                        // kept, so a later showFenceMarkers can select the same fence again.
                        if (selectedItem != null && selectedItem == item) {
                            clearSelectedItem(); // 把被删除的选中围栏item 的置空
                        }
                    }
                }
            }

            // Cleared only after every item's marker and polygon has been removed from the map.
            fenceItems.clear();
        }
    }

    /**
     * 显示所有围栏
     */
    public void showMarkers() {
        if (hasFenceItems()) {
            for (FenceItem fenceItem : fenceItems) {
                if (fenceItem != null && fenceItem.getPolygon() != null) {
                    // Passes true to the polygon's fiftynineqjort alongside making the marker
                    // visible; hideMarkers mirrors this with false.
                    fenceItem.getPolygon().fiftynineqjort(true);
                }

                if (fenceItem != null && fenceItem.getMarker() != null) {
                    fenceItem.getMarker().setVisible(true);
                }
            }
        }
    }

    /**
     * 隐藏所有围栏
     */
    public void hideMarkers() {
        if (hasFenceItems()) {
            for (FenceItem fenceItem : fenceItems) {
                if (fenceItem != null && fenceItem.getPolygon() != null) {
                    fenceItem.getPolygon().fiftynineqjort(false);
                }
                if (fenceItem != null && fenceItem.getMarker() != null) {
                    fenceItem.getMarker().setVisible(false);
                }
            }
        }
    }

    /**
     * set markers scale
     *
     * @param scale marker scale
     */
    public void setMarkerScale(float scale) {
        // Existing polygons and markers keep the scale they were built with.
        this.markerScale = scale;
    }

    /**
     * fence info item.
     */
    public static class FenceItem {
        // 围栏id
        public String fenceId;

        // 每次请求唯一 id
        public String taskUuid;

        // 文案
        public String description;

        // 围栏扎点
        public Marker marker;

        // 围栏多边形
        public Polygon polygon;

        // 围栏中心点
        public LatLng center;
        /**
         * Kept so clearSelection can build a fresh unselected marker without the incoming fence
         * data.
         */
        public FenceMarker markerHolder;

        /**
         * get fence id
         *
         * @param fenceItem
         * @return fence id
         */
        public static String fenceIdOf(FenceItem fenceItem) {
            return fenceItem.fenceId;
        }

        public String getFenceId() {
            return fenceId;
        }

        public String getTaskUuid() {
            return taskUuid;
        }

        public String getDescription() {
            return description;
        }

        public LatLng getCenter() {
            return center;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public Marker getMarker() {
            return marker;
        }

        public FenceMarker getMarkerHolder() {
            return markerHolder;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public void setTaskUuid(String taskUuid) {
            this.taskUuid = taskUuid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCenter(LatLng center) {
            this.center = center;
        }

        public void setPolygon(Polygon polygon) {
            this.polygon = polygon;
        }

        public void setMarkerHolder(FenceMarker markerHolder) {
            this.markerHolder = markerHolder;
        }

        public void setMarker(Marker marker) {
            // Any marker already held is removed from the map first, so swapping in a new marker
            // never leaves the old one drawn.
            if (this.marker != null) {
                this.marker.remove();
                this.marker = null;
            }

            this.marker = marker;
        }

        /**
         * remove fence information. marker and polygon for one fence
         */
        public void removeFromMap() {
            // Removes the map objects but leaves the fields set, so getMarker and getPolygon still
            // return the removed objects afterwards.
            if (marker != null) {
                MapRouterLog.info(LOG_TAG, "inner remove  marker fenceId= " + fenceId);
                this.marker.remove();
            }

            if (polygon != null) {
                MapRouterLog.info(LOG_TAG, "inner remove polygon fenceId= " + fenceId);
                polygon.fiftyninesaglpsypg();
            }
        }


    }

    /**
     * Called from a fence marker's click listener with the item that marker belongs to.
     */
    public interface OnFenceClickListener {
        void onFenceClick(FenceItem fenceItem);
    }

    /**
     * True only when both arguments are non-null, the ids match and the descriptions differ; with
     * null on either side it reports no change.
     */
    public final boolean isContentChanged(FenceItem oldFenceItem, HeatInfoResult.RecommendFence newFenceInfo) {
        if (oldFenceItem == null || newFenceInfo == null) {
            return false;
        }

        return TextUtils.equals(FenceItem.fenceIdOf(oldFenceItem), newFenceInfo.fenceID)
                && !TextUtils.equals(oldFenceItem.getDescription(), newFenceInfo.description);
    }

    /**
     * set current selected fence item
     *
     * @param selectedItem fence item
     */
    public void setSelectedItem(FenceItem selectedItem) {
        // A null argument is ignored and does not clear the selection; this only records the item
        // and its id and leaves its colors and marker unchanged.
        if (selectedItem != null) {
            this.selectedItem = selectedItem;
            this.selectedFenceId = FenceItem.fenceIdOf(selectedItem);
        }
    }

    /**
     * clear the selected fencItem
     */
    public void clearSelectedItem() {
        // Leaves selectedFenceId as it is; clearSelection resets both.
        this.selectedItem = null;
    }

    public boolean isFirstMarkerVisible() {
        if (hasFenceItems()) {
            // Only the first item is checked; the result is false when there are no items or that
            // item has no marker.
            FenceItem item = fenceItems.get(0);
            if (item.getMarker() != null) {
                return item.getMarker().isVisible();
            }
        }

        return false;
    }

    public void clearSelection() {
        if (this.selectedItem != null) {
            if (this.selectedItem.getPolygon() != null) {
                // Reverts the polygon to the unselected color resources that createPolygon starts
                // with.
                this.selectedItem.getPolygon().fiftyninedehiwnahj(context.getResources().getColor(R.color.xmap_fence_bg_unselected_color));
                this.selectedItem.getPolygon().fiftyninedybylz(context.getResources().getColor(R.color.xmap_fence_unselected_color));
            }
            // The selected item may lack a polygon or a marker holder. An item built
            // without a center or vertex list has neither.
            if (this.selectedItem.getMarkerHolder() != null) {
                // setMarker removes the selected marker from the map before attaching the new
                // unselected one.
                this.selectedItem.setMarker(this.selectedItem.getMarkerHolder().createUnselectedMarker());
            }

            this.selectedItem = null;
        }

        // An empty id makes the next showFenceMarkers treat every fence as unselected.
        this.selectedFenceId = "";
    }

    /**
     * 查找被点击的围栏
     *
     * @param currentPoint 地图上点击坐标点
     * @return 扎点点击后选中的围栏
     */
    public FenceItem findFenceItemAt(LatLng currentPoint) {
        if (currentPoint == null || fenceItems == null || fenceItems.size() <= 0) {
            return null;
        }

        // Items are checked in list order and the first polygon containing the point wins; items
        // without a polygon can never be found by a tap.
        for (FenceItem item : fenceItems) {
            if (item == null) {
                continue;
            }

            Polygon polygon = item.getPolygon();
            if (polygon != null) {
                // The tap's latitude and longitude are tested against the list from the polygon's
                // fiftyninebiqhij, with true as the last argument.
                final boolean bPointInPolygon = MapGeometryUtils.isPointInPolygon(currentPoint.latitude,
                        currentPoint.longitude, polygon.fiftyninebiqhij(), true);

                if (bPointInPolygon) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * 是否有围栏
     *
     * @return true 有围栏， false： 无围栏
     */
    public boolean hasFenceItems() {
        // Used as the guard for showing, hiding and the first-marker check, so those do nothing
        // when the list is empty.
        return fenceItems != null && fenceItems.size() > 0;
    }
}
