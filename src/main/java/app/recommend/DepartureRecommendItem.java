/*
 * Shows one recommended pickup point as a map marker. The marker bitmap is rendered from an
 * inflated left- or right-facing layout, and the item reports its screen box so callers can decide
 * which side it faces. setPosition creates the marker on its first call and only moves it
 * afterwards. setDirection and apply rebuild the marker through resetMarker then addMarker when
 * the side changes, and the sensing flag decides whether addMarker starts a pulsing circle.
 * Clicking the marker notifies the listener unless the map camera already centers on this point.
 */
package app.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.env.AppEnvironment;
import app.map.MapOmegaTracker;
import app.text.TextUtil;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.mappoiselect.R;
import com.sdk.poibase.model.RpcPoi;

import map.departure.DisplayUtil;
import map.departure.LayerZIndex;
import map.departure.MapLevelConfig;
import map.departure.MapUtils;

/**
 * 推荐上车点逻辑处理
 *
 */
public class DepartureRecommendItem implements MapItem, Map.OnMarkerClickListener {
    public final float baseOffset = 6f;
    public Context context;
    public Map map;
    public LatLng position;
    /**
     * Cached pixel projection of position; it stays null until setPosition runs, and getX and getY
     * return 0 until then.
     */
    public PointF screenPoint = null;
    public Marker marker;
    public boolean ready;
    public String name;
    // 0 = left, 1 = right
    public int direction = 1;
    /**
     * Side the current marker bitmap was drawn for. apply compares it with direction, so
     * setDirectionOnly can change the side without redrawing until apply is called.
     */
    public int appliedDirection = 1;
    public Listener listener;
    /**
     * Pixel size of the last rendered bitmap, used both as the anchor denominator and as this
     * item's footprint for getX and getWidth.
     */
    public float width = 0f;
    public float height = 0f;
    public float density;
    public boolean enabled = true;
    public View markerView;
    public boolean selected;
    public RpcPoi poi;
    /**
     * Horizontal anchor as a fraction of the bitmap width, kept so the last computed value
     * survives between renders.
     */
    public float anchorX = 0f;

    public static final String RECOMMEND_MARKER_TAG = "recommend_marker_tag";

