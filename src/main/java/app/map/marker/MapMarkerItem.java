package app.map.marker;

/**
 * 地图marker的item
 */
public interface MapMarkerItem extends Comparable<MapMarkerItem>
{

    /**
     * Direction values used by getDirection and setDirection. Implementations pick the marker
     * layout and anchor side from these.
     */
    int DIR_LEFT = 0;
    int DIR_RIGHT = 1;

    /**
     * 获取marker相对于地图的x坐标
     * @return 地图x坐标
     */
    double getX();

    /**
     * 获取marker相对于地图的y坐标
     * @return 地图y坐标
     */
    double getY();

    /**
     * 获取marker图片高度
     * @return marker图片高度
     */
    float getHeight();

    /**
     * 获取marker图片宽度
     * @return marker图片宽度
     */
    float getWidth();

    /**
     * 获取marker图片方向
     * @return marker方向 左或右
     */
    int getDirection();

    /**
     * 设置marker方向
     * @param direction marker方向 左或右
     */
    void setDirection(int direction);

    /**
     * 根据方向重新定位
     */
    void apply();

    /**
     * 设置方向但不重新生成marker
     * @param direction marker方向
     */
    void setDirectionQuietly(int direction);

}
