/*
 * Maps the heat map answer with Gson; only the dispatch centre is read here, and its three strings
 * come straight from the capitalised keys RecType, DistDesc and EtaDesc.
 */
package com.didi.sdk.business.core.hotmap.mode;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The heat map answer (dHeatMap/index): its data, of which the page reads the dispatch centre
 * that the driver is guided to (the keys of foundation.map.hotmap.mode.NHotMapInfo's data).
 */
public class XHotMapInfoResponse extends BaseNetResponse {

    @SerializedName("data")
    public XHotMapInfo xHotMapInfo;

    public static class XHotMapInfo {

        /** The recommended centre to drive to, null when there is none. */
        @SerializedName("DispCenter")
        public DispCenter dispCenter;

        public static class DispCenter {
            /**
             * Kept as the string the server sends; nothing here checks its value.
             */
            @SerializedName("RecType")
            public String recType;

            @SerializedName("DistDesc")
            public String distDesc;

            @SerializedName("EtaDesc")
            public String etaDesc;
        }
    }
}