    public DepartureRecommendItem(Context context, Map map) {
        this.context = context;
        this.map = map;
        ready = true;
        direction = 1;
        appliedDirection = 1;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void apply() {
        if (appliedDirection == direction) {
            return;
        }

        // The old marker and any sensing circle must go before the other-side layout is added,
        // otherwise two markers would show for one point.
        resetMarker();
        addMarker();

        appliedDirection = direction;
    }

    public void setMarkerVisible(boolean visible) {
        if (marker == null) {
            return;
        }
        marker.setVisible(visible);
    }

    public interface Listener {
        public void onChanged(DepartureRecommendItem item);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 根据slot更新点位
     *
     * @param direction
     */
    @Override
    public void setDirection(int direction) {
        // Unlike setDirectionOnly, a real change here redraws at once and marks the new side as
        // applied, so a later apply does nothing.
        if (this.direction == direction) {
            return;
        }

        this.direction = direction;
        resetMarker();
        addMarker();
        appliedDirection = direction;
    }

    public boolean hasMarker() {
        return marker != null;
    }

    public void setSensing(boolean sensing) {
        this.sensing = sensing;
    }

    public void setSelected(boolean select) {
        selected = select;

    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextVisible(boolean visible) {
        // The flag is stored even when there is no marker yet; the view is changed only when both
        // the marker and its inflated view exist.
        textVisible = visible;
        if (marker == null || null == markerView) {
            return;
        }

        final TextView nameView = markerView.findViewById(R.id.recommend_departure_name);
        if (nameView == null) {
            return;
        }
        nameView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The marker icon is a snapshot, so the view is rendered again after the text visibility
        // changes, and the anchors are recomputed because the size may have changed.
        Bitmap bitmap = MapUtils.viewToBitmap(markerView);
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // The point sits 6 dp from the near edge and 7.2 dp from the top. With density 2, width
        // 120 and height 48, anchorX is 12/120 = 0.1 and anchorY is 14.4/48 = 0.3; a left-facing
        // marker mirrors this to 0.9.
        anchorX = 6 * density / width;
        float anchorY = 7.2f * density / height;
        if (direction == 0) {
            anchorX = 1 - anchorX;
        }
        marker.setAnchor(anchorX, anchorY);
        marker.setIcon(nameView.getContext(), BitmapDescriptorFactory.fromBitmap(bitmap));
    }


    public void addMarker() {

        boolean isLeft = direction == 0;
        int id = isLeft ? R.layout.mappoiselect_v_recommend_departure_left : R.layout.mappoiselect_v_recommend_departure_right;
        View v = LayoutInflater.from(context).inflate(id, null);
        markerView = v;
        ImageView imageView = v.findViewById(R.id.recommend_departure_image);
        TextView nameView = v.findViewById(R.id.recommend_departure_name);
        // splitText yielding null gives empty text, and one part gets a fixed 94 dp width. With
        // two parts, a second element equal to "y" keeps the natural width; otherwise the width is
        // 94 dp.
        if (MapLevelConfig.isTextWrapEnabled()) {
            String[] nameArray = TextUtil.splitText(name);
            if (nameArray == null) {
                nameView.setText("");
            } else if (nameArray.length == 1) {
                nameView.setWidth(DisplayUtil.dp2px(nameView.getContext(), 94));
                nameView.setText(nameArray[0]);
                nameView.setGravity(Gravity.LEFT);
            } else {
                if (nameArray[1].equals("y")) {
                    nameView.setText(nameArray[0]);
                } else {
                    nameView.setWidth(DisplayUtil.dp2px(nameView.getContext(), 94));
                    nameView.setText(nameArray[0]);
                }
                nameView.setGravity(Gravity.LEFT);
            }
        } else {
            // wrapText reports its line count through this single-element array. More than one
            // line is left aligned, a single line is centered.
            int[] nameLength = {0};
            nameView.setText(TextUtil.wrapText(name, nameLength));
            boolean needMethodChange = nameLength[0] > 1;
            if (needMethodChange) {
                nameView.setGravity(Gravity.LEFT);
            } else {
                nameView.setGravity(Gravity.CENTER);
            }
        }
        // 海外区域进行多语言适配：
        if (AppEnvironment.getInstance().getLanguage().equals("en-US")) {
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setVisibility(View.VISIBLE);
        }
        Bitmap bitmap = MapUtils.viewToBitmap(v);
        // If rendering fails, no marker is created, width and height keep their old values and the
        // sensing state is not applied.
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        MarkerOptions options = new MarkerOptions();
        // The marker is created hidden and shown only after the click listener is attached.
        options.visible(false);
        options.position(position).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        options.zIndex(LayerZIndex.get(6));
        anchorX = 6 * density / width;
        float anchorY = 7.2f * density / height;
        if (direction == 0) {
            anchorX = 1 - anchorX;
        }
        options.anchor(anchorX, anchorY);
        if (map != null) {
            marker = map.addMarker(RECOMMEND_MARKER_TAG, options);
            if (marker != null) {
                marker.setClickListener(this);
                marker.show();
            }
        }

        // The sensing flag must be set before the marker is built; addMarker starts or stops the
        // circle to match it.
        if (sensing) {
            startSensing(position);
        } else {
            stopSensing();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(double latitude, double longitude) {
        position = new LatLng(latitude, longitude);

        if (map == null) {
            // Without a map, the screen point is the origin.
            screenPoint = new PointF();
        } else {
            screenPoint = map.getProjection().toScreenLocation(position);
        }

        // The first call builds the marker; later calls only move it and keep the current bitmap
        // and side.
        if (marker == null) {
            addMarker();
        } else {
            marker.setPosition(position);
        }

        // The marker now matches direction, whether it was just built or moved.
        appliedDirection = direction;
        MapOmegaTracker.trackPoiChanged(getPoi());
    }

    public boolean sensing = false;
    public boolean textVisible = true;

    public void startSensing(LatLng position) {
        if (position == null) {
            return;
        }
        // Stopping first keeps at most one running circle referenced by sensingCircle.
        stopSensing();
        sensingCircle = new DepartureSensingCircle(context, map);
        sensingCircle.start(position);
    }


    public void stopSensing() {
        if (sensingCircle != null && sensingCircle.isRunning()) {
            sensingCircle.stop();
        }
        sensingCircle = null;
    }

    /**
     * screenPoint is a cached projection, so this must be called after the camera moves or getX
     * and getY go stale.
     */
    public void updateScreenPoint() {
        if (position != null) {
            screenPoint = map.getProjection().toScreenLocation(position);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // 需要判断地图的视野中间位置是否推荐上车点，取用对象应该是地图的cameraPosition的target
        if (map == null) {
            return true;
        }
        CameraPosition cameraPosition = map.getCameraPosition();
        if (cameraPosition == null) {
            return true;
        }

        LatLng target = cameraPosition.target;
        if (target == null) {
            return true;
        }

        // Exact double equality: if the camera target is already this point, the click does
        // nothing more. Every branch returns true, so the click is always consumed.
        if (Double.compare(target.latitude, position.latitude) == 0
                && Double.compare(target.longitude, position.longitude) == 0) {
            return true;
        }

        if (listener != null) {
            listener.onChanged(this);
        }

        MapOmegaTracker.trackPoiClicked(getPoi());

        return true;
    }

    @Override
    public double getX() {
        if (screenPoint == null) {
            return 0;
        }

        // A left-facing bitmap extends left of the point, so its left edge is x minus width, for
        // example 300 - 120 = 180.
        return direction == 0 ? screenPoint.x - width : screenPoint.x;
    }

    @Override
    public double getY() {
        if (screenPoint == null) {
            return 0;
        }

        return screenPoint.y;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void setDirectionOnly(int direction) {
        this.direction = direction;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public int compareTo(MapItem another) {
        // Items that are not recommend items compare as equal; otherwise the order is by left
        // edge, and equal X values return -1.
        if (this == another || another == null || !(another instanceof DepartureRecommendItem)) {
            return 0;
        }
        return this.getX() > another.getX() ? 1 : -1;
    }

    public void showSensingCircle() {
        if (position == null) {
            return;
        }
        // A one-shot circle that is not stored in sensingCircle, so stopSensing does not stop it.
        DepartureSensingCircle circle = new DepartureSensingCircle(context, map,
                R.color.mappoiselect_departure_sensing_circle,
                DepartureSensingCircle.TIME_TRANSIEN_PERIOD, 48f);
        circle.show(position);
    }

    // 清楚图标点
    public void clearMarker() {
        if (null != marker) {
            if (null != map) {
                map.removeMarker(marker);
            }
            marker = null;
        }
    }

    // 移除动画，和图标点
    public void resetMarker() {
        if (null != marker) {
            if (null != map) {
                map.removeMarker(marker);
            }
            marker = null;
        }
        stopSensing();
    }

    public Marker getMarker() {
        return marker;
    }

    public double getLatitude() {
        return position != null ? position.latitude : 0;
    }

    public boolean isSensing() {
        return sensing;
    }

    public Listener getListener() {
        return listener;
    }

    public DepartureSensingCircle sensingCircle;

    /**
     * The bounds come from the marker itself, so this is null until a marker exists.
     */
    public Rect getBounds() {
        return null != marker ? marker.getRect() : null;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public double getLongitude() {
        return position != null ? position.longitude : 0;
    }

    public String getName() {
        return name;
    }
}
