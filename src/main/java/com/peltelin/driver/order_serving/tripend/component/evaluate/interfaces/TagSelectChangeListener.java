package com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces;

import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

/**
 * 标签的选中状态监听
 */
public interface TagSelectChangeListener {
    /**
     * 某个标签的选中状态进行了改变
     * @param targetTag 要改变的目标的标签状态
     * @param isSelect 是否选中
     */
    void onTagSelectChanged(TagEvaluate targetTag, boolean isSelect);
}
