/*
 * Stand-in for the location engine's native (swig) network location request, whose native half
 * is not here: the Wi-Fi access points and cells around, serialized as JSON.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LocationServiceRequest {
    public List<LocDataDef.LocWifiInfo> wifis = new ArrayList<>();
    public cell_info_t cell = new cell_info_t();
    public int valid_flag;

    public byte[] serialize() {
        JSONObject json = new JSONObject();
        try {
            JSONArray wifiArray = new JSONArray();
            for (LocDataDef.LocWifiInfo wifi : wifis) {
                wifiArray.put(new JSONObject(wifi.toJson()));
            }
            json.put("wifis", wifiArray);
            json.put("cell", cellJson(cell));
            json.put("valid_flag", valid_flag);
        } catch (JSONException ignore) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JSONObject cellJson(cell_info_t cell) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mcc", cell.mcc);
        json.put("mnc", cell.mnc_sid);
        json.put("lac", cell.lac_nid);
        json.put("cellid", cell.cellid_bsid);
        json.put("rssi", cell.rssi);
        JSONArray neighbours = new JSONArray();
        for (cell_info_t neighbour : cell.neighcells) {
            neighbours.put(cellJson(neighbour));
        }
        json.put("neighcells", neighbours);
        return json;
    }
}
