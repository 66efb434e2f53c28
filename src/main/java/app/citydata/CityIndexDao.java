/*
 * Reads and replaces city index rows (id, name, group, tags) through one content URI. Both entry
 * points first open CityIndexDbHelper and rebuild the city_index table when sqlite_master lacks
 * it. If that step throws, queryCities returns null and replaceCities returns without doing
 * anything. queryCities maps each cursor row to a City. replaceCities deletes all rows and
 * batch-inserts the given list on a new thread, so callers get no completion signal.
 */
package app.citydata;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.city.model.City;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityIndexDao {
    public static final String CITY_ID = "cityid";
    public static final String CITY_NAME = "cityName";
    /**
     * Shared with CityIndexDbHelper for both onCreate and on-demand creation. Because of "if not
     * exists", running it again is harmless. cityid defaults to 0 when an insert leaves it out.
     */
    public static final String CREATE_TABLE_CITY_INDEX = "create table if not exists city_index(_id integer primary key autoincrement,cityid int default 0,groupName text,cityName text,tags text);";
    public static final String GROUP_NAME = "groupName";
    public static final String ID_STRING = "_id";
    public static CityIndexDao instance = null;
    public static final String TAGS = "tags";
    /**
     * Queries, deletes and inserts all go through this URI, while replaceCities sends its batch to
     * the bare authority string, so the two must name the same provider.
     */
    public static Uri cityIndexUri = Uri.parse("content://com.didi.gf.driver/city_index");

    /**
     * Returns null only when opening or repairing the table throws. A failed query instead returns
     * the rows read before the failure, possibly an empty list.
     */
    public static List<City> queryCities(Context context) {
        try {
            CityIndexDbHelper dbHelper = new CityIndexDbHelper(context);
            // The drop runs before the create even though the table was just found missing, so it
            // changes nothing here.
            if (!dbHelper.tableExists()) {
                dbHelper.dropCityIndexTable();
                dbHelper.createCityIndexTable();
            }
        } catch (Exception e2) {
            return null;
        }
        Cursor cursor = null;
        List<City> cities = new ArrayList();
        try {
            // No projection, selection or sort order is given, so every column of every row comes
            // back in the provider's order.
            cursor = context.getContentResolver().query(cityIndexUri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    City city = new City();
                    city.cityID = cursor.getInt(cursor.getColumnIndex(CITY_ID));
                    city.cityName = cursor.getString(cursor.getColumnIndex("cityName"));
                    city.groupName = cursor.getString(cursor.getColumnIndex("groupName"));
                    city.tags = cursor.getString(cursor.getColumnIndex("tags"));
                    cities.add(city);
                }
                cursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return cities;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return cities;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Maps a City onto the four column names and leaves out _id, so the table's autoincrement
     * assigns it on insert.
     */
    public static ContentValues toContentValues(City city) {
        ContentValues values = new ContentValues();
        values.put(CITY_ID, Integer.valueOf(city.cityID));
        values.put("cityName", city.cityName);
        values.put("groupName", city.groupName);
        values.put("tags", city.tags);
        return values;
    }

    public static ContentValues buildContentValues(City city) {
        return toContentValues(city);
    }

    /**
     * Returns as soon as the worker thread starts; the delete and inserts happen later. A
     * queryCities call straight after may still see old rows or an empty table. The list is read
     * on that thread, so it should not be changed after the call.
     */
    public static void replaceCities(final Context context, final ArrayList<City> cities) {
        try {
            CityIndexDbHelper dbHelper = new CityIndexDbHelper(context);
            if (!dbHelper.tableExists()) {
                dbHelper.dropCityIndexTable();
                dbHelper.createCityIndexTable();
            }
        } catch (Exception e) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed delete is only logged and the inserts still run, so old and new
                    // rows can end up side by side.
                    context.getContentResolver().delete(CityIndexDao.getCityIndexUri(), null, null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                ArrayList<ContentProviderOperation> operations = new ArrayList();
                Iterator it = cities.iterator();
                while (it.hasNext()) {
                    // Builds one insert per city in list order. An empty list yields an empty
                    // batch after the delete, which leaves the table empty.
                    operations.add(ContentProviderOperation.newInsert(CityIndexDao.getCityIndexUri()).withValues(CityIndexDao.buildContentValues((City) it.next())).build());
                }
                try {
                    context.getContentResolver().applyBatch("com.didi.gf.driver", operations);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Lazily creates one shared instance under the class lock; none of the static methods above
     * need it.
     */
    public static synchronized CityIndexDao getInstance() {
        if (instance == null) {
            instance = new CityIndexDao();
        }
        return instance;
    }

    public static Uri getCityIndexUri() {
        return cityIndexUri;
    }
}
