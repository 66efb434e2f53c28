/*
 * Holds the outcome of a destination change for an order, built either from a pushed JSON string
 * through fromJson or from an HTTP reply through fromReply. The two paths differ mainly in how the
 * accepted flag is set. Pushed results are always treated as accepted with status 1. Reply results
 * count as accepted only when the server's update status is 1. Stopover points arrive as a JSON
 * string, which fromJson expands into the stopoverPoints list.
 */
package com.peltelin.driver.order_serving.modifydestination.model;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ModifyDestinationResultModel implements Serializable {
    /**
     * Starts as true, so the empty model that fromReply returns for a null reply, or for a reply
     * without data, counts as accepted.
     */
    public boolean isAccept = true;

    @SerializedName("oid")
    public String              oid;
    @SerializedName("tts")
    public String              tts;
    @SerializedName("to_address")
    public String              toAddress;
    @SerializedName("to_poi_id")
    public String              toPoiId;    // 修改目的地的地点id
    @SerializedName("to_lat")
    public double              toLat;      // 修改目的地的地点lat
    @SerializedName("to_lng")
    public double              toLng;      // 修改目的地的地点lng
    @SerializedName("update_type")
    public int                 updateType;
    @SerializedName("update_status")
    public int                 updateStatus;
    @SerializedName("toast")
    public String              toast;

    // 停靠点信息的 JSON 字符串
    @SerializedName("stopover_points_str")
    private String             stopoverPointsJson;
    // 由 stopoverPointsJson 解析得到的停靠点
    @SerializedName("stopover_points")
    public List<StopoverPoint> stopoverPoints;


    public static ModifyDestinationResultModel fromJson(String json) {
        Gson gson = new Gson();
        ModifyDestinationResultModel entity = null;
        try {
            // Any parse failure is swallowed and leaves entity null, so callers only ever see null
            // for bad input.
            entity = gson.fromJson(json, ModifyDestinationResultModel.class);
            if (entity == null) {
                return null;
            }
            // 如果作为 push 推来的，认为都是成功的
            entity.updateStatus = 1;
            entity.isAccept = true;
            // Overwrites whatever Gson read from the stopover_points key. A blank
            // stopover_points_str therefore leaves the list null even when that key held an array.
            entity.stopoverPoints = entity.parseStopoverPoints();
        } catch (Exception ignore) { }
        return entity;
    }

    public static ModifyDestinationResultModel fromReply(ModifyDestinationReplyResponse resp) {
        ModifyDestinationResultModel model = new ModifyDestinationResultModel();
        if (resp != null && resp.data != null) {
            // The reply's own data object is returned and marked, rather than a new model filled
            // from it.
            model = resp.data;
            // 如果作为 http 返回的，认为 updateStatus == 1 的受理了，其它未受理
            model.isAccept = (model.updateStatus == 1);
        }
        return model;
    }

    // 解析停靠点
    public List<StopoverPoint> parseStopoverPoints() {
        // Blank text and an empty array both give null, never an empty list, so callers must
        // handle null.
        if (TextUtil.isBlankText(stopoverPointsJson)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(stopoverPointsJson);
            if (array.length() <= 0) {
                return null;
            }

            List<StopoverPoint> stopoverPoints = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into a string with optString and parsed by Gson on
                // its own.
                stopoverPoints.add(new Gson().fromJson(array.optString(i), StopoverPoint.class));
            }
            return stopoverPoints;
        } catch (Exception ignore) {
            // One failing element discards the whole list and the method returns null.
            Logger2.l().warn("push stopover_points_str parse fail");
        }
        return null;
    }

}
