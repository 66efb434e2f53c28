/*
 * Gson model with four price strings read from "pos1" to "pos4". Their "" initialisers mean an
 * absent key leaves a field empty rather than null. toString labels the output "PriceInfo".
 */
package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

public class BroadOrderPriceInfo {
    @SerializedName("pos1")
    public String position1 = "";
    @SerializedName("pos2")
    public String position2 = "";
    @SerializedName("pos3")
    public String position3 = "";
    @SerializedName("pos4")
    public String position4 = "";

    @Override
    public String toString() {
        return "PriceInfo{" +
                "position1='" + position1 + '\'' +
                ", position2='" + position2 + '\'' +
                ", position3='" + position3 + '\'' +
                ", position4='" + position4 + '\'' +
                '}';
    }
}
