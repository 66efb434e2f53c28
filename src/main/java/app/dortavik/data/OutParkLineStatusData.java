/*
 * Status of one parking line, a line id and a status code, mapped by Gson or built by hand through
 * fromJson from the same keys.
 */
package app.dortavik.data;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 路线停车状态
 */
public class OutParkLineStatusData {
    @SerializedName("line_id")
    public int mLineId;
    @SerializedName("status")
    public int mStatus;


    /**
     * Returns null for null input. A missing key leaves its field at 0 through optInt.
     */
    public static OutParkLineStatusData fromJson(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        final OutParkLineStatusData ret = new OutParkLineStatusData();
        ret.mLineId = jsonObject.optInt("line_id");
        ret.mStatus = jsonObject.optInt("status");
        return ret;
    }

    @Override
    public String toString() {
        return "DortaVikOutParkLineStatusData{" +
                "mLineId=" + mLineId +
                ", mStatus=" + mStatus +
                '}';
    }
}
