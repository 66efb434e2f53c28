/*
 * Places speed-limit labels for road cameras as markers on the map and keeps them from overlapping
 * other screen rectangles or leaving the screen. addCameras first points each new camera's label
 * toward the screen centre. It then composes a label bitmap from three background slices, the
 * description text and a speed icon, and wraps the resulting map marker in a CameraMarker kept in
 * markers. When the map reports it is stable, and only while enabled, resolveCollisions measures
 * each visible marker against the controller's collide rects and turns its label through up to
 * three other corners, redrawing the icon for the corner reached. Images are cached by file name,
 * and removal fades a marker out before deleting it.
 */
package display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.MapGestureListenerAdapter;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import app.navigation.model.FileBitmapReader;
import imaging.BitmapConverter;
import ca.CameraDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraLimitSpeedDisplay implements NavigationDisplay {
    public static final String DISPLAY_NAME = "CameraLimitSpeedDisplay";
    /**
     * Camera labels in insertion order; read by resolveCollisions and setEnabled, and emptied by
     * onDestroy.
     */
    public final List<CameraMarker> markers = new ArrayList<>();

    /**
     * Pairs a camera descriptor with the marker drawn for it; the descriptor also holds the
     * label's original and current corner, which adjustMarker rewrites.
     */
    public static class CameraMarker {
        @NonNull
        public CameraDescriptor navigationCameraDescriptor;

        @NonNull
        public Marker marker;

        /**
         * Written only when adjustMarker turns the label: 2 after one turn, up to 4 after three
         * turns.
         */
        public int changeCount;

        public boolean isMaxChangeCount;

        public final int MAX_CHANGE_COUNT = 3;
    }

    /**
     * Filled through addExtraMarker; this class only adds, removes and clears these markers.
     */
    public List<Marker> extraMarkers = new CopyOnWriteArrayList<>();

    /**
     * Size of the first label bitmap built, set once in createMarker; computeMarkerRect uses it
     * for every camera's rectangle, whatever that camera's text length.
     */
    public int iconWidth;
    public int iconHeight;

    /**
     * Corner indexes used as rows of anchors, backgroundNames and the turn tables; the name tells
     * on which side of the camera point the label sits, e.g. LT is left and above.
     */
    public final byte DIR_LT = 0;
    public final byte DIR_LB = 1;
    public final byte DIR_RT = 2;
    public final byte DIR_RB = 3;
    /**
     * Row is the current corner and column 1 the next; for labels first placed on the left this
     * gives the cycle LT, RT, RB, LB and back to LT.
     */
    public final byte[][] leftTurnTable = {
            { DIR_LT, DIR_RT },
            { DIR_LB, DIR_LT },
            { DIR_RT, DIR_RB },
            { DIR_RB, DIR_LB }
    };

    /**
     * Same layout for labels first placed on the right: RT, LT, LB, RB and back to RT.
     */
    public final byte[][] rightTurnTable = {
            { DIR_LT, DIR_LB },
            { DIR_LB, DIR_RB },
            { DIR_RT, DIR_LT },
            { DIR_RB, DIR_RT }
    };

    public final int offsetBigNeg = -6;
    public final int offsetBigPos = 15;
    public final int offsetSmallNeg = -4;
    public final int offsetSmallPos = 9;
    /**
     * Rows 0 and 2 are text paddings and rows 1 and 3 icon margins, each as left, top, right,
     * bottom pixels; rows 0 and 1 serve the left-side corners, rows 2 and 3 the right-side ones,
     * so the text leaves room where the icon sits, e.g. 15 px on the right for LT.
     */
    public final int[][] offsets = {
            { 0, offsetBigNeg, offsetBigPos, 0 },

            { 0, offsetSmallNeg, offsetSmallPos, 0 },

            { offsetBigPos, offsetBigNeg, 0, 0 },

            { offsetSmallPos, offsetSmallNeg, 0, 0 }
    };

    /**
     * Marker anchor per corner as x, y fractions of the label; with a camera at screen (100, 200)
     * and an 80x40 label, LT {1,1} gives the rectangle (20,160)-(100,200) and RB {0,0} gives
     * (100,200)-(180,240).
     */
    public final float[][] anchors = {
            { 1.0f, 1.0f }, { 1.0f, 0.0f }, { 0.0f, 1.0f }, { 0.0f, 0.0f }
    };

    /**
     * Left slice, stretchable centre slice behind the text, and right slice of the label
     * background for each corner.
     */
    public final String[][] backgroundNames = {
            { "camera_speed_bg_lt_1.png", "camera_speed_bg_lt_2.png", "camera_speed_bg_lt_3.png" },
            { "camera_speed_bg_lb_1.png", "camera_speed_bg_lb_2.png", "camera_speed_bg_lb_3.png" },
            { "camera_speed_bg_rt_1.png", "camera_speed_bg_rt_2.png", "camera_speed_bg_rt_3.png" },
            { "camera_speed_bg_rb_1.png", "camera_speed_bg_rb_2.png", "camera_speed_bg_rb_3.png" }
    };

    /**
     * Bound to the looper of the thread that creates this display; delayed marker removals run
     * there.
     */
    public final Handler handler = new Handler();

    public boolean enabled;
    /**
     * Source of the map, collide rects and route-preview state; while it is null no markers are
     * created and collision work is skipped.
     */
    public MapController mapController = null;

    public boolean visible;

    /**
     * Guards against registering mapStableListener twice or removing it when it is not registered.
     */
    public boolean gestureListening;
    /**
     * Runs a collision pass each time the map reports it is stable, which is how labels follow
     * panning and zooming.
     */
    public final com.didi.map.outer.model.fiftyninetijbrndeb_2 mapStableListener = new MapGestureListenerAdapter() {
        @Override
        public void onMapStable() {
            refreshIfEnabled();
        }
    };

    /**
     * Holds at most ten decoded images keyed by file name, since LruCache counts each entry as one
     * by default.
     */
    public LruCache<String, Bitmap> bitmapCache = new LruCache<>(10);
    public final int textColor = Color.parseColor("#FFFFFF");

    public CameraLimitSpeedDisplay() {
    }

    public CameraLimitSpeedDisplay(MapController mapController) {
        this.mapController = mapController;
    }

    /**
     * The enabled flag starts false, so no collision work happens until setEnabled(true).
     */
    private void refreshIfEnabled() {
        if (!enabled) {
            return;
        }
        resolveCollisions();
    }

    private void addGestureListener() {
        if (!gestureListening) {
            DidiMap mapView = getMap();
            if (mapView != null) {
                mapView.addMapGestureListener(mapStableListener);
            }
            gestureListening = true;
        }
    }

    private void removeGestureListener() {
        if (gestureListening) {
            DidiMap mapView = getMap();
            if (mapView != null) {
                mapView.removeMapGestureListener(mapStableListener);
            }
            gestureListening = false;
        }
    }

    /**
     * Skips null entries, entries flagged isMaxChangeCount, hidden markers and cameras whose point
     * is off screen. The marker's screen rect is read once and passed unchanged to every
     * adjustMarker call for that camera.
     */
    private void resolveCollisions() {
        for (int i = 0; i < markers.size(); i++) {
            CameraMarker cameraMarker = markers.get(i);
            if (cameraMarker == null || cameraMarker.isMaxChangeCount) continue;
            Marker currentMarker = cameraMarker.marker;
            if (currentMarker != null && currentMarker.isVisible() && null != mapController) {
                List<Rect> collideRects = mapController.getCollideRects();
                Rect currentMarkerRect = currentMarker.getScreenRect();
                GeoPoint mapPoint = MapUtil.getGeoPointFromLatLng(cameraMarker.navigationCameraDescriptor.mapPoint);
                if (!isOffScreen(mapPoint)) {
                    // With no collide rects, a null rect makes intersects false, so only the
                    // screen-bounds test can move the label.
                    if (collideRects.size() == 0) {
                        adjustMarker(cameraMarker, currentMarkerRect, null);
                    } else {
                        // Each rect is handled in turn; a later call starts from whatever corner
                        // the earlier one left in curDirection.
                        for (Rect collideRect : collideRects) {
                            adjustMarker(cameraMarker, currentMarkerRect, collideRect);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes every marker from the map and drops the list, the extras, the gesture listener and
     * the cached images; descriptors are unlinked so the CameraMarker objects keep no references.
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
        extraMarkers.clear();
        removeGestureListener();
        bitmapCache.evictAll();
    }

    @Override
    public void setTrafficLightVisible(boolean visible) {
        // Only records the flag; no marker is shown or hidden here.
        if (this.visible != visible) {
            this.visible = visible;
        }
    }

    /**
     * Matches by equals, so every entry equal to descriptor leaves markers at once, while its map
     * marker stays until the delayed removal in fadeOutMarker.
     */
    private void removeCamera(@NonNull CameraDescriptor descriptor) {
        Iterator<CameraMarker> iterator = markers.iterator();
        while (iterator.hasNext()) {
            CameraMarker cameraMarker = iterator.next();
            CameraDescriptor cameraDescriptor = cameraMarker.navigationCameraDescriptor;
            if (cameraDescriptor != null && cameraDescriptor.equals(descriptor)) {
                fadeOutMarker(cameraMarker.marker);
                iterator.remove();
            }
        }
    }

    /**
     * The 500 ms delay below mirrors the duration set in fadeOut; if either changes, change both.
     */
    private void fadeOutMarker(final Marker marker) {
        if (marker == null) return;
        fadeOut(marker);
        // Remove the marker once the fade-out animation has finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMarker(marker);
            }
        }, 500);
    }

    private void removeMarker(Marker marker) {
        if (marker != null) {
            marker.remove();
        }
    }

    /**
     * Returns null when there is no map, or when reading or decoding throws. LruCache.put rejects
     * a null value with NullPointerException, which the catch also absorbs, so a failed decode is
     * never cached and is retried on the next call.
     */
    private Bitmap loadBitmap(String fileName) {
        DidiMap map = getMap();
        if (map == null) {
            return null;
        }
        Bitmap bitmap = bitmapCache.get(fileName);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            Context context = map.getMapView().getContext();
            bitmap = BitmapConverter.toBitmap(FileBitmapReader.read(context, fileName, true));
            bitmapCache.put(fileName, bitmap);
            return bitmap;
        } catch (Throwable e) {
        }
        return null;
    }

    // Turns the label through its alternative directions until it neither overlaps the rect nor leaves the screen.
    public final void adjustMarker(CameraMarker cameraMarker, Rect currentMarkerRect, Rect collideRect) {
        // Starts at 1 so the first turn makes it 2; the check above 3 stops after at most three
        // turns. For example, an LT label that collides everywhere goes RT, RB, then LB and is
        // drawn at LB even if that corner still collides.
        int changeCount = 1;
        Rect markerRect = currentMarkerRect;

        // Each pass turns one step, using the table for the label's original direction, and
        // recomputes the rectangle at the new corner. A null rectangle ends the loop unless the
        // map itself is missing, in which case isOutOfBounds stays true until the turn limit.
        while (intersects(markerRect, collideRect) || isOutOfBounds(markerRect)) {
            int curDirection = cameraMarker.navigationCameraDescriptor.curDirection;
            int direction = cameraMarker.navigationCameraDescriptor.direction;
            // Only LT and RT are tested because orientDescriptor assigns only these two as the
            // original direction.
            if (direction == DIR_LT) {
                cameraMarker.navigationCameraDescriptor.curDirection = leftTurnTable[curDirection][1];
                markerRect = computeMarkerRect(cameraMarker, cameraMarker.navigationCameraDescriptor.curDirection);
            } else if (direction == DIR_RT) {
                cameraMarker.navigationCameraDescriptor.curDirection = rightTurnTable[curDirection][1];
                markerRect = computeMarkerRect(cameraMarker, cameraMarker.navigationCameraDescriptor.curDirection);
            }
            cameraMarker.changeCount = ++changeCount;

            if (cameraMarker.changeCount > 3) {
                int adjustDirection = cameraMarker.navigationCameraDescriptor.curDirection;
                updateIcon(cameraMarker, adjustDirection);
                return;
            }

        }

        // Redraws only if at least one turn happened; otherwise the marker keeps its icon and
        // anchor.
        if (changeCount > 1) {
            updateIcon(cameraMarker, cameraMarker.navigationCameraDescriptor.curDirection);
        }

    }

    /**
     * Rebuilds the label for the given corner from the descriptor's stored file name and text. If
     * the bitmap cannot be composed it returns before touching the marker, so anchor and icon stay
     * matched.
     */
    public final void updateIcon(CameraMarker cameraMarker, int direction) {
        if (cameraMarker == null) {
            return;
        }
        Marker marker = cameraMarker.marker;
        if (marker == null) {
            return;
        }

        CameraDescriptor navigationCameraDescriptor = cameraMarker.navigationCameraDescriptor;
        if (navigationCameraDescriptor == null) {
            return;
        }

        float markerAnchorX = anchors[direction][0];
        float markerAnchorY = anchors[direction][1];

        Bitmap bitmap = getBackgroundBitmap(navigationCameraDescriptor.fileName, direction, navigationCameraDescriptor.describe);

        if (bitmap == null) {
            return;
        }

        // The corner's anchor pair and then the composed bitmap are passed to the marker.
        marker.fiftyninebzsfhvy(markerAnchorX, markerAnchorY);
        marker.fiftynineoiextd(
                BitmapDescriptorFactory
                        .fiftyninegpdydhj(bitmap, false));

    }

    /**
     * Chooses padding, margins and icon side by corner: LT and LB keep the icon at the right,
     * where anchor x 1.0 puts the camera point, while RT and RB keep it at the left. Top and
     * bottom variants share one row pair and differ only in their background images.
     */
    public final Bitmap getBackgroundBitmap(String speedImgName, int direction, String
            describe) {
        if (direction > anchors.length) return null;
        int[] textPadding;
        int textGravity;
        int[] iconMargins;
        int iconGravity;
        switch (direction) {
            case DIR_LT:
                textPadding = offsets[0];
                iconMargins = offsets[1];
                textGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                iconGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case DIR_LB:
                textPadding = offsets[0];
                iconMargins = offsets[1];
                textGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                iconGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
            case DIR_RT:
                textPadding = offsets[2];
                iconMargins = offsets[3];
                textGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                iconGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            case DIR_RB:
                textPadding = offsets[2];
                iconMargins = offsets[3];
                textGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                iconGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            default:
                textPadding = iconMargins = null;
                textGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                iconGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }

        String[] background = backgroundNames[direction];
        return composeSpeedView(describe, textColor, background, textPadding, textGravity, speedImgName,
                iconMargins, iconGravity);
    }

    /**
     * Predicts where the label would sit at another corner without moving the marker, using the
     * shared icon size and that corner's anchor.
     */
    public final Rect computeMarkerRect(CameraMarker cameraMarker, int direction) {
        int width = iconWidth;
        int height = iconHeight;
        CameraDescriptor navigationCameraDescriptor = cameraMarker.navigationCameraDescriptor;
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(navigationCameraDescriptor.mapPoint);
        float anchorX = anchors[direction][0];
        float anchorY = anchors[direction][1];
        return computeScreenRect(width, height, geoPoint, anchorX, anchorY);
    }

    /**
     * Shifts the camera's screen point by the anchored share of the size; anchors are 0 or 1, so
     * the int casts lose nothing. Returns null when the map or point is missing.
     */
    public final Rect computeScreenRect(int width, int height, GeoPoint mapPoint, float anchorX, float anchorY) {
        DidiMap map = getMap();
        if (map == null || mapPoint == null) return null;
        DoublePoint doublePoint = map.toScreentLocation(mapPoint);
        DoublePoint leftUpPoint = new DoublePoint();
        DoublePoint rightDownPoint = new DoublePoint();

        leftUpPoint.x = doublePoint.x;
        rightDownPoint.x = doublePoint.x + width;
        leftUpPoint.y = doublePoint.y;
        rightDownPoint.y = doublePoint.y + height;

        leftUpPoint.x -= (int) (width * anchorX);
        rightDownPoint.x -= (int) (width * anchorX);

        leftUpPoint.y -= (int) (height * anchorY);
        rightDownPoint.y -= (int) (height * anchorY);

        leftUpPoint.x += 0;
        rightDownPoint.x += 0;
        leftUpPoint.y += 0;
        rightDownPoint.y += 0;

        return new Rect((int) leftUpPoint.x, (int) leftUpPoint.y, (int) rightDownPoint.x, (int) rightDownPoint.y);
    }

    /**
     * Shows or hides every marker to match, skipping those already in that state, then stores the
     * flag that gates collision passes; a repeat call with the same value does nothing.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        for (CameraMarker cameraMarker : markers) {
            if (cameraMarker == null) continue;
            Marker marker = cameraMarker.marker;
            if (marker == null || marker.isVisible() == enabled) continue;
            marker.setVisible(enabled);
        }
        this.enabled = enabled;
    }

    @Override
    public void addExtraMarker(Marker marker) {
        if (marker == null) return;
        extraMarkers.add(marker);
    }

    /**
     * Lets callers force a collision pass; ignored while disabled.
     */
    @Override
    public void refresh() {
        refreshIfEnabled();
    }

    @Override
    public void removeExtraMarker(Marker marker) {
        if (marker == null) return;
        extraMarkers.remove(marker);
    }

    @Override
    public void setBrightMode(boolean bright) {

    }

    @Override
    public void onStateChanged(boolean state) {

    }

    @Override
    public void reset() {

    }

    /**
     * Registers the gesture listener before any marker exists. Null descriptors and those flagged
     * isUpdate are skipped, and a camera whose bitmap or marker cannot be made is left out of
     * markers without notice.
     */
    @Override
    public void addCameras(List<CameraDescriptor> developerDescriptors) {
        if (developerDescriptors == null || developerDescriptors.size() <= 0) return;
        addGestureListener();
        for (int i = 0; i < developerDescriptors.size(); i++) {
            CameraDescriptor navigationCameraDescriptor = developerDescriptors.get(i);
            if (navigationCameraDescriptor == null) continue;
            if (navigationCameraDescriptor.isUpdate) {
                continue;
            }

            // Direction must be set before createMarker, which uses it to pick the anchor and
            // background slices.
            orientDescriptor(navigationCameraDescriptor);

            Marker cameraMarker = createMarker(navigationCameraDescriptor);
            if (cameraMarker != null) {
                addMarker(navigationCameraDescriptor, cameraMarker);
            }
        }

    }

    @Override
    public void removeCameraDescriptor(CameraDescriptor descriptor) {
        removeCamera(descriptor);
    }

    /**
     * Points the label toward the screen centre: on a map 1080 px wide, a camera at x 300 is left
     * of 540 and gets RT, while one at x 540 or more gets LT. Both direction and curDirection are
     * reset, so any earlier turn is lost.
     */
    public final void orientDescriptor(CameraDescriptor
                                          navigationCameraDescriptor) {
        DidiMap didiMap = getMap();
        if (navigationCameraDescriptor == null || didiMap == null) return;
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(navigationCameraDescriptor.mapPoint);

        if (geoPoint == null) return;

        DoublePoint point = didiMap.toScreentLocation(geoPoint);
        int i = didiMap.getWidth() / 2;

        if (point.x < i) {
            navigationCameraDescriptor.direction = DIR_RT;
            navigationCameraDescriptor.curDirection = DIR_RT;
        } else {
            navigationCameraDescriptor.direction = DIR_LT;
            navigationCameraDescriptor.curDirection = DIR_LT;
        }
    }

    private Marker createMarker(CameraDescriptor
                                        navigationCameraDescriptor) {
        if (navigationCameraDescriptor == null) return null;
        int direction = navigationCameraDescriptor.direction;

        String fileName = speedImageName(navigationCameraDescriptor);

        // Stored before the guards below so updateIcon can redraw from the same speed image later.
        navigationCameraDescriptor.fileName = fileName;

        DidiMap didiMap = getMap();
        if (fileName == null || didiMap == null || direction >= anchors.length) {
            return null;
        }

        float anchorX = anchors[direction][0];
        float anchorY = anchors[direction][1];

        Bitmap bitmap = getBackgroundBitmap(fileName, direction, navigationCameraDescriptor.describe);
        if (null == bitmap) {
            return null;
        }
        if (iconWidth == 0 || iconHeight == 0) {
            iconWidth = bitmap.getWidth();
            iconHeight = bitmap.getHeight();
        }

        // The marker starts visible only during route preview and sits at zIndex 13 with distance
        // scaling turned off.
        Marker marker = didiMap.g(new MarkerOptions()
                .fiftynineeokcbje(anchorX, anchorY)
                .visible(isRoutePreviewing())
                .fiftyninepovfg(BitmapDescriptorFactory.fiftyninegpdydhj(bitmap, false))
                .zIndex(13)
                .position(navigationCameraDescriptor.mapPoint)
                .setNoDistanceScale(true)
                .fiftyninerfudc(true));
        if (null != marker) {
            marker.setInfoWindowEnable(false);
            marker.o(fileName);
            marker.setVisible(isRoutePreviewing());
        }
        return marker;
    }

    /**
     * Only positive multiples of 5 have their own image: 60 gives camera_speed_60.png, while 0, -5
     * or 62 give camera_speed_none.png.
     */
    private String speedImageName(CameraDescriptor
                                          navigationCameraDescriptor) {
        int speed = navigationCameraDescriptor.speed;

        if (speed <= 0 || speed % 5 != 0) {
            return "camera_speed_none.png";
        }
        return "camera_speed_" + navigationCameraDescriptor.speed + ".png";
    }

    /**
     * The new entry starts with changeCount 0 and isMaxChangeCount false.
     */
    private void addMarker(@NonNull CameraDescriptor navigationCameraDescriptor,
                           @NonNull Marker marker) {
        CameraMarker cameraMarker = new CameraMarker();
        cameraMarker.navigationCameraDescriptor = navigationCameraDescriptor;
        cameraMarker.marker = marker;
        markers.add(cameraMarker);
    }

    private DidiMap getMap() {
        DidiMap map = null;
        if (mapController != null) {
            map = mapController.getDidiMap();
        }
        return map;
    }

    /**
     * Treats a missing map as out of bounds and a null rect as inside. Right equal to the map
     * width or bottom equal to its height still fits, but any negative left or top does not.
     */
    public final boolean isOutOfBounds(Rect rect) {

        DidiMap map = getMap();
        if (map == null || map
                .getMapView() == null) {
            return true;
        }

        if (rect != null) {
            int left = rect.left;
            int top = rect.top;
            int bottom = rect.bottom;
            int right = rect.right;

            if (left < 0 || top < 0) {
                return true;
            }
            if (bottom > map.getHeight()) {
                return true;
            }
            if (right > map.getWidth()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses strict bounds, so a point exactly on an edge, such as x 0, counts as off screen. A
     * missing map also counts as off screen, which makes resolveCollisions skip the camera.
     */
    public final boolean isOffScreen(GeoPoint mapPoint) {
        DidiMap didiMap = getMap();
        if (didiMap == null || didiMap.getMapView() == null) {
            return true;
        }
        DoublePoint doublePoint = didiMap.toScreentLocation(mapPoint);

        if (doublePoint.x > 0 && doublePoint.x < didiMap.getWidth() && doublePoint.y > 0 && doublePoint.y < didiMap.getHeight())
            return false;

        return true;
    }

    private boolean isRoutePreviewing() {
        return mapController != null && mapController.isRoutePreview();
    }

    /**
     * A null rect on either side means no overlap.
     */
    public final boolean intersects(Rect currentMarkerRect, Rect collideRect) {
        if (currentMarkerRect == null || collideRect == null) return false;
        return Rect.intersects(currentMarkerRect, collideRect);
    }

    /**
     * Lays out the left slice, the text on the centre slice and the right slice in a horizontal
     * row, overlays the speed icon at iconGravity with iconMargins, and renders the frame to a
     * bitmap. Any missing image makes it return null, which createMarker and updateIcon treat as
     * no label.
     */
    public final Bitmap composeSpeedView(String content, int textColor, String[] background, int[] textPadding,
                                         int textGravity, String speedImgName, int[] iconMargins, int iconGravity) {

        DidiMap didiMap = getMap();
        if (didiMap == null || didiMap.getMapView() == null) {
            return null;
        }
        Context context = didiMap.getMapView().getContext();

        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams containerLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLP.gravity = Gravity.CENTER;
        container.setLayoutParams(containerLP);

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);

        Bitmap leftbitmap = loadBitmap(background[0]);

        if (leftbitmap == null) return null;

        ImageView leftBackgroundImg = new ImageView(context);
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leftBackgroundImg.setLayoutParams(leftLayoutParams);
        leftBackgroundImg.setImageBitmap(leftbitmap);
        linearLayout.addView(leftBackgroundImg);

        Bitmap centerBitmap = loadBitmap(background[1]);
        if (null == centerBitmap) {
            return null;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(centerBitmap);
        TextView textView = new TextView(context);
        textView.setText(content);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(textColor);
        textView.setBackgroundDrawable(bitmapDrawable);
        // Fixing the text height to the centre slice keeps the row as tall as the slices, while
        // its width grows with the text and the background stretches to match.
        textView.setHeight(centerBitmap.getHeight());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.getPaint().setFakeBoldText(true);
        // Padding order is left, top, right, bottom; the negative top lifts the text slightly
        // within the slice.
        textView.setPadding(textPadding[0], textPadding[1], textPadding[2], textPadding[3]);
        linearLayout.addView(textView);

        Bitmap rightBitmap = loadBitmap(background[2]);

        if (rightBitmap == null) return null;

        ImageView rightBackgroundImg = new ImageView(context);
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightBackgroundImg.setLayoutParams(rightLayoutParams);
        rightBackgroundImg.setImageBitmap(rightBitmap);
        linearLayout.addView(rightBackgroundImg);

        Bitmap speedImgBitmap = loadBitmap(speedImgName);

        if (speedImgBitmap == null) return null;

        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.gravity = iconGravity;
        // Margin order is left, top, right, bottom, e.g. for LT 9 px from the right and -4 px on
        // top.
        imageLayoutParams.setMargins(iconMargins[0], iconMargins[1], iconMargins[2], iconMargins[3]);
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setImageBitmap(speedImgBitmap);

        // The row is added first so the icon is drawn over it.
        container.addView(linearLayout);
        container.addView(imageView);

        return BitmapUtil.convertViewToBitmap(container);
    }


    /**
     * Builds an animation from 1.0f to 0.0f lasting 500 ms and hands it to the marker;
     * fadeOutMarker's delayed removal relies on that duration.
     */
    private void fadeOut(Marker marker) {
        if (marker == null) {
            return;
        }

        final com.didi.map.outer.model.animation.fiftynineeokcbje_2 smallToNoAni = new com.didi.map.outer.model.animation.fiftynineiwnxg_2(1.0f, 0.0f);

        smallToNoAni.setDuration(500L);
        marker.fiftyninebcyevwiv(smallToNoAni);
        marker.s();
    }
}
