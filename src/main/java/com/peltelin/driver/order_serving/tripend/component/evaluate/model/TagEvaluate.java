/*
 * One evaluation tag: the server id and text plus a local selected flag that the adapter toggles.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 问卷标签
 */
public class TagEvaluate implements Serializable {

    /**
     * Selectors for EvaluateSubmitBiz.joinTagField, which picks tagId or tagInfo with them.
     */
    public static final int ITEM_TYPE_ID = 0;
    public static final int ITEM_TYPE_INFO = 1;

    @SerializedName("tag_id")
    public String tagId;  //标签id

    @SerializedName("tag_text")
    public String tagInfo;    //标签描述

    /**
     * Has no SerializedName and starts false. It holds only UI selection state.
     */
    public boolean selected = false;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
