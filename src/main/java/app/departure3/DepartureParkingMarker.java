/*
 * Places the first departure point from the shared POI store on the map as two hidden markers, a
 * parking icon and a gray bubble drawn from a layout, then reveals them in turn. showDeparturePoi
 * replaces the old pair, and fadeInParkingMarker scales the icon in and shows the bubble when that
 * animation ends. An optional ParkingCallback receives show, selection and clear events.
 */
package app.departure3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.sdk.map.mappoiselect.DeparturePoiStore;
import com.didi.sdk.map.mappoiselect.R;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import anim.AnimationListener;
import map.departure.LayerZIndex;
import departure.ViewBitmapUtils;
import validate.EmptyUtils;

public class DepartureParkingMarker {
    public final String tag = DepartureParkingMarker.class.getSimpleName();

    public static final String TAG_GRAY_MARKER = "GrayMarker";

    public Map   map;

    /**
     * 灰气泡蛋
     */
    public Marker grayMarker;

    /**
     * 停靠点气泡
     */
    public Marker parkingMarker;

    public Handler handler;

    public Context context;

    public ParkingCallback mDepartureParkingCallBack;


    public DepartureParkingMarker(IDepartureParamModel param) {
        context = param.getContext().getApplicationContext();
        map = param.getMap();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 清除已有 Marker 后，按第一个上车点添加停靠点 Marker 和灰气泡 Marker
     */
    public void showDeparturePoi() {
        List<RpcPoi> pois = DeparturePoiStore.getInstance().getPoiList();
        // Clearing happens before the emptiness check, so an empty or missing list still removes
        // the previous markers.
        clearMarkers();
        if (EmptyUtils.isCollectionEmpty(pois)) {
            return;
        }
        // Only the first POI is drawn, so a null or invalid first entry leaves the map with no
        // markers even if later entries are valid.
        RpcPoi poi = pois.get(0);
        if (poi == null || !poi.isValid()) return;

        LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
        addParkingMarker(latLng);
        addGrayMarker(latLng);

    }

    public final void addGrayMarker(LatLng latLng) {

        View markerView = LayoutInflater.from(context)
                .inflate(R.layout.mappoiselect_v_gray_poi_layout, null);

        // If rendering the inflated view yields no bitmap, no gray marker is added and grayMarker
        // stays null, so the later reveal simply skips it.
        Bitmap bitmap = ViewBitmapUtils.createBitmap(markerView);

        if (bitmap == null) {
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.visible(false);
        markerOptions.position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.zIndex(LayerZIndex.getZIndex(6));
        // Anchor (0, 1) pins the bubble's bottom-left corner to the point, while the parking icon
        // hangs from its bottom centre.
        markerOptions.anchor(0.0F, 1.0F);

        if (map != null) {
            grayMarker = map.addMarker(TAG_GRAY_MARKER, markerOptions);
        }
    }

    public final void addParkingMarker(LatLng latLng) {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.visible(false);
        markerOptions.position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.map_poi_select_parking_marker_icon)));
        markerOptions.zIndex(LayerZIndex.getZIndex(6));
        markerOptions.anchor(0.5F, 1.0F);

        if (map != null) {
            // The parking marker is registered under the gray marker's tag too, which is what lets
            // clearMarkers remove both with one call.
            parkingMarker = map.addMarker(TAG_GRAY_MARKER, markerOptions);
        }
    }

    public void clearMarkers() {
        map.removeMarkers(TAG_GRAY_MARKER);
        // Resetting the fields makes fadeInParkingMarker a no-op until showDeparturePoi adds new
        // markers.
        parkingMarker = null;
        grayMarker = null;
    }

    /**
     * 停靠点回调接口
     */
    public interface ParkingCallback {
        void onParkingMarkerShown(boolean isFadeIn);

        void onPoiSelected(RpcPoi poi);

        void onGrayMarkerCleared();
    }

    public void notifyPoiSelected(RpcPoi poi) {
        // Without a registered callback the event is dropped.
        if (mDepartureParkingCallBack != null) {
            mDepartureParkingCallBack.onPoiSelected(poi);
        }
    }

    public void fadeInParkingMarker() {
        if (parkingMarker == null) {
            return;
        }
        // Only a hidden marker is animated, so repeated calls while it is shown neither restart
        // the animation nor fire onParkingMarkerShown again.
        if (!parkingMarker.isVisible()) {
            parkingMarker.setVisible(true);
            parkingMarker.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    // Runs once the 400 ms scale-in ends, and a bubble that failed to render is
                    // skipped.
                    if (grayMarker != null) {
                        grayMarker.setVisible(true);
                    }
                }
            });
            parkingMarker.startAnimation(createFadeInAnimation());
            // The callback fires right after the animation starts, not when it ends, so the gray
            // bubble may still be hidden at that moment.
            if (mDepartureParkingCallBack != null) {
                mDepartureParkingCallBack.onParkingMarkerShown(true);
            }
        }
    }

    public final Animation createFadeInAnimation() {
        // Scales from 0 to 1 on both axes rather than changing alpha, over 400 ms, easing in and
        // out.
        Animation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
        animation.setDuration(400L);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        return animation;
    }

    public void setCallback(ParkingCallback callBack) {
        mDepartureParkingCallBack = callBack;
    }

    public void notifyGrayMarkerCleared() {
        if (mDepartureParkingCallBack != null) {
            mDepartureParkingCallBack.onGrayMarkerCleared();
        }
    }
}
