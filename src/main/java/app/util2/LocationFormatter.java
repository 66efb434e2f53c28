/*
 * Reads the last known location from the location manager and writes it as one comma-separated
 * line. The fields are latitude, longitude, precision, altitude, speed, angle, timestamp, a mock
 * flag and an optional filter name.
 */
package app.util2;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class LocationFormatter {
    public String formatLocation(Context context) {
        // A null context gives null, unlike a missing location, which gives an empty string.
        if (context == null) return null;
        DIDILocation location = DIDILocationManager.fiftyninewfximhtw(context).fiftynineiwnxg();
        StringBuilder sb = new StringBuilder();
        if (location != null) {
            double lat = location.fiftyninewfximhtw();
            double lng = location.fiftynineqlabfm();
            double precision = location.fiftyninewsdremq();
            double altitude = location.fiftyninendqqf();
            double speed = location.fiftyninegazqxbo();
            double angle = location.fiftyninehdpar();
            long timestamp = location.fiftyninefukef();
            int mockState = location.fiftyninebyngyk();
            sb.append(lat).append(",");
            sb.append(lng).append(",");
            sb.append(precision).append(",");
            sb.append(altitude).append(",");
            sb.append(speed).append(",");
            sb.append(angle).append(",");
            sb.append(timestamp).append(",");
            // Any positive mock state writes M, and zero or negative writes N, so a present
            // location always yields eight fields, e.g.
            // lat,lng,precision,altitude,speed,angle,timestamp,N.
            if (mockState > 0) {
                sb.append("M");
            }else{
                sb.append("N");
            }
            String filterName = location.fiftyninenrmbull();
            // The name is added, with its own comma, only when it is non-null, making a ninth
            // field.
            if(filterName!=null){
                sb.append(",");
                sb.append(filterName);
            }
        }
        return sb.toString();
    }
}
