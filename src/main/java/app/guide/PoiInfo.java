/*
 * A map point of interest with an id, name, address and position, plus equality, copying and a
 * closeness test; copy() and the copy constructor each build a new LatLng from the source position
 * and carry different field sets.
 */
package app.guide;

import com.didi.hawaii.utils.fiftynineliqdg_2;
import com.didi.map.outer.model.LatLng;

import app.geo.GeoMath;
import app.poi.PoiBase;

public class PoiInfo extends PoiBase {
    public LatLng point;
    public String uid = "";
    public String name = "";
    public String addr = "";

    public static final int POITYPE_NORMAL = 0;

    public PoiInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        // Compares name, addr and point only, each through fiftynineliqdg_2.fiftynineiwnxg.
        if (obj instanceof PoiInfo) {
            PoiInfo p = (PoiInfo) obj;
            return fiftynineliqdg_2.fiftynineiwnxg(p.name, name)
                    && fiftynineliqdg_2.fiftynineiwnxg(p.addr, addr)
                    && fiftynineliqdg_2.fiftynineiwnxg(p.point, point);
        }
        return false;
    }

    /**
     * 拷贝uid，name，addr，point字段
     */
    public PoiInfo copy() {
        PoiInfo info = new PoiInfo();
        info.uid = uid;
        info.name = name;
        info.addr = addr;
        if (this.point != null) {
            info.point = new LatLng(this.point);
        }
        return info;
    }

    public boolean isNear(PoiInfo poi, int distInMeter) {
        // False if either point is missing; the limit is inclusive, so a distance equal to
        // distInMeter counts as near.
        return point != null && poi.point != null && GeoMath.distance(point, poi.point) <= distInMeter;
    }

    public PoiInfo(PoiInfo info) {
        // Takes type as well, but not uid, which stays empty.
        this.name = info.name;
        this.addr = info.addr;
        if (info.point != null) {
            this.point = new LatLng(info.point);
        }
        this.type = info.type;
    }
}
