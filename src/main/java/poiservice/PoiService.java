package poiservice;

import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import httpclient.HttpCallback2;

/**
 * The map's place service.
 */
public interface PoiService {
    void reverseGeo(ReverseGeoParam param, HttpCallback2<ReverseGeoResult> callback);
}
