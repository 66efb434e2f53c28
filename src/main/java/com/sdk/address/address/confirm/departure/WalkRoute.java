/*
 * Draws a dotted two-point line on the map and moves its start as location fixes arrive.
 * updateRoute sets both ends and draws. startLocationUpdates registers the listener with the
 * location manager. While active is true, each fix goes to updateStartPoint, which redraws only
 * when the new start lies more than 5 screen pixels from the old one. stop unregisters the
 * listener and removes the line. removePolyline and clearPolyline remove only the line and clear
 * active, so later fixes are ignored until drawLine sets active again.
 */
package com.sdk.address.address.confirm.departure;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Polyline;
import com.didi.common.map.model.PolylineOptions;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import map.departure.LayerZIndex;
import mapelement.RouteElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WalkRoute {
    public Polyline polyline;
    public MapView mapView;
    public DIDILocationListener locationListener;
    public DIDILocationUpdateOption updateOption;
    public LatLng startPoint;
    public LatLng endPoint;
    /**
     * Gates the location listener. Set to true by the constructor and by drawLine, and to false by
     * stop and removePolyline.
     */
    public boolean active;

    public WalkRoute(@NonNull MapView mapView, String departId) {
        this.active = true;
        this.mapView = mapView;
        this.locationListener = new DIDILocationListener() {
            public void onLocationChanged(DIDILocation location) {
                // Fixes are dropped after stop or removePolyline, and also when the location
                // object is null.
                if (WalkRoute.this.active && location != null) {
                    LatLng newPoint = new LatLng(location.getLatitude(), location.getLongitude());
                    WalkRoute.this.updateStartPoint(newPoint);
                }
            }

            public void onStatusUpdate(String name, int status, String desc) {
            }

            public void onLocationError(int errNo, ErrInfo errInfo) {
            }
        };

        this.updateOption = DIDILocationManager.getInstance(this.mapView.getContext()).getDefaultLocationUpdateOption();
        // The module key is departId followed by "walkroute", so departId "a1" registers as
        // "a1walkroute".
        this.updateOption.setModuleKey(departId + "walkroute");
    }

    /**
     * The listener is nulled after being unregistered, so a second stop call skips unregistering.
     */
    public void stop() {
        this.active = false;
        if (this.locationListener != null) {
            DIDILocationManager.getInstance(this.mapView.getContext()).removeLocationUpdateListener(this.locationListener);
            this.locationListener = null;
        }

        if (null != this.polyline) {
            this.removePolyline();
            this.polyline = null;
        }

    }

    /**
     * Reads the start from this.startPoint, so callers set it first, as updateRoute does. The
     * first call builds the line with its style options, and later calls only replace the two
     * points on the existing line.
     */
    public final void drawLine(LatLng endPoint) {
        this.active = true;
        if (null == this.polyline) {
            PolylineOptions opt = new PolylineOptions();
            opt.setLineType(2);
            List<LatLng> points = new ArrayList(2);
            points.add(this.startPoint);
            points.add(endPoint);
            opt.setPoints(points);
            opt.setZIndex(LayerZIndex.of(8));
            opt.setLineStyle(1);
            opt.setColorIndex(3);
            opt.setTextureName("color_point_texture_didi_start.png");
            opt.setDotted(true);
            opt.setDotSpacing(20.0D);
            opt.setWidth(5.0F);
            this.polyline = this.mapView.getMap().addPolyline(opt);
        } else {
            List<LatLng> points = new ArrayList(2);
            points.add(this.startPoint);
            points.add(endPoint);
            this.polyline.setPoints(points);
        }

    }

    /**
     * ep becomes this.endPoint, so later start-point updates redraw toward the same end.
     */
    public void updateRoute(LatLng sp, LatLng ep) {
        this.startPoint = sp;
        this.endPoint = ep;
        this.drawLine(ep);
    }

    /**
     * Unregisters the listener but keeps both the listener and the line, so startLocationUpdates
     * can register the same listener again.
     */
    public void stopLocationUpdates() {
        DIDILocationManager.getInstance(this.mapView.getContext()).removeLocationUpdateListener(this.locationListener);
    }

    public final void removePolyline() {
        if (null != this.polyline) {
            // Clearing active makes the listener ignore later fixes until drawLine runs again.
            this.active = false;
            // The map object is removed and the field is nulled out so that the next draw builds
            // a new line.
            this.mapView.getMap().remove(this.polyline);
            this.polyline = null;
        }

    }

    /**
     * Acts only when a line exists and the map and its projection are available. Both starts are
     * projected to screen pixels and their straight-line distance is compared, so the threshold
     * depends on zoom. For example, old (100,200) and new (103,204) give exactly 5, so there is no
     * redraw, while new (104,204) gives about 5.66, so the start moves and the line is redrawn.
     */
    public void updateStartPoint(LatLng newPoint) {
        if (null != this.polyline) {
            if (null != this.mapView && null != this.mapView.getMap()) {
                if (null != this.mapView.getMap().getProjection()) {
                    PointF prePixel = this.mapView.getMap().getProjection().toScreenLocation(this.startPoint);
                    PointF newPixel = this.mapView.getMap().getProjection().toScreenLocation(newPoint);
                    double distance = Math.sqrt((double) (prePixel.x - newPixel.x) * (prePixel.x - newPixel.x) + (double) (prePixel.y - newPixel.y) * (prePixel.y - newPixel.y));
                    if (distance > 5.0D) {
                        this.startPoint = newPoint;
                        this.drawLine(this.endPoint);
                    }
                }
            }
        }
    }

    public List<RouteElement> getPolylines() {
        // Returns null, not an empty list, when no line is drawn.
        return this.polyline != null ? Arrays.asList(this.polyline) : null;
    }

    /**
     * Each fix then arrives at onLocationChanged, using the option and module key set in the
     * constructor.
     */
    public void startLocationUpdates() {
        DIDILocationManager.getInstance(this.mapView.getContext()).requestLocationUpdates(this.locationListener, this.updateOption);
    }

    /**
     * Same effect as removePolyline. The line is removed, active is cleared, and the next drawLine
     * builds a new line.
     */
    public void clearPolyline() {
        this.removePolyline();
        this.polyline = null;
    }
}
