/*
 * Turns route-attach results into camera descriptors and passes them to a CameraAnimator.
 * updateCamera is the entry point. It drops stale results, jumps on preview or on the first
 * attach, and snaps to the raw location when the attach is invalid. Otherwise it sets the zoom
 * interval and animates forward along the route. lastPointIndex and lastAttachedPoint hold the
 * last committed position, so results behind it are ignored. Animation progress and end are
 * forwarded to the PointChangeListener.
 */
package app.camera;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import geo.GeoUtils;
import app.guide.Route;
import ca.NavigationAttachResult;
import navigation.NavigationState;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds camera descriptors from attach results
 * and hands them to the animator
 */
public class RouteCameraController {
    /**
     * Cleared by setRoute. While false, updateCamera jumps instead of animating.
     */
    public boolean firstAttachDone = false;
    /**
     * -1 means no position has been committed yet. updateCamera drops any result whose
     * prePointIndex is below this value.
     */
    public int lastPointIndex = -1; // set prePoint instead of attached point
    public LatLng lastAttachedPoint = null;

    public ScaleProvider scaleProvider;
    /**
     * Multiplied by 1000 to give the duration in milliseconds that is passed to the animator.
     */
    public int animationSeconds = 1;
    public DidiMap map;
    public Route route;
    public CameraAnimator animator;
    public boolean autoZoomEnabled = true;

    public interface ScaleProvider {
        float getScale(NavigationAttachResult result, NavigationState type);
    }

    public RouteCameraController(DidiMap map, ScaleProvider scaleProvider,
                                 final PointChangeListener listener) {
        this.map = map;
        this.scaleProvider = scaleProvider;
        // Progress calls pass the descriptor's index and targetIndex with end=false. The end call
        // passes -1 as the target and end=true.
        CameraAnimationCallback cb = new CameraAnimationCallback() {
            @Override
            public void onAnimationEnd(MapAutoCameraDescriptor d) {
                if (listener != null) {
                    listener.onPointChanged(d.index, -1, d.center, true);
                }
            }

            @Override
            public void onAnimationProgress(MapAutoCameraDescriptor d) {
                if (listener != null) {
                    listener.onPointChanged(d.index, d.targetIndex, d.center, false);
                }
            }
        };
        // The animator is built from the map here, so map must be non-null at construction, even
        // though later methods check it for null.
        animator = new CameraAnimator(this.map.y(), cb);
    }

    /**
     * Used when the attach is invalid. It moves to the raw location with index -1 and scale 0, and
     * leaves the committed position untouched.
     */
    public final void snapToLocation(NavigationAttachResult result) {
        List<MapAutoCameraDescriptor> descriptors = new ArrayList<>();
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.index = -1;
        descriptor.center = result.location;
        descriptor.rotateAngle = result.direction;
        descriptor.scale = 0;
        descriptor.endTime = HWSystem.currentTime();
        descriptors.add(descriptor);
        animator.animate(descriptors, animationSeconds * 1000L);
    }

    public synchronized void enableAutoZoom() {
        autoZoomEnabled = true;
    }

    public synchronized void disableAutoZoom() {
        autoZoomEnabled = false;
        // Also stops any auto zoom already running in the animator, not just future ones.
        animator.stopAutoZoom();
    }

    /**
     * A valid attach uses prePointIndex and the attached point. Otherwise the raw location is used
     * with index -1. Only a non-negative index updates the committed position, so a jump to the
     * raw location leaves it unchanged.
     */
    public final void jumpToAttached(NavigationAttachResult result, NavigationState type) {
        if (map == null) {
            return;
        }
        int index = -1;
        LatLng attached = null;
        if (result.isValidAttach) {
            index = result.prePointIndex;
            attached = result.attached;
        } else {
            attached = result.location;
        }
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.center = attached;
        descriptor.index = index;
        descriptor.rotateAngle = result.direction;
        descriptor.scale = scaleProvider == null ? 0 : scaleProvider.getScale(result, type);
        descriptor.endTime = HWSystem.currentTime();
        animator.jumpTo(descriptor);
        if (index >= 0) {
            lastPointIndex = index;
            lastAttachedPoint = attached;
        }
    }

    /**
     * Unlike jumpToAttached, this does not check isValidAttach. It always commits prePointIndex
     * and the attached point as the new last position.
     */
    public final void animateToAttached(NavigationAttachResult result, NavigationState type) {
        List<MapAutoCameraDescriptor> descriptors = new ArrayList<>();
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.index = result.prePointIndex;
        descriptor.center = result.attached;
        descriptor.rotateAngle = result.direction;
        descriptor.scale = scaleProvider == null ? 0 : scaleProvider.getScale(result, type);
        descriptor.endTime = HWSystem.currentTime();
        descriptors.add(descriptor);
        animator.animate(descriptors, animationSeconds * 1000L);
        lastPointIndex = result.prePointIndex;
        lastAttachedPoint = result.attached;
    }

