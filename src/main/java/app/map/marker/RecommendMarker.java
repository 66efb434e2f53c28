/*
 * Shows a recommended point as a map marker. It inflates a left- or right-facing layout holding an
 * icon, the name and an optional colored tag, renders that layout to a bitmap and adds the bitmap
 * to the map at position, with an optional pulsing circle overlay. updatePosition must run first:
 * it sets position and the screen point, and creates the marker when none exists. A direction
 * change either rebuilds at once through setDirection, or is staged with setDirectionQuietly and
 * rebuilt later by apply. getX and getY give the screen box used for ordering, and a click
 * notifies the listener when the camera target differs from the marker's position.
 */
package app.map.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.common.R;
import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;

import app.env.AppEnvironment;
import app.zenterel.CommonUtil;
import app.zenterel.MapLevelConfig;
import app.zenterel.ZIndexUtil;
import app.text.TextWrapper;

public class RecommendMarker implements MapMarkerItem, Map.OnMarkerClickListener {
    public static final String TAG = "recommend_marker_tag";
    public String name;
    public Listener listener;
    public LatLng position;
    /**
     * Null until updatePosition runs. Until then getX and getY return 0.
     */
    public PointF screenPoint = null;
    public RpcPoi poi;
    public Context context;
    public Map map;
    public String scene;
    public Marker marker;
    public View markerView;
    public boolean enabled;
    public boolean highlighted;
    public int direction;
    /**
     * Pixel size of the last rendered bitmap. Both stay 0 until a bitmap has been rendered, and
     * they feed the anchor math and getX/getY.
     */
    public float width = 0;
    public float markerHeight = 0;
    public float density;
    /**
     * Gaps in dp. They are multiplied by density and divided by the bitmap size to place the
     * anchor.
     */
    public final float horizontalGap = 9.0F;
    public final float verticalGap = 10.0F;
    public boolean tappable = true;
    /**
     * The direction the current marker was built with. apply compares it with direction to decide
     * whether a rebuild is needed.
     */
    public int appliedDirection;
    public float anchorX = 0;
    public SensingPulseOverlay sensingOverlay;
    public boolean showCircle = false;
    //展开时标签是否可见
    public boolean labelVisible = true;

