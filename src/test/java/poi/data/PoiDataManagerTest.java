/*
 * Tests PoiDataManager in two ways. Through its own init, no database opens, so every read returns
 * null. With DAOs from a plain greenDAO dev session set by hand, inserts, filtered searches,
 * per-city lists, deletes and listing can be checked.
 */
package poi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import dao.DaoMaster;
import dao.DaoSession;

import org.greenrobot.greendao.DaoException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoiDataManagerTest {

    private static PoiDataBaseEntity poi(String id, String name, int requestCityId, int type, String phone) {
        PoiDataBaseEntity poi = new PoiDataBaseEntity();
        poi.setPoiId(id);
        poi.setDisplayName(name);
        poi.setRequestCityId(requestCityId);
        poi.setAddressType(type);
        poi.setPhoneNum(phone);
        return poi;
    }

    @Test
    public void withoutTheEncryptedDatabaseItStoresNothingAndReadsNull() {
        PoiDataManager manager = new PoiDataManager();
        // The encrypted database needs SQLCipher, which the app does not carry: init leaves both DAOs unset.
        manager.init(RuntimeEnvironment.getApplication());
        manager.insertPoi(poi("a", "Airport", 1, 1, "138"));
        // Reads return null rather than an empty list while the DAOs are unset, and the insert
        // before them is dropped without an error.
        assertNull(manager.getAllPois());
        assertNull(manager.getSingleCityData(1));
    }

    @Test
    public void queriesSelectByCityTypeAndPhoneAndACityLoadsItsPlaces() {
        Context context = RuntimeEnvironment.getApplication();
        // Opens an unencrypted dev session whose DAOs are set on the manager directly, bypassing
        // init.
        DaoSession session = DaoMaster.newDevSession(context, "poi_data_manager_test.db");
        PoiDataManager manager = new PoiDataManager();
        manager.poiDao = session.getPoiDataBaseEntityDao();
        manager.singleCityDao = session.getSingleCityDataEntityDao();
        // The four places are chosen so that each filter shuts one out: b differs in type, c in
        // name and phone, and d in city.
        manager.insertPois(Arrays.asList(poi("a", "North Airport", 1, 1, "138"), poi("b", "Airport Hotel", 1, 2, "138"),
                poi("c", "Station", 1, 1, "139"), poi("d", "Airport", 2, 1, "138")));
        manager.insertOrReplaceSingleCityData(new SingleCityData(1L, 10, 30, "s1"));
        manager.insertOrReplaceSingleCityData(new SingleCityData(2L, 10, 20, "s2"));

        // Only a matches city 1, type 1, a name containing Airport and phone 138; "North Airport"
        // matching shows the name match is not exact.
        List<PoiDataBaseEntity> found = manager.searchPois(1, 1, "Airport", "138");
        assertEquals(1, found.size());
        assertEquals("a", found.get(0).getPoiId());
        // City 2 lists only d, the one place whose requesting city is 2.
        List<PoiDataBaseEntity> cityPlaces = manager.getSingleCityData(2).getPois();
        assertEquals(1, cityPlaces.size());
        assertEquals("d", cityPlaces.get(0).getPoiId());

        // Removes a and c, the type 1 places of city 1, which leaves b.
        manager.deletePoisByCityAndType(1, 1);
        assertEquals(1, manager.getPoisByCityId(1).size());
        assertEquals("b", manager.getPoisByCityId(1).get(0).getPoiId());
        List<SingleCityData> cities = manager.getAllSingleCityData();
        assertEquals(Long.valueOf(2), cities.get(0).getId());

        try {
            // A city built with new, not loaded through a session, throws DaoException when asked
            // for its places.
            new SingleCityData(3L, 0, 0, null).getPois();
            throw new AssertionError("a detached city loaded places");
        } catch (DaoException expected) {
            // no session to load through
        }
    }
}
