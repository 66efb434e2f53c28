/*
 * Draws and tracks clickable fence areas on a map, each made of a polygon and an optional marker
 * view. showFenceMarkers and updateFence post their work to a main-thread handler and turn
 * FenceItem data into FenceMarker entries. They reuse entries whose content has not changed and
 * remove the map objects of entries that are dropped or replaced. The shared fences list,
 * selectedFence and selectedFenceId carry state between calls: the id set through selectFence
 * decides which fence the next show or update draws with the highlight view and selected colours,
 * and clearSelection restores the normal look. Lookup helpers find a fence by id or by a point
 * inside its polygon.
 */
package fence;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import n8.MapRouterLog;

import xmap.MapGeometryUtils;

import model.FenceItem;

import overlay.BaseOverlay;

import fence.CollectionUtils;

/**
 * Extends BaseOverlay, which supplies the context and mapProvider used here to reach the map, and
 * whose drawOverlay receives the points gathered on a map click.
 */
public class FenceMarkerManager extends BaseOverlay {
    /**
     * Log tag used by every MapRouterLog call in this class.
     */
    public static final String TAG = "CommonFenceMarker";

    /**
     * Holds one fence's source data together with the map objects drawn for it. The manager uses
     * it to compare against new input, restyle the fence and later take it off the map.
     */
    public static class FenceMarker {
        public String fenceId;
        public String extendInfo;
        public FenceItem.FenceStyle fenceStyle;
        /**
         * showFenceMarkers fills this from the fence info z-index, which isContentChanged
         * compares. updateFence fills it from the marker info z-index instead.
         */
        public int zIndex;
        public int type;
        public String pointsString;
        /**
         * Marker anchor. It stays null when the item has no marker info, and then no marker is
         * created.
         */
        public LatLng position;
        public String taskUid;
        public Polygon polygon;
        public View normalView;
        public View highlightView;
        public Marker marker;
        /**
         * Kept so clearSelection can rebuild a normal marker for this fence without the original
         * FenceItem.
         */
        public MarkerOptions markerOptions;
        /**
         * Only entries built by updateFence set this to true, and updateFence skips entries that
         * have it, so an entry it already replaced is not matched again. It is not linked to
         * selectedFence.
         */
        public boolean selected;

        /**
         * Removes any marker already on the map before storing the new one, so a swap between
         * normal and highlight markers leaves only one drawn. A null argument just clears the
         * field after the removal.
         */
        public void setMarker(Marker newMarker) {
            if (marker != null) {
                marker.remove();
                marker = null;
            }
            this.marker = newMarker;
        }

        /**
         * Takes the marker and polygon off the map but keeps the references in the fields. Every
         * caller then drops the entry from fences.
         */
        public void removeFromMap() {
            if (marker != null) {
                MapRouterLog.info(TAG, "inner remove  marker fenceId= " + fenceId);
                marker.remove();
            }
            if (polygon != null) {
                MapRouterLog.info(TAG, "inner remove polygon fenceId= " + fenceId);
                polygon.remove();
            }
        }

        public int getZIndexValue() {
            return zIndex;
        }

        public LatLng getLatLng() {
            return position;
        }

        public View getHighlightView() {
            return highlightView;
        }

        public Polygon getPolygon() {
            return polygon;
        }

        public View getNormalView() {
            return normalView;
        }

        public Marker getMarker() {
            return marker;
        }

        public int getType() {
            return type;
        }

        public String getTaskUid() {
            return taskUid;
        }

        public String getExtendInfo() {
            return extendInfo;
        }

        public String getFenceId() {
            return fenceId;
        }

        public String getPointsString() {
            return pointsString;
        }

        public MarkerOptions getMarkerOptions() {
            return markerOptions;
        }

        public void setMarkerOptions(MarkerOptions options) {
            this.markerOptions = options;
        }

        public FenceItem.FenceStyle getFenceStyleValue() {
            return fenceStyle;
        }
    }

    /**
     * Receives the FenceMarker whose marker was tapped; it is registered through showFenceMarkers.
     */
    public interface OnFenceClickListener {
        void onFenceClick(FenceMarker fence);
    }

