package app.route.marker;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.didi.map.outer.map.MapView;

/**
 * Screen size and edge position of an overlay, used when laying bubbles out against other screen
 * items.
 */
public interface OverlayGeometry {
    /**
     * 返回overlay的高度
     * @return 高度
     */
    public float getHeight(Context context);

    /**
     * 返回overlay的宽度
     * @return 宽度
     */
    public float getWidth(Context context);

    /**
     * 返回偏移量
     * @return 偏移量
     */
    public PointF getOffset();

    /**
     * 返回overlay左边缘的屏幕坐标x
     * @param mapView 地图
     * @return 左边缘的屏幕坐标x
     */
    public double getScreenX(@NonNull MapView mapView);

    /**
     * 返回overlay上边缘的屏幕坐标y
     * @param mapView 地图
     * @return 上边缘的屏幕坐标y
     */
    public double getScreenY(@NonNull MapView mapView);
}
