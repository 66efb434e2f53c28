/*
 * Gson-mapped holder for the out-of-line part of a parking check: a status and region data, both
 * kept as raw strings, plus a debug toString.
 */
package app.dortavik.data;

import com.google.gson.annotations.SerializedName;

/**
 * 线外区域数据
 */
public class DortaVikOutParkLineData {
    @SerializedName("park_line_status")
    public String mParkLineStatus;

    @SerializedName("out_park_region_data")
    public String mParkRegionData;

 
    @Override
    public String toString() {
        return "DortaVikOutParkLineData{" +
                "mParkLineStatus=" + mParkLineStatus +
                ", mParkRegionData='" + mParkRegionData + '\'' +
                '}';
    }
}
