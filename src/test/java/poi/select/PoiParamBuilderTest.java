/*
 * Checks how PoiParamBuilder turns input objects into request params. A ReverseGeoParam is built
 * from a product id and one position, and a SolmeLioParam for the address page from an address
 * type, ids, and start and end places.
 */
package poi.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import poi.input.PoiLocation;
import poi.input.PoiSelectInput;
import poi.input.ReverseGeoInput;

@RunWith(RobolectricTestRunner.class)
public class PoiParamBuilderTest {

    @Test
    public void reverseGeoTakesTheCoordinateTypeOfThePositionAndDropsAProductThatIsNoNumber() {
        // A gps fix gives wgs84, the product string "260" parses to 260, and the accuracy 12f is
        // sent as the text "12.0".
        ReverseGeoParam wgs = PoiParamBuilder.buildReverseGeoParam(
                new ReverseGeoInput("260", "key", "caller", new PoiLocation(39.9, 116.3, 12f, "gps", 4)));
        assertEquals("wgs84", wgs.coordinate_type);
        assertEquals(260, wgs.productid);
        assertEquals(39.9, wgs.targetAddress.lat, 0);
        // Current and target address are separate objects built from the same position, so
        // changing one leaves the other as it was.
        assertNotSame(wgs.currentAddress, wgs.targetAddress);
        assertEquals("12.0", wgs.userLocAccuracy);

        ReverseGeoParam gcj = PoiParamBuilder.buildReverseGeoParam(
                new ReverseGeoInput("car", null, null, new PoiLocation(39.9, 116.3, 5f, "network", 1)));
        assertEquals("gcj02", gcj.coordinate_type);
        assertEquals(0, gcj.productid);

        // With no position, neither an address nor a coordinate type is set.
        ReverseGeoParam none = PoiParamBuilder.buildReverseGeoParam(new ReverseGeoInput(null, null, null, null));
        assertNull(none.currentAddress);
        assertNull(none.coordinate_type);
    }

    @Test
    public void theAddressPageSearchesFromTheStartPlaceAndHintsByAddressType() {
        RpcPoiBaseInfo start = new RpcPoiBaseInfo();
        start.city_id = 1;
        RpcPoi startPoi = new RpcPoi(start);
        // Address type 2 selects the end-address page with a "Where to?" hint, searching around
        // the start place and in its city.
        PoiSelectInput input = new PoiSelectInput(2, "260", "key", "caller", startPoi, null, null);
        SolmeLioParam<Object, RpcCity> param = PoiParamBuilder.buildSolmeLioParam(input);
        assertEquals(SolmeLioParam.ADDRESS_TYPE_END, param.addressType);
        assertEquals("Where to?", param.searchHint);
        assertSame(start, param.searchTargetAddress);
        assertEquals(1, param.city_id);
        assertEquals("gcj02", param.coordinateType);
        // No end place: the driver's position stands for it.
        assertSame(param.currentAddress, param.endPoiAddressPair.rpcPoi.base_info);

        // Type 7 falls back to the start-address page, with no hint, and searches around the
        // driver's own position.
        PoiSelectInput other = new PoiSelectInput(7, null, null, null, null, null, null);
        SolmeLioParam<Object, RpcCity> otherParam = PoiParamBuilder.buildSolmeLioParam(other);
        assertEquals(SolmeLioParam.ADDRESS_TYPE_START, otherParam.addressType);
        assertNull(otherParam.searchHint);
        assertSame(otherParam.currentAddress, otherParam.searchTargetAddress);
    }
}
