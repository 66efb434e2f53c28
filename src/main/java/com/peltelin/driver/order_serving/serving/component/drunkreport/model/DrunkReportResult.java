/*
 * The answer's data object becomes an empty Data, since Data declares no fields; data stays null
 * only when the answer carries no data.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the driver's drunk-passenger report (dDrunkReport): DrunkReportHelper
 * hands its data on when present.
 */
public class DrunkReportResult extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    /** The result's data; no file reads a field of it. */
    public static class Data {
    }
}
