package com.didichuxing.apollo.sdk.swarm;

import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

/**
 * Toggle lookup and listener registration exposed as a service.
 */
public interface ToggleService {

    /**
     * 返回是否允许进入
     *
     * @param toggleName
     * @return true or false
     */
    Boolean allow(String toggleName);

    /**
     * 添加监听器
     *
     * @param listener
     */
    void addStateChangeListener(OnToggleStateChangeListener listener);

    /**
     * 根据名称获取{@link IToggle}
     *
     * @param toggleName
     * @return {@link IToggle}
     */
    IToggle getToggle(String toggleName);

    /**
     * 删除监听器
     *
     * @param listener
     */
    void removeStateChangeListener(OnToggleStateChangeListener listener);
}
