/*
 * Renders a View into a bitmap and places it as a marker icon on a DidiMap. A Builder collects the
 * map, context, view, position, anchor, z-index and optional click listener. build() wraps that
 * same builder without copying it, and addMarker reads it on each call. addMarker returns null
 * when the builder, context or map is missing, or when the view yields no bitmap. Otherwise it
 * adds a visible, non-3D marker, forwards its clicks to the builder's listener and hides its info
 * window.
 */
package marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import n8.MapRouterLog;

import xmap.MapGeometryUtils;

/**
 * 将View生成图片作为图标，添加到地图上显示的Marker.
 */
public class CommonMarkerView {

    public static final String TAG = "CommonMarkerView";

    /**
     * Held by reference, so setter calls made on the same Builder after build() change what later
     * addMarker calls and the click listener see.
     */
    public final Builder builder;

    public CommonMarkerView(Builder builder) {
        this.builder = builder;
    }

    public static Builder getBuilder(CommonMarkerView markerView) {
        return markerView.builder;
    }

    /**
     * 生成一个以View作为Icon的Marker
     */
    public Marker addMarker() {
        // Each successful call captures the view afresh and asks the map for a new marker; this
        // class keeps no reference to markers it added earlier.
        if (builder == null || builder.mContext == null || builder.mDidiMap == null) {
            return null;
        }
        Marker marker;

        Bitmap icon = MapGeometryUtils.captureViewBitmap(builder.markerView);

        // A null icon is logged and no marker is added.
        if (icon == null) {
            MapRouterLog.info(TAG, "addMarker，icon is null "
                    + ",view width：" + builder.markerView.getWidth()
                    + " ，height：" + builder.markerView.getHeight());
            return null;
        }

        MarkerOptions markerOptions;
        // Unset fields keep Java defaults: zIndex and both anchors are 0, and position is null if
        // setPosition was never called.
        markerOptions = new MarkerOptions(builder.position).visible(true)
                .icon(BitmapDescriptorFactory.fromBitmap(icon)).zIndex(builder.zIndex)
                .is3D(false)
                .anchor(builder.anchorU, builder.anchorV);

        marker = builder.mDidiMap.addMarker(markerOptions);
        marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clickedMarker) {
                // The listener is read from the builder at click time, not when the marker was
                // added, and a null listener simply ignores the click.
                if (getBuilder(CommonMarkerView.this).clickListener != null) {
                    getBuilder(CommonMarkerView.this).clickListener.onClick(clickedMarker);
                }
                return false;
            }
        });

        marker.hideInfoWindow();	// 隐藏泡泡

        return marker;
    }

    /**
     * Setters return this for chaining; the fields are public and may also be assigned directly.
     */
    public static class Builder {
        public DidiMap mDidiMap;
        public Context mContext;
        public int zIndex;
        public View markerView;

        public OnClickListener clickListener;
        public LatLng position;
        public float anchorU;
        public float anchorV;

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setMarkerView(View markerView) {
            this.markerView = markerView;
            return this;
        }

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setAnchor(float anchor_u, float anchor_v) {
            this.anchorU = anchor_u;
            this.anchorV = anchor_v;
            return this;

        }

        public Builder setDidiMap(DidiMap mDidiMap) {
            this.mDidiMap = mDidiMap;
            return this;
        }

        public Builder setClickListener(OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public CommonMarkerView build() {
            return new CommonMarkerView(this);
        }
    }

    public interface OnClickListener {
        public void onClick(Marker marker);
    }
}
