/*
 * Plain data holder for guidance at one point on the route: branch entries, accessory cameras,
 * camera URLs and traffic notices in lists, plus several integer road attributes. No method is
 * shown, so callers fill and read the public fields directly.
 */
package app.guide2;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;

public class GuidanceInfo
{
    public static class Branch
    {
        public String arrow;
        public String pattern;
        public GeoPoint point;
    }

    public static class TrafficInfo
    {
        public String beginTime;
        public String endTime;
        public String msg;
        public String name;
        public GeoPoint point;
    }

    /**
     * Each list is created empty at construction, so a reader can iterate without a null check
     * even if nothing was added.
     */
    public ArrayList<Branch> br = new ArrayList<>();

    public ArrayList<CameraInfo> routeGuidanceAccessoryPoint = new ArrayList<>();

    public ArrayList<String> cameraUrls = new ArrayList<>();

    public ArrayList<TrafficInfo> trafficInfos = new ArrayList<>();

    public int actionLength;

    public int prevInterDist;

    public int formId;

    public int enterAction;

    public int limheight;

    public int limspeed;

    public int roadWidth;

    public int roadType;

    public int connectLength;

    public String accessoryInfo;

    public int intersection;

    /**
     * Set explicitly to 0, which is also the int default.
     */
    public int ssType = 0;

    public int maxlanes;

    public int minlanes;
}
