package com.didichuxing.bigdata.dp.locsdk.impl.v3.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GeoAddressManagerTest {

    private static ReverseGeoResult result(int cityId, String cityName, double lat, double lng) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.lat = lat;
        poi.base_info.lng = lng;
        poi.base_info.city_id = cityId;
        poi.base_info.city_name = cityName;
        ReverseGeoResult result = new ReverseGeoResult();
        result.city_id = cityId;
        result.city_name = cityName;
        result.rego_result = Collections.singletonList(poi);
        return result;
    }

    @Test
    public void theLastAddressIsKeptOnTheDeviceForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        int[] savingConfig = {100, 30, 1, 0, 0, 50_000};
        GeoAddressManager manager = new GeoAddressManager(context, savingConfig);
        assertNull(manager.getLastKnownAddress());

        manager.setLastKnownAddress(result(1, "Beijing", 39.9, 116.3), "test");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Beijing", manager.getLastKnownAddress().city_name);

        GeoAddressManager restarted = new GeoAddressManager(context, savingConfig);
        ReverseGeoResult loaded = restarted.getLastKnownAddress();
        assertEquals(1, loaded.city_id);
        assertEquals(39.9, loaded.rego_result.get(0).base_info.lat, 1e-9);

        int[] notSaving = {100, 30, 0, 0, 0, 50_000};
        assertNull(new GeoAddressManager(context, notSaving).getLastKnownAddress());
    }
}
