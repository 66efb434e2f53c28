/*
 * Gson-mapped search area: a radius plus a center point, from JSON keys.
 */
package poi.model;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.RpcPoi;

public class SearchArea {
    @SerializedName("radius")
    public int radius;
    @SerializedName("center_pos")
    public RpcPoi centerPos;
}
