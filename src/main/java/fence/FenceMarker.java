/*
 * Puts a fence point on a map as a marker whose icon is a bitmap captured from an Android view. A
 * Builder collects the context, map, position, visibility, z-index and click callback, and
 * FenceMarker keeps that Builder as its options. addMarker and addSelectedMarker capture the view,
 * set the selected flag on the options and pass the bitmap to createMarker. createMarker builds
 * marker options from the builder, hands them to the map and installs a click handler. That
 * handler forwards clicks to the builder's callback only while the options are not selected.
 */
package fence;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.fiftyninebrjjejao_2;
import com.didi.map.outer.model.fiftyninepkoyyn;
import com.didi.map.outer.model.fiftyninepovfg_2;

import xmap.MapGeometryUtils;

/**
 * 围栏标记点
 */
public class FenceMarker {
    public FenceMarker(Builder builder) {
        options = builder;
    }

    /**
     * One Builder is shared by every marker this object creates, so the selection flag set by the
     * latest add call applies to all of them.
     */
    public final Builder options;

    public static class Builder {

        public Context mContext; /// 上下文
        public LatLng position; ///< 世界坐标, 点占位
        public boolean isMarkerShow; ///< 是否显示 marker
        public boolean isSelected; ///< 是否选中
        public DidiMap.fiftyninewsdremq_2 clickListener; ///< 点击事件回调
        public DidiMap mDidiMap; ///< 地图 Map 实例
        public int zIndex; ///< Marker 的层级

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setMarkerShow(boolean show) {
            this.isMarkerShow = show;
            return this;
        }

        public Builder setClickListener(DidiMap.fiftyninewsdremq_2 listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public FenceMarker build() {
            return new FenceMarker(this);
        }

        public Builder setMap(DidiMap map) {
            mDidiMap = map;
            return this;
        }

        public Builder setZIndex(int zIndex) {
            this.zIndex = zIndex;
            return this;
        }

    }

    /**
     * 添加选中Marker
     */
    public fiftyninepovfg_2 addSelectedMarker(View view) {
        // Returns null without changing the selected flag when the map or the view is missing.
        if (options == null || options.mDidiMap == null || view == null) {
            return null;
        }

        Bitmap bitmap = MapGeometryUtils.captureViewBitmap(view);
        // Setting the flag on the shared options stops click forwarding for every marker from this
        // FenceMarker, including ones added earlier.
        options.isSelected = true;
        return createMarker(bitmap);
    }

    /**
     * 添加非选中Marker
     */
    public fiftyninepovfg_2 addMarker(View view) {
        if (options == null || options.mDidiMap == null || view == null) {
            return null;
        }
        Bitmap bitmap = MapGeometryUtils.captureViewBitmap(view);
        options.isSelected = false;
        return createMarker(bitmap);
    }

    public final fiftyninepovfg_2 createMarker(Bitmap bitmap) {
        if (options == null || options.mDidiMap == null || bitmap == null) {
            return null;
        }
        // Values come straight from the builder; a builder with no setMarkerShow call passes
        // visible(false), and zIndex defaults to 0.
        fiftyninepkoyyn markerOptions = new fiftyninepkoyyn(options.position)
                .visible(options.isMarkerShow)
                .fiftyninepovfg(fiftyninebrjjejao_2.fiftynineohmlruic(bitmap))
                .zIndex(options.zIndex)
                .is3D(false);
        markerOptions.fiftynineeokcbje(0.5f, 0.5f);
        fiftyninepovfg_2 marker = options.mDidiMap.g(markerOptions);
        // Wraps the builder's callback instead of installing it directly, so the selected flag can
        // gate each click.
        marker.setOnClickListener(new DidiMap.fiftyninewsdremq_2() {
            @Override
            public boolean onMarkerClick(fiftyninepovfg_2 clicked) {
                // isSelected is read at click time, not when the marker was created, so a later
                // addSelectedMarker call silences this marker too.
                if (!getOptions(FenceMarker.this).isSelected && getOptions(FenceMarker.this).clickListener != null) {
                    getOptions(FenceMarker.this).clickListener.onMarkerClick(clicked);
                }
                return false;
            }
        });
        marker.hideInfoWindow(); // 不展示点击显示的 InfoWindow
        return marker;
    }

    /**
     * Static accessor the anonymous click handler uses to reach this instance's shared options.
     */
    public static Builder getOptions(FenceMarker fenceMarker) {
        return fenceMarker.options;
    }
}
