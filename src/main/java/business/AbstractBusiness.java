/*
 * Gives AssistantBusiness a do-nothing base: each setter and the callback method ignore their
 * arguments, and each getter returns null. A subclass therefore overrides only what it actually
 * supplies, and callers must handle null from anything left unoverridden.
 */
package business;

import com.didi.map.sdk.assistant.business.AssistantBusiness;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import p5.Callback2;

public abstract class AbstractBusiness implements AssistantBusiness {
    @Override
    public void setEnabled(boolean on) {

    }

    @Override
    public void setWakeEnabled(boolean on) {

    }

    /**
     * Neither adding nor removing a callback has any effect here, so no callback registered
     * through this base is ever invoked.
     */
    @Override
    public void registerCallback(boolean add, Callback2 callback) {

    }

    @Override
    public void reset() {

    }

    @Override
    public String getOriginName() {
        return null;
    }

    @Override
    public String getPoiName() {
        return null;
    }

    @Override
    public String getDriverId() {
        return null;
    }

    @Override
    public String getCityId() {
        return null;
    }

    @Override
    public Latlng getLatLng() {
        return null;
    }

    @Override
    public RpcPoiBaseInfo getPoiBaseInfo() {
        return null;
    }
}
