/*
 * A one-method interface for reverse geocoding with an HttpCallback; PoiServiceFactory builds the
 * implementation on top of PoiRpcService.
 */
package poiservice;

import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import httpclient.HttpCallback;

/**
 * The map's place service.
 */
public interface PoiService {
    void reverseGeo(ReverseGeoParam param, HttpCallback<ReverseGeoResult> callback);
}
