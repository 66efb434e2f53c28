/*
 * Places camera markers on a map route, decides which of them are drawn, and keeps that choice
 * current as the map moves. addCameraMarkers picks a side for each descriptor, builds or reuses an
 * icon bitmap, adds a map marker and records the pair in markers, whose order later decides which
 * of two overlapping markers stays shown. updateOverlaps runs a hide pass and then a show pass
 * over that list, comparing on-screen rectangles against each other and against externally added
 * markers; the gesture, camera and scale listeners call it when the map settles or its zoom,
 * bearing or tilt changes. Everything is gated by markersVisible, and onDestroy removes markers
 * from the map, detaches listeners and empties the bitmap cache.
 */
package j3;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.MapGestureListenerAdapter;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AlphaAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.navigation.model.FileBitmapReader;
import ca.CameraDescriptor;
import h3.BitmapConverter;

public class CameraOverlay implements CameraCallback {
    public static final String TAG = "CameraDisplay";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * delayed marker removals run on that thread.
     */
    public final Handler handler = new Handler();
    public RouteMap routeMap = null;

    /**
     * Last non-zero zoom, bearing and tilt seen from the camera or scale listeners; a change in
     * one of them triggers an overlap update.
     */
    public float currentZoom;
    public float bearing;
    public float tilt;

    /**
     * Only stored by setShowing; nothing else here reads it.
     */
    public boolean showing;
    public boolean gestureListenerAdded;
    public boolean cameraListenerAdded = false;
    public boolean scaleListenerAdded = false;
    /**
     * Master switch: while false, updateOverlaps and the scale listener do nothing, so markers
     * keep their current visibility.
     */
    public boolean markersVisible;

    /**
     * Left and right bubble backgrounds, each loaded on first use and then reused for every
     * composed bubble.
     */
    public Bitmap bubbleBg;
    public Bitmap rightBubbleBg;

