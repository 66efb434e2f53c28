/*
 * Gson-mapped top-level reply of the parking check: an error code and message, a search id, and
 * the in-line and out-line sections. Both sections stay raw strings here, and nothing in this
 * class parses them.
 */
package app.dortavik.data;

import com.google.gson.annotations.SerializedName;

/**
 * 违停检查返回数据
 */
public class DortaVikResponse {
    @SerializedName("errno")
    public int mErrno;
    @SerializedName("errmsg")
    public String mErrMsg;
    @SerializedName("search_id")
    public String mSearchId;
    @SerializedName("in_park_line")
    public String mInParkLine;
    @SerializedName("out_park_line")
    public String mOutParkLine;

   
    @Override
    public String toString() {
        return "DortaVikResponse{" +
                "mErrno=" + mErrno +
                ", mErrMsg='" + mErrMsg + '\'' +
                ", mSearchId='" + mSearchId + '\'' +
                ", mInParkLine=" + mInParkLine +
                ", mOutParkLine=" + mOutParkLine +
                '}';
    }
}
