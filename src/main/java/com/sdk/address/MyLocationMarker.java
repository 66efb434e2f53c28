/*
 * Shows the device's own position on a map as two markers, an avatar and an arrow, driven by
 * location and orientation callbacks. The constructor builds one option object per marker from a
 * drawable bitmap and creates the location listener. setMap must supply a map before any marker
 * can appear, and startLocationUpdates registers this object with the location and orientation
 * managers. Each fix creates a missing marker or moves an existing one when the position differs,
 * while orientation events touch only the arrow. destroy unregisters both callbacks, passes each
 * marker to the map and clears the references.
 */
package com.sdk.address;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.fiftyninebiqhij_2;
import com.didi.common.map.model.fiftyninepkoyyn;
import com.didi.common.map.model.fiftyninetijbrndeb_2;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import orientation.OrientationListener;
import orientation.OrientationManager;

public class MyLocationMarker implements OrientationListener {

    /**
     * The option objects are kept after the markers are created because later updates write
     * position and azimuth into them and read values back out.
     */
    public fiftyninepkoyyn avatarOptions;
    public fiftyninepkoyyn arrowOptions;

    public fiftyninetijbrndeb_2 avatarMarker;
    public fiftyninetijbrndeb_2 arrowMarker;

    public Map map;

    public Context context;

    /**
     * Set before the null check in updateLocation, so getLastLocation returns null before the
     * first fix and after a null one.
     */
    public DIDILocation lastLocation;

    public MyLocationMarker(Context context) {
        this.context = context;

        arrowOptions = new fiftyninepkoyyn();
        Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_one_address_location_arrow);
        arrowOptions.fiftynineljfxl(fiftyninebiqhij_2.fiftyninebrjjejao(bitmap1));
        arrowOptions.fiftynineliqdg(0.5f, 0.5f);
        arrowOptions.c("location");
        arrowOptions.fiftyninegpdydhj(1);

        avatarOptions = new fiftyninepkoyyn();
        Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_one_address_location_avator);
        avatarOptions.fiftynineljfxl(fiftyninebiqhij_2.fiftyninebrjjejao(bitmap2));
        avatarOptions.fiftynineliqdg(0.5f, 0.5f);
        avatarOptions.c("location");
        avatarOptions.fiftyninegpdydhj(2);

        initLocationListener();
    }

    /**
     * The same instance is passed when registering and when unregistering with the location
     * manager.
     */
    public DIDILocationListener locationListener;

    public final void initLocationListener() {
        locationListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                // Every fix goes through updateLocation; the status and error callbacks are empty,
                // so a failure leaves the markers where they were.
                updateLocation(location);
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }

            @Override
            public void onLocationError(int i, ErrInfo errInfo) {

            }
        };
    }

    /**
     * A fix that arrives while map is null is stored but draws nothing; the markers appear on the
     * first fix after this call.
     */
    public void setMap(Map map) {
        this.map = map;
    }

    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    /**
     * 取消定位监听
     */
    public void stopLocationUpdates() {
        DIDILocationManager manager = DIDILocationManager.fiftyninewfximhtw(context);
        manager.fiftyninepovfg(locationListener);
        OrientationManager.getInstance(context).removeListener(this);
    }

    public void destroy() {
        // Unregisters first so that no later fix or orientation event reaches this object while
        // its fields are cleared.
        stopLocationUpdates();

        if (arrowMarker != null) {
            map.L(arrowMarker);
            arrowMarker = null;
        }

        if (avatarMarker != null) {
            map.L(avatarMarker);
            avatarMarker = null;
        }

        locationListener = null;
        map = null;
    }

    @Override
    public void onOrientationChanged(float azimuth, float angle, float accuracy) {
        if (arrowOptions == null) {
            return;
        }

        // Orientation can arrive before any fix; until updateLocation creates the arrow, nothing
        // happens.
        if (arrowMarker == null) {
            return;
        }

        float currentAzimuth = arrowMarker.fiftynineqlabfm();

        // Changes of 5 or less are skipped: with the marker at 10, an azimuth of 14 is ignored and
        // 16 is applied. The difference is not wrapped, so 1 against 359 counts as 358 and is
        // applied.
        if (Math.abs(azimuth - currentAzimuth) > 5) {
            arrowOptions.fiftynineytjiyzr(azimuth);
            arrowMarker.h(arrowOptions.fiftyninegazqxbo());
            arrowMarker.g(arrowOptions.fiftyninehmlqjse());
        }
    }

    /**
     * 开启定位监听
     */
    public void startLocationUpdates() {
        DIDILocationManager manager = DIDILocationManager.fiftyninewfximhtw(context);
        DIDILocationUpdateOption option = manager.fiftyninebcyevwiv();
        option.fiftynineliqdg("sug_destination");
        manager.fiftyninevrxou(locationListener, option);
        OrientationManager.getInstance(context).addListener(this);
    }

    public void updateLocation(DIDILocation location) {
        // Stored even when null, replacing the previous fix.
        lastLocation = location;
        if (lastLocation == null) {
            return;
        }

        LatLng position = new LatLng(location.fiftynineqlabfm(), location.fiftyninewfximhtw());
        if (avatarMarker != null) {
            // Identical repeated fixes cause no marker update; the options get the new position
            // too, so they stay in step with the marker.
            if (!position.equals(avatarMarker.fiftynineyrrrfx())) {
                avatarOptions.fiftyninehlvhql(position);
                // 更新位置
                avatarMarker.g(position);
            }
        } else {
            // Without a map the marker stays null and is created on a later fix.
            if (map != null) {
                avatarOptions.fiftyninehlvhql(position);
                avatarMarker = map.fiftyninehdpar(avatarOptions);
            }
        }

        // The arrow follows the same create-or-move rule, checked on its own, so one marker can
        // exist while the other does not.
        if (arrowMarker != null) {
            if (!position.equals(arrowMarker.fiftynineyrrrfx())) {
                arrowOptions.fiftyninehlvhql(position);
                arrowMarker.g(position);
            }
        } else {
            if (map != null) {
                arrowOptions.fiftyninehlvhql(position);
                arrowMarker = map.fiftyninehdpar(arrowOptions);
            }
        }
    }
}
