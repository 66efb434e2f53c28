/*
 * Describes one scanned Wi-Fi access point as public fields set by its constructor. toJson turns
 * it into a JSON object string whose keys match the field names.
 */
package com.didichuxing.bigdata.dp.locsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data that the location SDK collects about the device's surroundings.
 */
public class LocDataDef {

    /**
     * One Wi-Fi access point of a scan: its BSSID (mac), name, signal level, how long ago it was
     * seen (time_diff, milliseconds) and whether the device is connected to it.
     */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        public long time_diff;
        public boolean connect;

        /**
         * The timeDiff argument lands in time_diff, which is both the field and the JSON key that
         * toJson writes.
         */
        public LocWifiInfo(String mac, String ssid, int level, long timeDiff, boolean connect) {
            this.mac = mac;
            this.ssid = ssid;
            this.level = level;
            this.time_diff = timeDiff;
            this.connect = connect;
        }

        /**
         * A null mac or ssid leaves its key out, since JSONObject.put drops a key given null. The
         * catch only keeps a put failure from escaping, and any keys after a failed one are then
         * missing.
         */
        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", mac);
                json.put("ssid", ssid);
                json.put("level", level);
                json.put("time_diff", time_diff);
                json.put("connect", connect);
            } catch (JSONException ignore) {
            }
            return json.toString();
        }
    }
}
