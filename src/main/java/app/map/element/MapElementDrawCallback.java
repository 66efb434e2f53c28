package app.map.element;

import java.util.List;

import map.overlay.RouteElement;

/**
 * 对外通知回调
 */
public interface MapElementDrawCallback {
    /**
     * 清理Elements
     */
    void onClear();

    /**
     * 创建的elements
     * @param addElements
     */
    void onElementsReady(List<RouteElement> addElements);

}
