package app.mapflow;

import android.content.Context;

/**
 * 页面场景
 */
public class PageScene {

    /**
     * 页面id
     */
    public String pageId;
    /**
     * 入口页面id
     */
    public String entrancePageId;

    /**
     * 页面上下文
     */
    public Context context;

    /**
     * 场景附加信息 比如POI 电话号码等
     */
    public PoiProvider sceneInfo;


}
