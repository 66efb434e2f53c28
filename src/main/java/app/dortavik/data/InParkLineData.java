/*
 * Describes one in-line section with ids, a status, a start and end index, and fractional ratios.
 * Gson can fill it through the annotations, or fromJson can build it by hand from the same keys.
 */
package app.dortavik.data;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 线内数据区域
 */
public class InParkLineData {
    @SerializedName("section_id")
    public int mSectionId;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("start_index")
    public int mStartIndex;
    @SerializedName("end_index")
    public int mEndIndex;
    @SerializedName("start_ratio")
    public float mStartRatio;
    @SerializedName("end_ratio")
    public float mEndRatio;

    /**
     * Returns null for null input. Keys that are missing or of the wrong type fall back to
     * org.json defaults instead of throwing.
     */
    public static InParkLineData fromJson(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        final InParkLineData ret = new InParkLineData();
        ret.mSectionId = jsonObject.optInt("section_id");
        ret.mStatus = jsonObject.optInt("status");
        ret.mStartIndex = jsonObject.optInt("start_index");
        ret.mEndIndex = jsonObject.optInt("end_index");
        // optDouble yields NaN for a missing key, so a missing ratio becomes Float.NaN rather than
        // 0, unlike the int fields.
        ret.mStartRatio = (float) jsonObject.optDouble("start_ratio");
        ret.mEndRatio = (float) jsonObject.optDouble("end_ratio");
        return ret;
    }
  
    @Override
    public String toString() {
        return "DortaVikInParkLineData{" +
                "mSectionId=" + mSectionId +
                ", mStatus=" + mStatus +
                ", mStartIndex=" + mStartIndex +
                ", mEndIndex=" + mEndIndex +
                ", mStartRatio=" + mStartRatio +
                ", mEndRatio=" + mEndRatio +
                '}';
    }
}
