/*
 * Base for route requests. It holds the start and end points, an int source type for each, and
 * city and feature fields. The POI_SOURCE constants run from unknown at 0 to point on map at 6.
 */
package navi.poi;

import app.guide.PoiInfo;

import request.RouteRequest;

public abstract class RouteRequestBase implements RouteRequest {

    /**
     * 不明来源
     */
    public static final int POI_SOURCE_UNKOWN        = 0;
    /**
     * 我的位置
     */
    public static final int POI_SOURCE_MYLOCATION  = 1;
    /**
     * 地图点选的热点
     */
    public static final int POI_SOURCE_HOLDMARK    = 2;
    /**
     * 地图点选的非热点
     */
    public static final int POI_SOURCE_ANNOTATION  = 3;
    /**
     * 搜索结果中的地点
     */
    public static final int POI_SOURCE_SEARCH        = 4;
    /**
     * 收藏夹中来源
     */
    public static final int POI_SOURCE_FAVORITE = 5;


    public static final int POI_SOURCE_POINT_ON_MAP = 6;

    //出发地,目的地
    public PoiInfo from, to;
    /**
     * These are plain ints; nothing here limits them to the 0 to 6 constants.
     */
    public int toSourceType;
    public int fromSourceType;
    public String city;
    public int feature;
}