    /**
     * Entries currently drawn, in insertion order. findFence, findFenceAt and isFenceVisible read
     * it, while showFenceMarkers, updateFence and removeAllFences change it.
     */
    public final List<FenceMarker> fences;
    /**
     * Fence drawn highlighted. It is set when a shown or updated fence matches selectedFenceId, or
     * through selectFence. clearSelection and resetSelectedFence clear it, and so does
     * removeAllFences when it removes this entry.
     */
    public FenceMarker selectedFence;
    /**
     * Replaced on every showFenceMarkers run, even when items is empty. Markers built by
     * updateFence read it at tap time, while markers from showFenceMarkers call the listener
     * captured when they were built.
     */
    public OnFenceClickListener fenceClickListener;
    /**
     * Starts null and clearSelection sets it to the empty string; the TextUtils.isEmpty checks
     * treat both as no selection. removeAllFences leaves it alone, so a fence shown again with the
     * same id is highlighted again.
     */
    public String selectedFenceId;
    /**
     * Bound to the main looper so posted map changes run on the UI thread in the order they were
     * posted.
     */
    public final Handler handler;

    public FenceMarkerManager(Context context, BaseOverlay.MapProvider provider) {
        super(context, provider);
        this.selectedFence = null;
        this.handler = new Handler(Looper.getMainLooper());
        this.fences = new ArrayList<>();
    }

    /**
     * Puts the unselected fill colour, border colour and width back on the selected fence's
     * polygon. It then replaces the highlight marker with a normal one built from the stored
     * options. Color.parseColor throws if a style colour string is not a valid colour.
     * selectedFenceId is cleared even when no fence is selected.
     */
    public void clearSelection() {
        if (selectedFence != null) {
            if (selectedFence.getPolygon() != null && selectedFence.fenceStyle != null) {
                this.selectedFence.getPolygon().setFillColor(Color.parseColor(selectedFence.fenceStyle.mFillColorUnSelect));
                this.selectedFence.getPolygon().setStrokeColor(Color.parseColor(selectedFence.fenceStyle.mBorderColorUnSelect));
                this.selectedFence.getPolygon().setStrokeWidth(selectedFence.fenceStyle.mBorderWidthUnSelect);
            }

            if (this.selectedFence.getMarkerOptions() != null) {
                this.selectedFence.setMarker(this.selectedFence.getMarkerOptions().createNormalMarker(this.selectedFence.normalView));
            }

            this.selectedFence = null;
        }
        this.selectedFenceId = "";
    }

    // Collects the click point, every fence marker position and its mirror point around the click point.
    @Override
    public boolean onMapClick(LatLng latLng, DidiMap map) {
        List<LatLng> points = new ArrayList<>();
        if (latLng != null) {
            points.add(latLng);
        } else {
            // A null click point draws nothing but still reports the click as handled.
            return true;
        }

        Iterator<FenceMarker> iterator = this.fences.iterator();

        // The outer loop runs only once: the inner loop gathers all points, and the break comes
        // right after drawOverlay.
        while (true) {
            while (iterator.hasNext()) {
                FenceMarker fence = iterator.next();
                LatLng position = fence.getLatLng();
                // A fence without a marker position adds neither its own point nor a mirror point.
                if (position != null) {
                    points.add(position);
                    LatLng mirrored = MapGeometryUtils.mirrorPoint(position, latLng);
                    points.add(mirrored);
                }
            }

            drawOverlay(points, map);
            break;
        }

        // Always returns true. With no fences, only the click point reaches drawOverlay.
        return true;
    }

