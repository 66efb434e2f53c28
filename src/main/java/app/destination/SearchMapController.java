package app.destination;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.sdk.map.common.base.AddressMapCallback;
import com.didi.sdk.map.common.base.bubble.Bubble;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import x.RouteElement;

/**
 * Map operations used by the destination search page. Implementations own the camera, markers,
 * bubbles and drawn routes.
 */
public interface SearchMapController {
    /**
     * 设置当前城市
     *
     * @param cityId 城市Id
     */
    void setCity(String cityId);

    /**
     * 开始地图相关操作
     */
    void start();

    /**
     * 结束地图操作
     */
    void stop();

    /**
     * 地图是否已经准备好
     *
     * @return true 地图已经准备好
     */
    boolean isMapReady();

    /**
     * 地图上是否存在tip bubble
     * @return true/false
     */
    boolean hasTip();

    /**
     * 重置地图
     */
    void reset();

    /**
     * 将地图移动到指定位置
     * @param latLng 位置
     * @param displayName 位置名字
     * @param mapPadding 地图padding
     * @param animate 是否使用动画
     * @param drawCircle 是否需要绘制范围圈
     * @param zoom 缩放级别
     */
    void moveMapTo(LatLng latLng, String displayName, MapPadding mapPadding,boolean animate,boolean drawCircle,Float zoom);

    /**
     * Enables or disables dragging of the map.
     */
    void setDragEnabled(boolean dragEnabled);

    /**
     * 设置并显示poi信息
     * @param poi poi信息
     */
    void showPoiMarker(RpcPoi poi);

    void showPoiTip(RpcPoi poi,String text);

    /**
     * Reports whether latLng lies inside the map area.
     */
    boolean isInMapArea(LatLng latLng);

    void addBubbleListener(AddressMapCallback listener);

    void removeBubbleListener(AddressMapCallback listener);

    /**
     * specifiedPadding is the padding used when fitting targetLatlng and the route elements onto
     * the map.
     */
    void drawRoutes(MapPadding specifiedPadding, LatLng targetLatlng, List<RouteElement> elementList);

    <T extends Bubble> T findBubble(Class<T> clazz, String id);
}
