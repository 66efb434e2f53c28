/*
 * Adapts a native engine created as "VecBind" to the map's route-binding interface. setRoute hands
 * the Mercator route to the engine. bindPos snaps a GPS fix onto that route, converts the attached
 * point to Mercator and asks the engine for an offset rate. The engine is initialised in the
 * constructor and destroyed on finalization.
 */
package j3;

import a3.CoordPoint;
import b3.NativeEngine;
import ca.NavigationAttachResult;
import com.didi.hawiinav.common.utils.CoordUtils;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class VecBindRouteEngine implements DidiMapExt.RouteBindEngine {
    public final NativeEngine engine;

    public VecBindRouteEngine() {
        engine = new NativeEngine("VecBind");
        engine.init();
    }

    @Override
    public void setRoute(ArrayList<DidiMapExt.Mercator> routePointList) {
        engine.setRoutePoints(routePointList);
    }

    @Override
    public DidiMapExt.BindPos bindPos(LatLng gpsPos, float direction, float locationAccuracy, float velocity, long timeStamp) {
        // in carries the raw fix; out is read after attach fills it.
        NavigationAttachResult in = new NavigationAttachResult();
        in.attached = new LatLng(gpsPos.latitude, gpsPos.longitude);
        in.direction = direction;
        in.locationAccuracy = locationAccuracy;
        in.velocity = velocity;
        in.timeStamp = timeStamp;
        NavigationAttachResult out = new NavigationAttachResult();
        boolean ret = engine.attach(in, out);
        CoordPoint attached = CoordUtils.toMercator(out.attached);
        DidiMapExt.BindPos pos = new DidiMapExt.BindPos();
        // A failed attach forces index -1, and getOffsetRate then receives that -1; bindOk comes
        // separately from isValidAttach.
        pos.index = ret ? out.prePointIndex : -1;
        pos.shapeOffset = out.shapeOffset;
        pos.pos = new DidiMapExt.Mercator();
        pos.pos.latitude = attached.latitude;
        pos.pos.longitude = attached.longitude;
        pos.bindOk = out.isValidAttach;
        pos.heading = out.direction;
        pos.offsetRate = engine.getOffsetRate(pos.pos, pos.index, pos.shapeOffset);
        return pos;
    }

    /**
     * Here native cleanup is tied to garbage-collector finalization, which has no guaranteed
     * timing.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        engine.destroy();
    }
}
