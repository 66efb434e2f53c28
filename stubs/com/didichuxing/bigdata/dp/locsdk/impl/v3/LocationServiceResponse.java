/*
 * Stand-in for the location engine's native (swig) network location answer, whose native half is
 * not here: the server's candidate positions, read from its JSON.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LocationServiceResponse {
    public List<location_info_t> locations = new ArrayList<>();

    /**
     * The answer in the body, null when it is not one.
     */
    public static LocationServiceResponse fromJson(String body) {
        try {
            JSONObject json = new JSONObject(body);
            LocationServiceResponse response = new LocationServiceResponse();
            JSONArray array = json.optJSONArray("locations");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                location_info_t location = new location_info_t();
                location.lat_gcj = item.optDouble("lat_gcj");
                location.lon_gcj = item.optDouble("lon_gcj");
                location.accuracy = (float) item.optDouble("accuracy");
                location.confidence = (float) item.optDouble("confidence");
                location.transprob = (float) item.optDouble("transprob");
                response.locations.add(location);
            }
            return response;
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
