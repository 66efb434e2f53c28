/*
 * Checks address helpers: the home-or-company parameter check and the order of its failures,
 * trimming of a city suffix, the choice of the departure pair, and the city comparison.
 */
package com.sdk.address.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddressUtilsTest {

    /**
     * Builds a parameter whose user callback reports a fixed uid, the given token and an empty
     * phone, with the given map type and address type.
     */
    private static AddressParam param(String token, String mapType, int addressType) {
        AddressParam param = new AddressParam();
        param.getUserInfoCallback = new df0.UserInfoCallback() {
            @Override
            public String getUid() {
                return "u1";
            }

            @Override
            public String getToken() {
                return token;
            }

            @Override
            public String getPhone() {
                return "";
            }
        };
        param.mapType = mapType;
        param.addressType = addressType;
        return param;
    }

    /**
     * Turns the check into a value, null when it passes and the exception message otherwise, so
     * each case fits one assertEquals.
     */
    private static String failure(AddressParam param, RpcPoi poi) {
        try {
            AddressUtils.checkHomeOrCompanyParam(param, poi);
            return null;
        } catch (AddressException e) {
            return e.getMessage();
        }
    }

    @Test
    public void homeOrCompanyNeedsTokenMapTypeAHomeOrCompanyTypeAndAPlace() {
        RpcPoi poi = new RpcPoi();
        assertEquals(null, failure(param("t", "gmap", AddressParam.ADDRESS_TYPE_HOME), poi));
        // An empty token is reported with the same "is null" message as a missing one.
        assertEquals("AddressParam.token is null", failure(param("", "gmap", AddressParam.ADDRESS_TYPE_HOME), poi));
        assertEquals("AddressParam.mapType is null", failure(param("t", null, AddressParam.ADDRESS_TYPE_COMPANY), poi));
        // START is neither home nor company, so the check rejects it; only the start of the
        // message is fixed.
        assertTrue(failure(param("t", "gmap", AddressParam.ADDRESS_TYPE_START), poi).startsWith("AddressParam.addressType illegal"));
        // With a valid token, map type and company type, a null place is the only failure left.
        assertEquals("Address is null", failure(param("t", "gmap", AddressParam.ADDRESS_TYPE_COMPANY), null));
    }

    @Test
    public void citySuffixIsCutOnlyFromNamesLongerThanTwo() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("北京", AddressUtils.trimCitySuffix(context, "北京市"));
        // A two-character name keeps the same last character that was cut from the three-character
        // name; null gives an empty string.
        assertEquals("沙市", AddressUtils.trimCitySuffix(context, "沙市"));
        assertEquals("", AddressUtils.trimCitySuffix(context, null));
    }

    @Test
    public void departureIsTheFirstStartPairWithAPlace() {
        SolmeLioPointPair empty = new SolmeLioPointPair(null);
        empty.addressType = 1;
        SolmeLioPointPair start = new SolmeLioPointPair(new RpcPoi());
        start.addressType = 1;
        ArrayList<SolmeLioPointPair> pairs = new ArrayList<>();
        pairs.add(empty);
        pairs.add(start);
        // Both pairs carry addressType 1, so the first pair is skipped only because its place is
        // null.
        assertSame(start, AddressUtils.findDeparturePair(pairs));

        RpcCity a = new RpcCity();
        a.cityId = 1;
        a.name = "Beijing";
        RpcCity b = new RpcCity();
        b.cityId = 1;
        b.name = "BEIJING";
        // The same cityId with names that differ only in case counts as the same city; a null city
        // never matches.
        assertTrue(AddressUtils.isSameCity(a, b));
        assertFalse(AddressUtils.isSameCity(a, null));
    }
}
