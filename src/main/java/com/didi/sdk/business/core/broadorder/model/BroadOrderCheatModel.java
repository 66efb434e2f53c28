/*
 * Records how a tap was made, with its tool type and raw screen coordinates, plus an operation
 * type and a grab scene. toString turns these into a JSON string. The three setters return this so
 * calls can be chained.
 */
package com.didi.sdk.business.core.broadorder.model;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷单模型
 */
public class BroadOrderCheatModel {
    /**
     * 未知类型
     */
    public static final int OP_UNKNOWN = 0;
    /**
     * 下拉刷新
     */
    public static final int OP_PULL_TO_REFRESH = 1;
    /**
     * 重试类型
     */
    public static final int OP_RETRY = 2;
    /**
     * 调整排序类型
     */
    public static final int OP_SORT_TYPE_CHANGED = 3;
    /**
     * 没有更多数据
     */
    public static final int OP_REFRESH_ON_NO_MORE = 4;
    /**
     * 选择预约时间
     * 取消预约时间
     */
    public static final int OP_REFRESH_ON_RESERVE_TIME_CHANGED = 5;
    /**
     * 选择预约上车地点
     * 取消预约上车地点
     */
    public static final int OP_REFRESH_ON_RESERVE_POI_CHANGED = 6;

    /**
     * Pointer tool type as MotionEvent reports it; 0 until a setter runs.
     */
    public int type = 0;
    /**
     * Raw coordinates, relative to the screen rather than the view, when filled by
     * fromMotionEvent.
     */
    public float touchX, touchY;
    /**
     * One of the OP_ constants; it stays OP_UNKNOWN unless a caller assigns it.
     */
    public int operateType = OP_UNKNOWN;
    public int grabScene = 0;

    /**
     * Copies only the tool type and the coordinates. The receiver's operateType and grabScene are
     * left as they were.
     */
    public BroadOrderCheatModel copyFrom(@NonNull BroadOrderCheatModel model) {
        this.type = model.type;
        this.touchX = model.touchX;
        this.touchY = model.touchY;
        return this;
    }

    /**
     * Reads pointer index 0 only, so a multi-touch event records just its first pointer.
     */
    public BroadOrderCheatModel fromMotionEvent(@NonNull MotionEvent event) {
        this.type = event.getToolType(0);
        this.touchX = event.getRawX();
        this.touchY = event.getRawY();
        return this;
    }

    public BroadOrderCheatModel setTapInfo(int type, float touchX, float touchY) {
        this.type = type;
        this.touchX = touchX;
        this.touchY = touchY;
        return this;
    }

    @Override
    public String toString() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("tap_point_x", touchX);
            jsonObj.put("tap_point_y", touchY);
            jsonObj.put("tap_tool_type", type);
            jsonObj.put("grab_scene", grabScene);
            // Example: with operateType 0 the JSON holds four keys; with OP_RETRY it gains
            // "operate_type":2.
            if (operateType != OP_UNKNOWN) {
                jsonObj.put("operate_type", operateType);
            }
        } catch (JSONException e) {
            // ignore
        }

        // If put throws, for example on a NaN coordinate, the keys already added are still
        // returned.
        return jsonObj.toString();
    }
}