    /**
     * Holds up to ten composed or loaded icons, since an LruCache without an overridden sizeOf
     * counts entries; keys are built in getBubbleBitmap.
     */
    public LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);
    /**
     * Registration order matters: in the hide pass an earlier entry hides later overlapping ones,
     * so the first-registered marker wins.
     */
    public final List<CameraMarker> markers = new ArrayList<>();
    /**
     * Markers owned by other code that camera markers of bubble type 1 must not cover; the
     * copy-on-write list lets the overlap loops iterate a snapshot while other calls add or
     * remove.
     */
    public List<Marker> addedMarkers = new CopyOnWriteArrayList<>();

    public final MapGestureListener gestureListener = new MapGestureListenerAdapter() {
        // Fires once the map stops moving after a gesture, so overlaps are recomputed against
        // final screen positions.
        @Override
        public void onMapStable() {
            updateOverlaps();
        }
    };

    /**
     * Only the first changed value is handled per event because of the else-if chain: if zoom and
     * bearing change together, only currentZoom is stored, and the bearing change is picked up on
     * a later event. A new value of 0 is never stored.
     */
    public final DidiMap.OnCameraChangeListener cameraChangeListener = new DidiMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            float newZoom = cameraPosition.zoom;
            float newBearing = cameraPosition.bearing;
            float newTilt = cameraPosition.tilt;
            
            if (currentZoom != newZoom && newZoom != 0) {
                currentZoom = newZoom;
                requestUpdate();
            } else if (bearing != newBearing && newBearing != 0) {
                bearing = newBearing;
                requestUpdate();
            } else if (tilt != newTilt && newTilt != 0) {
                tilt = newTilt;
                requestUpdate();
            }
        }
    };

    /**
     * Links a camera descriptor with the map marker drawn for it; the descriptor supplies
     * bubbleType and groupId for the overlap rules.
     */
    public class CameraMarker {
        @NonNull
        public CameraDescriptor navigationCameraDescriptor;
        @NonNull
        public Marker marker;
    }

    /**
     * Unlike the camera listener, this reads the zoom straight from the map and skips all work
     * while markers are hidden; an unchanged or zero zoom leaves currentZoom and marker visibility
     * alone.
     */
    public final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            if (!markersVisible) {
                return;
            }
            
            DidiMap map = getMap();
            if (map != null) {
                CameraPosition cameraPosition = map.getCameraPosition();
                float newZoom = cameraPosition.zoom;
                boolean zoomChanged = (newZoom != 0) && (currentZoom != newZoom);
                if (zoomChanged) {
                    currentZoom = newZoom;
                    updateOverlaps();
                }
            }
        }
    };

    public CameraOverlay(RouteMap routeMap) {
        this.routeMap = routeMap;
    }

    public CameraOverlay() {

    }

    /**
     * Only records the flag; no marker visibility changes here.
     */
    @Override
    public void setShowing(boolean showing) {
        if (this.showing != showing) {
            this.showing = showing;
        }
    }

    @Override
    public void setLightMode(boolean lightMode) {
    }

    @Override
    public void setTrafficLightVisible(boolean trafficLightVisible) {
    }

    /**
     * Applies the new visibility to every registered marker, touching only those whose state
     * differs, and records it so later overlap updates resume or stop. Turning markers on shows
     * all of them, overlapping or not, until the next updateOverlaps.
     */
    @Override
    public void setMarkersVisible(boolean markersVisible) {
        if (this.markersVisible != markersVisible) {
            for (CameraMarker marker : markers) {
                if (marker != null && marker.marker != null && marker.marker.isVisible() != markersVisible) {
                    marker.marker.setVisible(markersVisible);
                }
            }
            this.markersVisible = markersVisible;
        }
    }

    /**
     * Drops existing markers whose descriptor equals the given one, fading them out before
     * removal.
     */
    @Override
    public void addRoute(CameraDescriptor descriptor) {
        removeCameraMarkers(descriptor);
    }

    /**
     * Null markers are ignored so the overlap loops never see them.
     */
    @Override
    public void addAddedMarker(Marker marker) {
        if (marker != null) {
            addedMarkers.add(marker);
        }
    }

    @Override
    public void removeAddedMarker(Marker marker) {
        if (marker != null) {
            addedMarkers.remove(marker);
        }
    }

    /**
     * Descriptors that are null or flagged isUpdate are skipped. For bubble type 0, a new marker
     * is hidden at once if it overlaps any visible type-0 marker already registered, and z-indices
     * are rewritten so older markers draw above the newest: with two registered type-0 markers and
     * the new one at list index 1, both older ones get 2 - 1 + 3 = 4 and the new one gets 3.
     * Type-1 markers keep the z-index set in addCameraMarker.
     */
    @Override
    public void addCameraMarkers(List<CameraDescriptor> list) {
        if (list != null && list.size() > 0) {
            addGestureListener();
            
            for (int idx = 0; idx < list.size(); idx++) {
                CameraDescriptor descriptor = list.get(idx);
                if (descriptor == null || descriptor.isUpdate) {
                    continue;
                }
                
                // idx is the position within this call's list, so the first descriptor of each
                // batch gets the opposite side from the rest.
                assignDirection(idx, descriptor);
                
                Marker marker = addCameraMarker(descriptor);
                if (marker != null) {
                    if (descriptor.bubbleType == 0) {
                        int groupSize = markers.size();
                        for (int i = 0; i < markers.size(); i++) {
                            CameraMarker cameraMarker = markers.get(i);
                            if (cameraMarker.navigationCameraDescriptor.bubbleType == 0) {
                                Marker m = cameraMarker.marker;
                                if ((m != null) && m.isVisible()) {
                                    if (m.getId() != marker.getId()) {
                                        boolean isOverlap = isOverlapping(m, marker);
                                        if (isOverlap) {
                                            marker.setVisible(false);
                                        }
                                    }
                                }
                                m.setZIndex(groupSize - idx + 3);
                            }
                        }
                        marker.setZIndex(3);
                    }
                    // Registered only after the overlap check, so the new marker is not compared
                    // with itself.
                    registerMarker(descriptor, marker);
                }
            }
        }
    }

    @Override
    public void requestUpdate() {
        updateOverlaps();
    }

    @Override
    public void onStart() {
    }

    /**
     * Removes each marker from the map before clearing the lists, so no drawn marker is left
     * without a reference; listeners are detached so no callback reaches this object after it is
     * torn down.
     */
    @Override
    public void onDestroy() {
        for (CameraMarker cameraMarker : markers) {
            cameraMarker.navigationCameraDescriptor = null;
            if (cameraMarker.marker != null) {
                cameraMarker.marker.remove();
            }
            cameraMarker.marker = null;
        }
        markers.clear();
        addedMarkers.clear();

        removeScaleListener();
        removeCameraChangeListener();
        removeGestureListener();
        bitmapCache.evictAll();
    }

    /**
     * Markers are created and re-shown with this value, so they appear only while the route map
     * reports cameras visible.
     */
    public final boolean isRoutePreviewVisible() {
        return routeMap != null && routeMap.isCameraVisible();
    }

    /**
     * Reads a named bitmap through the map view's context; no map, or any failure while reading or
     * converting, yields null, which callers treat as no icon.
     */
    public final Bitmap loadBitmap(String fileName) {
        DidiMap map = getMap();
        if (map == null) {
            return null;
        }
        try {
            return BitmapConverter.toBitmap(
                FileBitmapReader.readBitmap(map.getMapView().getContext(), fileName, true));
        } catch (Throwable t) {
            return null;
        }
    }

    public final Bitmap loadBubbleBitmap(String fileName) {
        return loadBitmap(fileName);
    }

    /**
     * Picks the file name by bubble type, stores it on the descriptor, then chooses anchor and
     * z-index from descriptor.direction. Direction 1 anchors the bitmap's bottom-right corner at
     * the point with the right-hand background, direction 2 its bottom-left corner, and anything
     * else centres it; the two side bubbles get z-index 13, the centred icon 1. Returns null when
     * there is no map, no file name or no bitmap, so nothing is added.
     */
    public final Marker addCameraMarker(CameraDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }

        int bubbleType = descriptor.bubbleType;
        int direction = descriptor.direction;
        String fileName = (bubbleType == 0) ? getCameraFileName(descriptor) : getIconFileName(descriptor);
        descriptor.fileName = fileName;

        Bitmap bitmap = null;
        float offsetX, offsetY;
        int zIndex = 1;

        DidiMap map = getMap();
        if ((fileName == null) || (map == null)) {
            return null;
        }

        switch (direction) {
            case 1:
                bitmap = getBubbleBitmap(bubbleType, fileName, 1);
                offsetX = 1;
                offsetY = 1;
                zIndex = 13;
                break;
            case 2:
                bitmap = getBubbleBitmap(bubbleType, fileName, 0);
                offsetX = 0;
                offsetY = 1;
                zIndex = 13;
                break;
            default:
                bitmap = getBubbleBitmap(bubbleType, fileName, 0);
                offsetX = 0.5f;
                offsetY = 0.5f;
                zIndex = 1;
                break;
        }
        
        if (bitmap == null) {
            return null;
        }

        MarkerOptions opts = new MarkerOptions()
                .anchor(offsetX, offsetY)
                .visible(isRoutePreviewVisible())
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap, false))
                .zIndex(zIndex)
                .position(descriptor.mapPoint)
                .setNoDistanceScale(true)
                .setFlat(true);

        // The marker is created with the preview visibility and set again after being added, and
        // info windows are turned off so taps show no popup.
        Marker marker = map.addMarker(opts);
        if (marker != null) {
            marker.setInfoWindowEnable(false);
            marker.setFileName(fileName);
            marker.setVisible(isRoutePreviewVisible());
        }
        return marker;
    }

    /**
     * Hiding runs first so the show pass judges each hidden marker only against markers that
     * survived it.
     */
    public final void updateOverlaps() {
        if (!markersVisible) {
            return;
        }
        hideOverlappingMarkers();
        showNonOverlappingMarkers();
    }

    /**
     * Hide markers that overlap with added markers or with visible markers of another group
     */
    public final void hideOverlappingMarkers() {
        // Only visible markers act as blockers; a marker hidden earlier in this pass cannot hide
        // later ones.
        for (int idx = 0; idx < markers.size(); idx++) {
            CameraMarker cameraMarker = markers.get(idx);
            if (cameraMarker == null) {
                continue;
            }

            CameraDescriptor descriptor = cameraMarker.navigationCameraDescriptor;
            int bubbleType = descriptor.bubbleType;
            int groupId = descriptor.groupId;
            Marker currentMarker = cameraMarker.marker;
            
            if ((currentMarker == null) || !currentMarker.isVisible()) {
                continue;
            }
            
            // A type-1 marker over any visible added marker is hidden and does not go on to hide
            // others.
            if (bubbleType == 1 && hasOverlappingAdded(currentMarker)) {
                currentMarker.setVisible(false);
                continue;
            }

            // Only later entries are compared, and only those with the same bubble type and a
            // different group, so markers of one group may overlap each other.
            for (int j = idx + 1; j < markers.size(); j++) {
                CameraMarker other = markers.get(j);
                if (other == null) {
                    continue;
                }
                
                CameraDescriptor otherDesc = other.navigationCameraDescriptor;
                if ((otherDesc.bubbleType == bubbleType) && (groupId != otherDesc.groupId)) {
                    Marker otherMarker = other.marker;
                    if ((otherMarker != null) && otherMarker.isVisible() 
                            && isOverlapping(currentMarker, otherMarker)) {
                        otherMarker.setVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Show markers that don't overlap with visible markers
     */
    public final void showNonOverlappingMarkers() {
        // Each hidden marker is shown unless a visible marker of the same bubble type and another
        // group overlaps it; type-1 markers also stay hidden over a visible added marker. Markers
        // shown earlier in this loop count as blockers for later ones.
        for (int idx = 0; idx < markers.size(); idx++) {
            CameraMarker cameraMarker = markers.get(idx);
            if (cameraMarker == null) {
                continue;
            }
            
            int bubbleType = cameraMarker.navigationCameraDescriptor.bubbleType;
            Marker marker = cameraMarker.marker;
            if ((marker == null) || marker.isVisible()) {
                continue;
            }
            
            if (bubbleType == 1 && hasOverlappingAdded(marker)) {
                continue;
            }

            boolean shouldShow = true;
            for (int j = 0; j < markers.size(); j++) {
                CameraMarker other = markers.get(j);
                if (other.navigationCameraDescriptor.bubbleType == bubbleType) {
                    Marker otherMarker = other.marker;
                    if ((otherMarker != null) && otherMarker.isVisible() 
                            && isOverlapping(marker, otherMarker)) {
                        // A visible overlapping marker of another group keeps this one hidden,
                        // matching the hide pass; an overlap with a marker of the same group does
                        // not keep this marker hidden.
                        if (other.navigationCameraDescriptor.groupId != cameraMarker.navigationCameraDescriptor.groupId) {
                            shouldShow = false;
                            break;
                        }
                    }
                }
            }
            
            if (shouldShow) {
                marker.setVisible(true);
            }
        }
    }

    /**
     * Check if marker overlaps with any already-added marker
     */
    public final boolean hasOverlappingAdded(Marker marker) {
        // Returns true on the first visible added marker whose screen rectangle meets this one.
        if (addedMarkers == null) {
            return false;
        }
        
        for (Marker addedMarker : addedMarkers) {
            if (addedMarker != null && addedMarker.isVisible() && isOverlapping(marker, addedMarker)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Type-1 markers are always centred (0). For type 0 the side alternates by group parity:
     * groupId 4 gives 1 for index 0 and 2 for others, groupId 3 the reverse, so adjacent groups
     * lean opposite ways.
     */
    public final void assignDirection(int idx, CameraDescriptor descriptor) {
        int bubbleType = descriptor.bubbleType;
        int groupId = descriptor.groupId;
        int direction = 0;
        
        if (bubbleType == 1) {
            direction = 0;
        } else if (groupId % 2 == 0) {
            direction = (idx == 0) ? 1 : 2;
        } else {
            direction = (idx == 0) ? 2 : 1;
        }
        
        descriptor.direction = direction;
    }

    /**
     * Chooses the bubble icon from eyeType; speed icons exist only for positive multiples of 5, so
     * eyeType 3 with speed 60 gives "camera_speed_60.png" and speed 62 gives
     * "camera_speed_none.png". Unknown types keep the default name.
     */
    public final String getCameraFileName(CameraDescriptor descriptor) {
        int eyeType = descriptor.eyeType;
        String fileName = "camera_default.png";
        
        switch (eyeType) {
            case 1:
                fileName = "camera_red_light.png";
                break;
            case 3:
            case 4:
                if ((descriptor.speed > 0) && (descriptor.speed % 5 == 0)) {
                    fileName = "camera_speed_" + descriptor.speed + ".png";
                } else {
                    fileName = "camera_speed_none.png";
                }
                break;
            case 5:
                fileName = "camera_bus.png";
                break;
            case 6:
                fileName = "camera_single.png";
                break;
            case 7:
                fileName = "camera_emergency.png";
                break;
            case 8:
                fileName = "camera_none_motor_way.png";
                break;
            default:
                break;
        }
        
        return fileName;
    }

    /**
     * The plain icon set varies only for eyeType 3 and 4, using the same multiple-of-5 rule as the
     * bubble names; every other type gets the default icon.
     */
    public final String getIconFileName(CameraDescriptor descriptor) {
        int eyeType = descriptor.eyeType;
        int speed;
        String fileName = "camera_icon_default.png";
        
        switch (eyeType) {
            case 3:
            case 4:
                speed = descriptor.speed;
                if ((speed > 0) && (speed % 5 == 0)) {
                    fileName = "camera_speed_icon_" + descriptor.speed + ".png";
                } else {
                    fileName = "camera_speed_icon_none.png";
                }
                break;
            default:
                break;
        }
        
        return fileName;
    }

    /**
     * The key joins the three values as text, so type 0, "camera_bus.png" and direction 1 give
     * "0camera_bus.png1". A null result is not cached, so a failed load is retried on the next
     * call.
     */
    public final Bitmap getBubbleBitmap(int bubbleType, String fileName, int direction) {
        String key = bubbleType + fileName + direction;
        Bitmap bitmap = bitmapCache.get(key);
        
        if (bitmap != null) {
            return bitmap;
        }
        
        switch (bubbleType) {
            case 0:
                bitmap = combineBubbleBitmap(fileName, direction);
                break;
            case 1:
                bitmap = loadBubbleBitmap(fileName);
                break;
            default:
                bitmap = loadBubbleBitmap(fileName);
                break;
        }
        
        if (bitmap == null) {
            return null;
        }
        
        bitmapCache.put(key, bitmap);
        return bitmap;
    }

    /**
     * Direction 0 uses the left background and any other value the right one; the foreground icon
     * is drawn onto it by the utility.
     */
    public final Bitmap combineBubbleBitmap(String fileName, int direction) {
        Bitmap bgBitmap = (direction == 0) ? getBubbleBgBitmap() : getRightBubbleBg();
        Bitmap fgBitmap = loadBitmap(fileName);
        return BitmapUtil.combineBitmap(bgBitmap, fgBitmap);
    }

    public final Bitmap getBubbleBgBitmap() {
        if (bubbleBg == null) {
            bubbleBg = loadBitmap("camera_bubble_bg.png");
        }
        return bubbleBg;
    }
    
    public final Bitmap getRightBubbleBg() {
        if (rightBubbleBg == null) {
            rightBubbleBg = loadBitmap("camera_bubble_bg_right.png");
        }
        return rightBubbleBg;
    }
    
    // ==================== Animation Methods ====================
    
    /**
     * Animate marker by fading from opaque to transparent
     * @param marker Marker to animate
     */
    public final void animateIn(Marker marker) {
        if (marker == null) return;
        
        // Runs 500 ms, the same delay removeMarkerDelayed waits before removing, so the fade ends
        // as the marker goes.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        marker.setAnimation(alphaAnimation);
        marker.startAnimation();
    }
    
    /**
     * Animate and remove marker after delay
     * @param marker Marker to remove
     */
    public final void removeMarkerDelayed(Marker marker) {
        if (marker == null) return;
        
        animateIn(marker);
        // Removal happens on the handler's thread once the fade has had its 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMarkerNow(marker);
            }
        }, 500);
    }
    
    /**
     * Execute marker removal
     * @param marker Marker to remove
     */
    public final void removeMarkerNow(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * Appends to the end of markers, giving the new marker the lowest priority in the hide pass.
     */
    public final void registerMarker(@NonNull CameraDescriptor descriptor, @NonNull Marker marker) {
        CameraMarker cm = new CameraMarker();
        cm.navigationCameraDescriptor = descriptor;
        cm.marker = marker;
        markers.add(cm);
    }

    /**
     * Check if two markers overlap
     * @param m1 First marker
     * @param m2 Second marker
     * @return true if markers overlap
     */
    public final boolean isOverlapping(Marker m1, Marker m2) {
        if ((m1 == null) || (m2 == null && m1.getId().equalsIgnoreCase(m2.getId()))) {
            return false;
        }
        
        // Rectangles are in screen coordinates, so the result depends on the current camera;
        // either rectangle missing counts as no overlap.
        Rect rect1 = m1.getScreenRect();
        Rect rect2 = m2.getScreenRect();
        
        if ((rect1 == null) || (rect2 == null)) {
            return false;
        }
        
        return Rect.intersects(rect1, rect2);
    }

    /**
     * Remove camera markers that match the descriptor
     * @param desc Camera descriptor to match
     */
    public final void removeCameraMarkers(@NonNull CameraDescriptor desc) {
        // The entry leaves the list at once, so overlap passes ignore it, while the map marker
        // stays drawn until its fade and delayed removal finish.
        Iterator<CameraMarker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            CameraMarker cm = iterator.next();
            CameraDescriptor navCameraDesc = cm.navigationCameraDescriptor;
            if (navCameraDesc != null && navCameraDesc.equals(desc)) {
                removeMarkerDelayed(cm.marker);
                iterator.remove();
            }
        }
    }

    // ==================== Listener Management Methods ====================
    
    public final void addGestureListener() {
        // The flag makes repeat calls no-ops; it is set whether or not a map was available.
        if (!gestureListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                map.addMapGestureListener(gestureListener);
            }
            gestureListenerAdded = true;
        }
    }

    public final void removeGestureListener() {
        if (gestureListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                map.removeMapGestureListener(gestureListener);
            }
            gestureListenerAdded = false;
        }
    }

    /**
     * Detaching passes null to the map's setter rather than removing this specific listener.
     */
    public final void addCameraChangeListener() {
        if (!cameraListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                map.setOnCameraChangeListener(cameraChangeListener);
            }
            cameraListenerAdded = true;
        }
    }

    public final void removeCameraChangeListener() {
        if (cameraListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                map.setOnCameraChangeListener(null);
            }
            cameraListenerAdded = false;
        }
    }

    /**
     * Add scale listener for camera zoom events
     */
    public final void addScaleListener() {
        if (!scaleListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                // The map is cast to the extended interface, which carries the scale listener
                // methods; a map of another type would throw here.
                DidiMapExt mapExt = (DidiMapExt) map;
                mapExt.addScaleChangedListener(scaleListener);
            }
            scaleListenerAdded = true;
        }
    }

    /**
     * Remove scale listener
     */
    public final void removeScaleListener() {
        if (scaleListenerAdded) {
            DidiMap map = getMap();
            if (map != null) {
                DidiMapExt mapExt = (DidiMapExt) map;
                mapExt.removeScaleChangedListener(scaleListener);
            }
            scaleListenerAdded = false;
        }
    }

    /**
     * Get DidiMap from RouteMap
     * @return DidiMap instance or null
     */
    public final DidiMap getMap() {
        return routeMap != null ? routeMap.getDidiMap() : null;
    }
}