    public RecommendMarker(Context context, Map map, String scene) {
        this.context = context;
        this.map = map;
        this.scene = scene;
        enabled = true;
        direction = DIR_RIGHT;
        appliedDirection = DIR_RIGHT;
        // The density factor turns the dp gaps into pixels. On a density-3 screen, the 9 dp gap
        // becomes 27 px.
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void apply() {
        // Rebuilds only when a direction staged by setDirectionQuietly differs from the one
        // already drawn, so repeated calls cost nothing.
        if (appliedDirection == direction) {
            return;
        }
        // removeMarker also drops the sensing overlay. inflateMarkerView then recreates that
        // overlay when showCircle is true.
        removeMarker();
        inflateMarkerView();
        appliedDirection = direction;
    }

    public void setMarkerVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setDirection(int direction) {
        // Unlike setDirectionQuietly, this rebuilds the marker at once and records it in
        // appliedDirection.
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;
        removeMarker();
        inflateMarkerView();
        appliedDirection = direction;
    }

    public boolean hasMarker() {
        return marker != null;
    }

    @Override
    public int compareTo(MapMarkerItem r) {
        if (this == r || r == null) {
            return 0;
        }
        if (r instanceof RecommendMarker) {
            // Orders by getX, which is a left-edge value for either direction. Markers with equal
            // X, and any non-RecommendMarker, compare as equal.
            return Double.compare(getX(), r.getX());
        }
        return 0;
    }

    public void updatePosition(double lat, double lng) {
        position = new LatLng(lat, lng);
        if (map == null) {
            // Without a map the screen point is (0,0), so getX and getY fall back to the marker's
            // own size.
            screenPoint = new PointF();
        } else {
            screenPoint = map.getProjection().toScreenLocation(position);
        }
        // A marker already on the map is only moved and keeps its bitmap. A new name or poi
        // therefore shows only after a rebuild.
        if (marker == null) {
            inflateMarkerView();
        } else {
            marker.setPosition(position);
        }
        appliedDirection = direction;
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    public Rect getMarkerBounds() {
        return marker != null ? marker.getBounds() : null;
    }

    public Listener getListener() {
        return listener;
    }

    public void inflateMarkerView() {
        // The left layout is used for DIR_LEFT. Every other value, including DIR_RIGHT, gets the
        // right layout.
        int layoutId = direction == DIR_LEFT ? R.layout.common_poi_select_v_recommend_left : R.layout.common_poi_select_v_recommend_right;
        markerView = LayoutInflater.from(context).inflate(layoutId, null);

        final LinearLayout recommendLayout = markerView.findViewById(R.id.recommend_layout);
        ImageView recommendImg = markerView.findViewById(R.id.recommend_poi_image);
        TextView mTvName = markerView.findViewById(R.id.recommend_poi_name);
        TextView mTvTag = markerView.findViewById(R.id.recommend_poi_label);

        // This one scene value picks the departure icon and color. Any other scene, including
        // null, gets the destination style.
        if ("order_after_start_poi_confirm".equals(scene)) {
            // 出发
            recommendImg.setImageResource(R.drawable.kf_mappoiselect_recommend_departure);
            mTvName.setTextColor(ContextCompat.getColor(mTvName.getContext(), R.color.departure_recommend_font));
        } else {
            // 目的地
            recommendImg.setImageResource(R.drawable.kf_mappoiselect_recommend_destination);
            mTvName.setTextColor(ContextCompat.getColor(mTvName.getContext(), R.color.destination_recommend_font));
        }

        // set recommend poi tag
        if (poi != null && poi.extend_info != null && poi.extend_info.startTagRecommendInfo != null) {
            ContentAndColor contentAndColor = poi.extend_info.startTagRecommendInfo;
            mTvTag.setVisibility(View.VISIBLE);
            mTvTag.setText(contentAndColor.content);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that exception would abort the whole inflate.
            if (CommonUtil.isNotEmpty(contentAndColor.contentColor)) {
                mTvTag.setTextColor(Color.parseColor(contentAndColor.contentColor));
            }
            if (CommonUtil.isNotEmpty(contentAndColor.backgroundColor)) {
                ((GradientDrawable) mTvTag.getBackground().mutate()).setColor(Color.parseColor(contentAndColor.backgroundColor));
            }
        } else {
            mTvTag.setVisibility(View.GONE);
        }

        // set poi name
        if ((!MapLevelConfig.isFoldStrategyEnabled()) && !(AppEnvironment.getInstance().getLanguage().equals("en-US"))) {
            //中文排版使用
            int[] placeHolder = {0};
            // wrap writes a value into placeHolder[0]. A value above 1 left-aligns the name; 1 or
            // less centers it.
            String tempName = TextWrapper.wrap(name, placeHolder);
            mTvName.setText(tempName);
            if (placeHolder[0] > 1) {
                mTvName.setGravity(Gravity.LEFT);
            } else {
                mTvName.setGravity(Gravity.CENTER);
            }
        } else {
            // split returning null shows an empty name. One element gets a fixed 94 dp width. When
            // the second element equals "y", no width is set and the text keeps its natural width.
            String[] placeHolder = TextWrapper.split(name);
            if (placeHolder == null) {
                //设置标题地址
                mTvName.setText("");
            } else if (placeHolder.length == 1) {
                mTvName.setWidth(CommonUtil.dpToPx(mTvName.getContext(), 94.0F));
                mTvName.setText(placeHolder[0]);
                mTvName.setGravity(Gravity.LEFT);
            } else {
                if (placeHolder[1].equals("y")) {
                    mTvName.setText(placeHolder[0]);
                } else {
                    mTvName.setWidth(CommonUtil.dpToPx(mTvName.getContext(), 94.0F));
                    mTvName.setText(placeHolder[0]);
                }
                mTvName.setGravity(Gravity.LEFT);
            }
        }

        // 设置收起和展开时labelLayout的显隐
        if (labelVisible) {
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }

        Bitmap markerBitmap = CommonUtil.viewToBitmap(markerView);
        // If rendering fails, no marker is added and width and markerHeight keep their previous
        // values.
        if (markerBitmap == null) {
            return;
        }
        width = markerBitmap.getWidth();
        markerHeight = markerBitmap.getHeight();

        MarkerOptions options = new MarkerOptions();
        options.draggable(false);
        options.position(position).icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        options.zIndex(ZIndexUtil.getZIndex(6));
        // The anchor is a fraction of the bitmap. With density 3, width 300 and height 120:
        // anchorX = 27/300 = 0.09 and anchorY = 30/120 = 0.25. A left-facing marker mirrors this
        // to 0.91, so the point sits 27 px in from its right edge.
        anchorX = horizontalGap * density / width;
        float anchorY = density * verticalGap / markerHeight;
        if (direction == DIR_LEFT) {
            anchorX = 1 - anchorX;
        }
        options.anchor(anchorX, anchorY);
        if (map != null) {
            marker = map.addMarker(TAG, options);
            if (marker != null) {
                marker.setOnClickListener(this);
                marker.refresh();
            }
        }
        // Runs even when no marker was added, so the overlay state always follows showCircle after
        // a rebuild.
        if (showCircle) {
            showSensingCircle(position);
        } else {
            clearSensingOverlay();
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setTappable(boolean tappable) {
        this.tappable = tappable;
    }

    @Override
    public void setDirectionQuietly(int direction) {
        this.direction = direction;
    }

    public void setLabelVisible(final boolean visible) {
        // The flag is stored first, so a later inflate uses it even when there is no marker to
        // update now.
        labelVisible = visible;
        if (marker == null || markerView == null) {
            return;
        }
        LinearLayout layout = markerView.findViewById(R.id.recommend_layout);
        if (layout == null) {
            return;
        }
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Re-renders in place and keeps the marker object. The anchor is recomputed because hiding
        // the label changes the bitmap size.
        Bitmap markerBitmap = CommonUtil.viewToBitmap(markerView);
        if (markerBitmap == null) {
            return;
        }
        width = markerBitmap.getWidth();
        markerHeight = markerBitmap.getHeight();
        anchorX = horizontalGap * density / width;
        float anchorY = density * verticalGap / markerHeight;
        if (direction == DIR_LEFT) {
            anchorX = 1 - anchorX;
        }
        marker.setAnchor(anchorX, anchorY);
        marker.setIcon(layout.getContext(), BitmapDescriptorFactory.fromBitmap(markerBitmap));
    }

    public void showSensingCircle(LatLng position) {
        if (position == null) {
            return;
        }
        // Clears any earlier overlay first, so this object holds at most one sensing overlay at a
        // time.
        clearSensingOverlay();
        sensingOverlay = new SensingPulseOverlay(context, map);
        sensingOverlay.showCircle(position);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (map != null) {
            CameraPosition cameraPosition = map.getCameraPosition();
            if (cameraPosition == null) {
                // Returning true consumes the click even when no camera target is known, and the
                // listener is not called.
                return true;
            }
            LatLng target = cameraPosition.target;
            if (target == null) {
                return true;
            }

            // Compares exact doubles. The listener hears only when the camera target is not
            // exactly at the marker's position.
            if (Double.compare(target.latitude, position.latitude) != 0
                    || Double.compare(target.longitude, position.longitude) != 0) {
                if (listener != null) {
                    listener.onDismissed(this);
                }
            }
        }
        return true;
    }

    /**
     * 展示poi目的地扩散动效
     */
    public void showDestinationPulse() {
        if (position == null) {
            return;
        }
        // This overlay is a local variable and is not stored in sensingOverlay, so
        // clearSensingOverlay and removeMarker never remove it.
        SensingPulseOverlay sensingOverlay = new SensingPulseOverlay(context, map, R.color.destination_sensing_circle, SensingPulseOverlay.TIME_TRANSIEN_PERIOD, 25.0F);
        sensingOverlay.showPulse(position);
    }

    public interface Listener {
        void onDismissed(RecommendMarker marker);
    }

    public Marker getMarker() {
        return marker;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLongitude() {
        // Without a position, 0 is returned instead of a coordinate.
        return position != null ? position.longitude : 0;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void removeMarker() {
        if (marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            marker = null;
        }
        // Unlike detachMarker, this also clears the sensing overlay.
        clearSensingOverlay();
    }

    public boolean isTappable() {
        return tappable;
    }

    public void clearSensingOverlay() {
        if (sensingOverlay != null && sensingOverlay.isShowing()) {
            sensingOverlay.remove();
        }
        // The reference is dropped even when the overlay is not showing, so showSensingCircle
        // always starts fresh.
        sensingOverlay = null;
    }

    public double getLatitude() {
        return position != null ? position.latitude : 0;
    }

    public void updateScreenPoint() {
        if (position != null) {
            // Unlike updatePosition, this path does not check map, so it needs a non-null map
            // whenever position is set.
            screenPoint = map.getProjection().toScreenLocation(position);
        }
    }

    public void detachMarker() {
        // Removes only the marker and leaves any sensing overlay in place.
        if (marker != null) {
            if (map != null) {
                map.remove(marker);
            }
            marker = null;
        }
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public float getHeight() {
        return markerHeight;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public double getX() {
        if (screenPoint == null) {
            return 0;
        }
        // Gives the left edge of the marker box. A left-facing marker spans from x − width to x,
        // so x 500 with width 300 gives 200.
        return direction == DIR_LEFT ? screenPoint.x - width : screenPoint.x;
    }

    @Override
    public double getY() {
        // Adds half the bitmap height to the screen y. y 800 with height 120 gives 860.
        return screenPoint == null ? 0 : screenPoint.y + markerHeight / 2;
    }
}
