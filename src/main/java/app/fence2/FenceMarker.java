/*
 * Draws one fence label as a map marker: an inflated layout showing the builder's content text is
 * captured into a bitmap and added at the builder's position. A Builder collects the context, map,
 * text, position, visibility and click listener, and build() wraps it in a FenceMarker that keeps
 * that same Builder instance. Each create call inflates a fresh view and records the selected flag
 * on the shared Builder. It then hands the bitmap to addMarker, which installs a click handler
 * that forwards clicks only while that flag is false.
 */
package app.fence2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.sdk.foundation.map.R;

import xmap.MapGeometryUtils;

/**
 * 围栏marker
 */
public class FenceMarker {

    /**
     * Shared with the Builder that built it, so the selected flag written by the create methods is
     * the one the click handler reads later.
     */
    public final Builder options;
    /**
     * Replaced by whichever create method ran last; only the most recently inflated view and its
     * text view are kept.
     */
    public View markerView;
    public TextView contentView;

    public FenceMarker(Builder options) {
        this.options = options;
    }

    public static Builder getOptions(FenceMarker output) {
        return output.options;
    }

    public Marker createSelectedMarker() {
        if (options != null) {
            Context context = options.mContext;
            // Without a context or a map nothing is inflated or added, and null is returned.
            if (context != null && options.mDidiMap != null) {
                markerView = LayoutInflater.from(context).inflate(R.layout.xmap_fence_marker_selected_view, null);
                contentView = markerView.findViewById(R.id.xMapFenceContent);
                contentView.setText(options.content);
                Bitmap bitmap = MapGeometryUtils.captureViewBitmap(markerView);
                // Set before addMarker, so a click right after creation already sees the new
                // state; a later create call on this FenceMarker overwrites it for every marker it
                // has added.
                options.setSelected(true);
                return addMarker(bitmap);
            }
        }
        return null;
    }

    public Marker createUnselectedMarker() {
        if (options != null) {
            Context context = options.mContext;
            if (context != null && options.mDidiMap != null) {
                markerView = LayoutInflater.from(context).inflate(R.layout.xmap_fence_marker_unselect_view, null);
                contentView = markerView.findViewById(R.id.xMapFenceContent);
                contentView.setText(options.content);
                Bitmap bitmap = MapGeometryUtils.captureViewBitmap(markerView);
                options.setSelected(false);
                return addMarker(bitmap);
            }
        }
        return null;
    }

    /**
     * 添加Marker
     *
     * @param targetBitmap marker的icon
     * @return marker
     */
    public final Marker addMarker(Bitmap targetBitmap) {
        // A failed capture gives no marker at all rather than a marker without an icon.
        if (targetBitmap == null) {
            return null;
        }
        MarkerOptions options = new MarkerOptions(this.options.position)
                .visible(this.options.isMarkerShow)
                .icon(BitmapDescriptorFactory.fromBitmap(targetBitmap))
                .zIndex(78)
                .is3D(false);
        // Anchoring at (0.5, 0.5) puts the centre of the icon on the position instead of the
        // default anchor.
        options.anchor(0.5f, 0.5f);
        Marker marker = this.options.mDidiMap.addMarker(options);
        marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker clickedMarker) {
                // The flag is read at click time, not at creation, so forwarding follows the
                // current selected state; the handler returns false in both cases.
                if (!getOptions(FenceMarker.this).isSelected) {
                    getOptions(FenceMarker.this).clickListener.onMarkerClick(clickedMarker);
                }
                return false;
            }
        });
        marker.hideInfoWindow();
        return marker;
    }

    /**
     * Mutable holder for marker settings; its setters return this for chaining, except
     * setSelected, which the create methods call.
     */
    public static class Builder {

        public Context mContext;
        public DidiMap mDidiMap;
        public String content;
        public boolean isSelected;
        /**
         * Passed to visible() when the marker is added; it defaults to false, so a marker built
         * without setMarkerShow(true) starts hidden.
         */
        public boolean isMarkerShow;
        public DidiMap.OnMarkerClickListener clickListener;
        public LatLng position;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setMap(DidiMap didiMap) {
            mDidiMap = didiMap;
            return this;
        }

        public Builder setClickListener(DidiMap.OnMarkerClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }


        public boolean isSelected() {
            return isSelected;
        }

        public FenceMarker build() {
            return new FenceMarker(this);
        }

        public Builder setPosition(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder setMarkerShow(boolean markerShow) {
            isMarkerShow = markerShow;
            return this;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

}