    /**
     * On the main thread, replaces the first entry in fences whose id equals the item's fence id
     * and whose selected flag is false, then redraws its marker and polygon from the item. Nothing
     * happens when item is null, fences is empty or no entry matches.
     */
    public void updateFence(FenceItem item) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FenceItem fenceItem = item;
                if (fenceItem != null) {
                    if (!CollectionUtils.isEmpty(FenceMarkerManager.this.fences)) {
                        Iterator<FenceMarker> iterator = FenceMarkerManager.this.fences.iterator();
                        // Created once before the loop. The loop breaks after the first match, so
                        // at most one replacement is filled.
                        FenceMarker replacement = new FenceMarker();
                        while (iterator.hasNext()) {
                            FenceMarker fenceMarker = iterator.next();
                            FenceItem.FenceInfo fenceInfo = item.mFenceInfo;
                            FenceItem.MarkerInfo markerInfo = item.mMarkerPoiInfo;
                            // Entries with an empty id are skipped, so an item with an empty fence
                            // id never matches.
                            if (fenceMarker.selected || fenceInfo == null || StringUtils.isEmpty(fenceMarker.fenceId) || !fenceMarker.fenceId.equals(fenceInfo.mFenceId))
                                continue;
                            replacement.fenceId = fenceInfo.mFenceId;
                            replacement.taskUid = fenceInfo.mTaskUid;
                            replacement.extendInfo = fenceInfo.mExtendInfo;
                            replacement.type = fenceInfo.mType;
                            replacement.pointsString = fenceInfo.mPointsString;
                            boolean isSelected = false;
                            if (markerInfo != null) {
                                replacement.zIndex = markerInfo.mZIndex;
                                replacement.position = markerInfo.mLatLng;
                            }
                            replacement.normalView = item.mNormalView;
                            replacement.highlightView = item.mHighLightView;
                            replacement.fenceStyle = item.mFenceStyle;
                            // Marks the replacement so later updateFence calls skip it.
                            replacement.selected = true;
                            if (!TextUtils.isEmpty(FenceMarkerManager.this.selectedFenceId)) {
                                isSelected = TextUtils.equals(FenceMarkerManager.this.selectedFenceId, fenceInfo.mFenceId);
                            }
                            if (replacement.position != null && FenceMarkerManager.this.mapProvider != null && FenceMarkerManager.this.mapProvider.getMap() != null) {
                                MarkerOptions markerOptions
                                        = (new MarkerOptions.Builder()).setContext(FenceMarkerManager.this.context)
                                        .setMap(FenceMarkerManager.this.mapProvider.getMap())
                                        .setClickable(true)
                                        .setZIndex(replacement.zIndex)
                                        .setPosition(replacement.position)
                                        .setOnMarkerClickListener(new DidiMap.OnMarkerClickListener() {
                                            @Override
                                            public boolean onMarkerClick(Marker clickedMarker) {
                                                if (FenceMarkerManager.this.fenceClickListener != null) {
                                                    // Reads the listener when the marker is tapped, so a
                                                    // listener set by a later showFenceMarkers call is
                                                    // the one used.
                                                    FenceMarkerManager.this.fenceClickListener.onFenceClick(replacement);
                                                }
                                                return false;
                                            }
                                        }).build();
                                replacement.setMarkerOptions(markerOptions);
                                Marker marker;
                                // Only a highlighted replacement becomes selectedFence; a normal
                                // one leaves selectedFence unchanged.
                                if (isSelected) {
                                    marker = markerOptions.createHighlightMarker(item.mHighLightView);
                                    FenceMarkerManager.this.selectedFence = replacement;
                                } else {
                                    marker = markerOptions.createNormalMarker(item.mNormalView);
                                }
                                if (marker == null) {
                                    MapRouterLog.warn(FenceMarkerManager.TAG, "showFenceMarkers marker is null");
                                }
                                replacement.setMarker(marker);
                            }
                            // The polygon is drawn only when the points string parses to at least
                            // one point and the item has a style. Otherwise polygon stays null and
                            // findFenceAt ignores this fence.
                            List<LatLng> points = MapGeometryUtils.parseLatLngList(fenceInfo.mPointsString);
                            if (!CollectionUtils.isEmpty(points)) {
                                FenceItem.FenceStyle fenceStyle = item.mFenceStyle;
                                if (fenceStyle != null) {
                                    Polygon polygon
                                            = FenceMarkerManager.this.addFencePolygon(points, fenceStyle,
                                            fenceInfo.mZIndex,
                                            isSelected);
                                    MapRouterLog.info(FenceMarkerManager.TAG,
                                            "addFence fenceId= " + fenceInfo.mFenceId);
                                    replacement.polygon = polygon;
                                }
                            }
                            // The old entry's map objects are removed only after the new ones are
                            // drawn, and then the entry leaves the list.
                            fenceMarker.removeFromMap();
                            iterator.remove();
                            break;
                        }
                        // fenceId is only filled on a match, so an empty id means nothing was
                        // replaced and nothing is added. The replacement goes to the end of the
                        // list, not to the old entry's position.
                        if (!StringUtils.isEmpty(replacement.fenceId)) {
                            FenceMarkerManager.this.fences.add(replacement);
                        }
                    }
                }
            }
        });
    }

    /**
     * On the main thread, sets the shown fences to the valid items, meaning non-null items that
     * have fence info and a style. An item reuses an unchanged entry with the same id. Otherwise
     * any changed entry is removed and the item gets a newly built marker and polygon. Entries not
     * named by any item are removed at the end. A null or empty items list leaves the current
     * fences untouched.
     */
    public void showFenceMarkers(List<FenceItem> items, OnFenceClickListener listener) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                FenceMarkerManager.this.fenceClickListener = listener;
                if (!CollectionUtils.isEmpty(items)) {
                    List<FenceMarker> fenceList = new ArrayList<>();
                    for (FenceItem fenceItem : items) {
                        if (fenceItem != null && fenceItem.mFenceInfo != null && fenceItem.mFenceStyle != null) {
                            FenceItem.FenceInfo fenceInfo = fenceItem.mFenceInfo;
                            FenceItem.MarkerInfo markerInfo = fenceItem.mMarkerPoiInfo;
                            List<LatLng> latLngList = MapGeometryUtils.parseLatLngList(fenceInfo.mPointsString);
                            LatLng latLng = null;
                            int zIndex = 0;
                            if (markerInfo != null) {
                                latLng = markerInfo.mLatLng;
                                zIndex = markerInfo.mZIndex;
                            }
                            MapRouterLog.info(FenceMarkerManager.TAG, "showFenceMarkers fence_id=" + fenceInfo.mFenceId + " task_uid=" + fenceInfo.mTaskUid + " extendInfo=" + fenceInfo.mExtendInfo);
                            FenceMarker findFence = FenceMarkerManager.this.findFence(fenceItem);
                            if (findFence != null) {
                                if (!FenceMarkerManager.this.isContentChanged(findFence, fenceItem)) {
                                    MapRouterLog.info(FenceMarkerManager.TAG, "no content changed");
                                    fenceList.add(findFence);
                                    // Taking the reused entry out of fences keeps removeAllFences
                                    // at the end from removing its marker and polygon. The entry
                                    // comes back through fenceList.
                                    FenceMarkerManager.this.fences.remove(findFence);
                                    continue;
                                }
                                MapRouterLog.info(FenceMarkerManager.TAG, "content changed remove fence and marker ");
                                findFence.removeFromMap();
                                FenceMarkerManager.this.fences.remove(findFence);
                            }
                            FenceMarker fenceMarker = new FenceMarker();
                            fenceMarker.fenceId = fenceInfo.mFenceId;
                            fenceMarker.taskUid = fenceInfo.mTaskUid;
                            fenceMarker.extendInfo = fenceInfo.mExtendInfo;
                            fenceMarker.type = fenceInfo.mType;
                            fenceMarker.pointsString = fenceInfo.mPointsString;
                            // Takes the fence info z-index, which isContentChanged compares. The
                            // marker below uses the marker info z-index.
                            fenceMarker.zIndex = fenceInfo.mZIndex;
                            fenceMarker.normalView = fenceItem.mNormalView;
                            fenceMarker.highlightView = fenceItem.mHighLightView;
                            if (latLng != null) {
                                fenceMarker.position = latLng;
                            }

                            fenceMarker.fenceStyle = fenceItem.mFenceStyle;
                            boolean isSelected = false;
                            // Example: with selectedFenceId "A", the item with fence id "A" gets
                            // the highlight view and the selected polygon colours and becomes
                            // selectedFence, while every other item is drawn normal.
                            if (!TextUtils.isEmpty(FenceMarkerManager.this.selectedFenceId)) {
                                isSelected = TextUtils.equals(FenceMarkerManager.this.selectedFenceId, fenceInfo.mFenceId);
                            }

                            if (latLng != null && FenceMarkerManager.this.mapProvider != null && FenceMarkerManager.this.mapProvider.getMap() != null) {
                                MarkerOptions markerOptions = new MarkerOptions.Builder()
                                        .setContext(FenceMarkerManager.this.context)
                                        .setMap(FenceMarkerManager.this.mapProvider.getMap())
                                        .setClickable(true)
                                        .setZIndex(zIndex)
                                        .setPosition(latLng)
                                        .setOnMarkerClickListener(new DidiMap.OnMarkerClickListener() {
                                            @Override
                                            public boolean onMarkerClick(Marker marker) {
                                                if (listener != null) {
                                                    // Passes the entry built in this run, captured by
                                                    // the anonymous listener.
                                                    listener.onFenceClick(fenceMarker);
                                                }
                                                return false;
                                            }
                                        }).build();
                                fenceMarker.setMarkerOptions(markerOptions);
                                Marker marker = isSelected ? markerOptions.createHighlightMarker(fenceItem.mHighLightView) : markerOptions.createNormalMarker(fenceItem.mNormalView);

                                if (isSelected) {
                                    FenceMarkerManager.this.selectedFence = fenceMarker;
                                }

                                if (marker == null) {
                                    MapRouterLog.warn(FenceMarkerManager.TAG, "showFenceMarkers marker is null");
                                }

                                fenceMarker.setMarker(marker);
                            }

                            // A points string that parses to no points leaves polygon null.
                            if (!CollectionUtils.isEmpty(latLngList)) {
                                Polygon polygon = FenceMarkerManager.this.addFencePolygon(latLngList, fenceItem.mFenceStyle, fenceInfo.mZIndex, isSelected);
                                MapRouterLog.info(FenceMarkerManager.TAG, "addFence fenceId= " + fenceInfo.mFenceId);
                                fenceMarker.polygon = polygon;

                                // addFencePolygon has already applied the selected colours when isSelected
                                // is true. These calls set the same values again.
                                if (isSelected && polygon != null) {
                                    polygon.setFillColor(Color.parseColor(fenceItem.mFenceStyle.mFillColorSelect));
                                    polygon.setStrokeColor(Color.parseColor(fenceItem.mFenceStyle.mBorderColorSelect));
                                    polygon.setStrokeWidth(fenceItem.mFenceStyle.mBorderWidthSelect);
                                }
                            }
                            fenceList.add(fenceMarker);
                        }
                    }
                    // At this point fences holds only entries that were not reused or replaced,
                    // which means fences absent from items. Only their map objects are removed
                    // before the new list is stored.
                    FenceMarkerManager.this.removeAllFences();
                    FenceMarkerManager.this.fences.addAll(fenceList);
                }
            }
        });
    }

    public void resetSelectedFence() {
        this.selectedFence = null;
    }

    /**
     * Only records the selection; no marker or polygon is restyled until the next showFenceMarkers
     * or updateFence draws this fence. A null argument is ignored.
     */
    public void selectFence(FenceMarker fence) {
        if (fence != null) {
            this.selectedFence = fence;
            this.selectedFenceId = fence.fenceId;
        }
    }

    // Returns the fence whose polygon contains the given point.
    public FenceMarker findFenceAt(LatLng latLng) {
        // Scans in list order and returns the first hit, so overlapping polygons resolve to the
        // earlier entry. Fences without a polygon are skipped.
        if (latLng != null && this.fences.size() > 0) {
            for (FenceMarker fence : this.fences) {
                if (fence != null) {
                    Polygon polygon = fence.getPolygon();
                    if (polygon != null && MapGeometryUtils.isPointInPolygon(latLng.latitude, latLng.longitude,
                            polygon.getPoints(), true)) {
                        return fence;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the first entry's marker visibility as the answer for all fences. Returns false when
     * the list is empty or that entry has no marker.
     */
    public boolean isFenceVisible() {
        if (this.hasFences()) {
            FenceMarker first = this.fences.get(0);
            if (first.getMarker() != null) {
                return first.getMarker().isVisible();
            }
        }

        return false;
    }

    public boolean hasFences() {
        return this.fences.size() > 0;
    }

    /**
     * Matches ids with TextUtils.equals, so two null ids match. item and its fence info must be
     * non-null because the id is read without checks. Returns the first match.
     */
    public final FenceMarker findFence(FenceItem item) {
        if (this.fences.size() > 0) {
            Iterator<FenceMarker> iterator = this.fences.iterator();

            while (iterator.hasNext()) {
                FenceMarker fence = iterator.next();
                if (TextUtils.equals(fence.getFenceId(), item.mFenceInfo.mFenceId)) {
                    return fence;
                }
            }
        }

        return null;
    }

    /**
     * Takes every entry's marker and polygon off the map, drops selectedFence if it is among them,
     * then empties the list. selectedFenceId is left unchanged.
     */
    public void removeAllFences() {
        if (this.fences.size() > 0) {
            synchronized (this.fences) {
                Iterator<FenceMarker> iterator = this.fences.iterator();

                while (iterator.hasNext()) {
                    FenceMarker fence = iterator.next();
                    if (fence != null) {
                        MapRouterLog.info(TAG, "remove fence and marker, fenceId= " + fence.fenceId);
                        fence.removeFromMap();
                        if (this.selectedFence != null && this.selectedFence == fence) {
                            this.resetSelectedFence();
                        }
                    }
                }
            }
            this.fences.clear();
        }
    }

    /**
     * Builds polygon options from the points, the z-index and either the selected or the
     * unselected colours and border width of the style, then adds them to the map. Returns null
     * when the context, map provider, map or style is missing. Example: selected true uses
     * mFillColorSelect, mBorderColorSelect and mBorderWidthSelect.
     */
    public Polygon addFencePolygon(List<LatLng> points, FenceItem.FenceStyle fenceStyle, int zIndex, boolean selected) {
        if (context != null && mapProvider != null && mapProvider.getMap() != null && fenceStyle != null) {
            PolygonOptions options = (new PolygonOptions()).points(points).zIndex(zIndex)
                    .fillColor(Color.parseColor(selected ? fenceStyle.mFillColorSelect : fenceStyle.mFillColorUnSelect)).strokeWidth(selected ? fenceStyle.mBorderWidthSelect : fenceStyle.mBorderWidthUnSelect)
                    .strokeColor(Color.parseColor(selected ? fenceStyle.mBorderColorSelect : fenceStyle.mBorderColorUnSelect));
            return mapProvider.getMap().addPolygon(options);
        }

        return null;
    }

    /**
     * Returns true only when both arguments and the fence info are non-null and the item's
     * content (fence data, points, z-index, style, marker position or views) differs from what the
     * stored fence was built from. findFence matches by id, so only an unchanged fence is kept
     * without redrawing.
     */
    public final boolean isContentChanged(FenceMarker fence, FenceItem item) {
        // Views are compared by reference, and style and position with equals. A new view instance
        // with the same look therefore counts as a change and forces a redraw.
        return fence != null && item != null && item.mFenceInfo != null
                && (!TextUtils.equals(fence.taskUid, item.mFenceInfo.mTaskUid) || !TextUtils.equals(fence.extendInfo, item.mFenceInfo.mExtendInfo)
                || fence.type != item.mFenceInfo.mType || !TextUtils.equals(fence.pointsString, item.mFenceInfo.mPointsString)
                || fence.zIndex != item.mFenceInfo.mZIndex || !Objects.equals(fence.fenceStyle, item.mFenceStyle)
                || !Objects.equals(fence.position, item.mMarkerPoiInfo != null ? item.mMarkerPoiInfo.mLatLng : null)
                || fence.normalView != item.mNormalView || fence.highlightView != item.mHighLightView);
    }

}