    /**
     * Maps a zoom level to an animator interval, where higher zoom gives a larger interval. For
     * example, 16.5 falls in [16.2, 17.2) and gives 6, and any value of 19.2 or above gives 30.
     */
    private int getZoomInterval(double scale) {
        int interval = 1;
        if (scale < 15.2) {
            interval = 1;
        } else if (scale < 16.2) {
            interval = 2;
        } else if (scale < 17.2) {
            interval = 6;
        } else if (scale < 18.2) {
            interval = 12;
        } else if (scale < 19.2) {
            interval = 24;
        } else {
            interval = 30;
        }
        return interval;
    }

    public void resetAnimation() {
        animator.reset();
    }

    /**
     * Uses the larger of the provider's target scale and the current map zoom. For example, target
     * 15.0 with zoom 17.5 gives 17.5, which selects interval 12. This does nothing while auto zoom
     * is disabled.
     */
    public final void applyZoomInterval(NavigationAttachResult result, NavigationState type) {
        if (map == null || !autoZoomEnabled) {
            return;
        }
        float s = 0;
        if (scaleProvider != null) {
            s = scaleProvider.getScale(result, type);
        }
        double currentScale = map.getCameraPosition().zoom;
        double maxScale = Math.max(s, currentScale);
        int interval = getZoomInterval(maxScale);
        animator.setZoomInterval(interval);
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public boolean isAnimationPending() {
        return animator.isPending();
    }

    public void stop() {
        animator.stop();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void startAnimation() {
        animator.start();
    }

    /**
     * Null or empty routes are ignored, keeping the previous route and tracking state.
     */
    public synchronized void setRoute(Route route) {
        if (route != null && route.points != null && route.points.size() != 0) {
            this.route = route;
            this.lastPointIndex = -1;
            this.lastAttachedPoint = null;
            this.firstAttachDone = false;
        }
    }

    public synchronized void updateCamera(NavigationAttachResult result, NavigationState type, boolean isPreview) {
        // Drops results whose prePointIndex is below the committed index, and results that point
        // past the last route point.
        if (result != null && lastPointIndex <= result.prePointIndex && route != null
                && route.points != null && route.points.size() != 0) {
            if (result.prePointIndex > route.points.size() - 1) {
                return;
            }
            // Preview always jumps without animating, whatever the attach state.
            if (isPreview) {
                jumpToAttached(result, type);
                return;
            }
            // The first result after construction or setRoute is a jump. Only later results can
            // animate.
            if (!firstAttachDone) {
                jumpToAttached(result, type);
                firstAttachDone = true;
                return;
            }
            if (!result.isValidAttach || result.prePointIndex < 0) {
                snapToLocation(result);
                return;
            }

            // If no index was committed, for example because the first jump used the raw location,
            // route point 0 becomes the starting position.
            if (lastPointIndex < 0) {
                lastPointIndex = 0;
                lastAttachedPoint = new LatLng(route.points.get(0));
            }
            // If an index was committed without a point, the route point at that index is used as
            // the last point.
            if (lastAttachedPoint == null) {
                lastAttachedPoint = new LatLng(route.points.get(lastPointIndex));
            }

            // on the same segment, skip unless the attached point moved further from the segment start
            if (lastAttachedPoint != null && lastPointIndex == result.prePointIndex &&
                    result.prePointIndex <= route.points.size() - 1) {
                LatLng routePoint = new LatLng(route.points.get(result.prePointIndex));
                LatLng location = result.attached;
                float newDistance = (float) GeoUtils.calculateDistance(location.latitude, location.longitude,
                                       routePoint.latitude, routePoint.longitude);
                LatLng lastPoint = lastAttachedPoint;
                float oldDistance = (float) GeoUtils.calculateDistance(lastPoint.latitude,
                        lastPoint.longitude, routePoint.latitude, routePoint.longitude);
                // The new attached point must be more than 0.1 farther from the segment's start
                // point than the last one. With old 5.0, a new 5.05 is skipped and a new 5.2
                // animates, which keeps the camera from moving back within a segment.
                if (oldDistance + 0.1 > newDistance) {
                    return;
                }
            }
            // The zoom interval is updated before every forward animation, not for jumps or snaps.
            applyZoomInterval(result, type);
            animateToAttached(result, type);
        }
    }
}
