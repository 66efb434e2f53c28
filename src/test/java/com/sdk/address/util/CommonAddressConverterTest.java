/*
 * Converts a recommendation result into common addresses and back. A home place with base info
 * becomes one entry with type 3, the localized name and the result's search id, while a place
 * without base info is dropped.
 */
package com.sdk.address.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonAddressConverterTest {

    @Test
    public void recommendedHomeBecomesACommonAddressAndAPlaceWithoutBaseInfoIsDropped() {
        RpcRecSug sug = new RpcRecSug();
        sug.search_id = "s-7";
        sug.home_poi = new RpcPoi();
        sug.home_poi.base_info = new RpcPoiBaseInfo();
        sug.home_poi.base_info.displayname = "Elm Street 5";
        sug.home_poi.base_info.lat = 39.9;
        sug.home_poi.base_info.lng = 116.3;
        sug.home_poi.searchId = "old";
        sug.company_poi = new RpcPoi();

        RpcCommon common = CommonAddressConverter.buildCommonAddresses(
                id -> RuntimeEnvironment.getApplication().getString(id), sug);

        assertEquals(1, common.commonAddresses.size());
        RpcCommonPoi home = common.commonAddresses.get(0);
        assertEquals(3, home.type);
        assertEquals("Home", home.name);
        // The search id comes from the result, not the "old" one stored on the place.
        assertEquals("s-7", home.searchId);
        assertEquals("Elm Street 5", CommonAddressConverter.toRpcPoi(home).base_info.displayname);
        // Converting back keeps the display name and longitude; the delta of 0 demands an exact
        // match.
        assertEquals(116.3, CommonAddressConverter.toRpcPoi(home).base_info.lng, 0);
        assertNull(CommonAddressConverter.toCommonPoi(sug.company_poi));
    }
}
