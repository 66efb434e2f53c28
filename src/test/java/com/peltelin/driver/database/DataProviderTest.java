/*
 * Registers DataProvider under its authority before each test and exercises it only through the
 * ContentResolver, as other components would. The tests cover a full insert, update, query and
 * delete cycle on one table, the answers to a path the provider does not know, and a check that
 * each of the five paths has its own table and reports inserted rows to observers.
 */
package com.peltelin.driver.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    private static final Uri POI = Uri.parse("content://" + DataProvider.AUTHORITY + "/tbl_poi_history");
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Without this, resolver calls to the authority would reach no provider.
        Robolectric.setupContentProvider(DataProvider.class, DataProvider.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void insertQueryUpdateDeleteThroughResolver() {
        ContentValues values = new ContentValues();
        values.put("content", "Airport");
        // A non-null row URI means the provider accepted the path and wrote the row.
        Uri row = resolver.insert(POI, values);
        assertNotNull(row);

        values.put("content", "Station");
        // A null selection matches every row, and the count is 1 because the table holds only the
        // row just inserted.
        assertEquals(1, resolver.update(POI, values, null, null));
        try (Cursor c = resolver.query(POI, new String[]{"content"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Station", c.getString(0));
        }
        assertEquals(1, resolver.delete(POI, null, null));
    }

    @Test
    public void unknownPathIsRefused() {
        Uri other = Uri.parse("content://" + DataProvider.AUTHORITY + "/other");
        // An unknown path does not throw: insert and query return null, and delete reports zero
        // rows.
        assertNull(resolver.insert(other, new ContentValues()));
        assertNull(resolver.query(other, null, null, null, null));
        assertEquals(0, resolver.delete(other, null, null));
    }

    /** Each of the five paths reads and writes its own table; an insert tells the observers its row. */
    @Test
    public void eachPathKeepsItsOwnTableAndAnInsertIsNotified() {
        String[] paths = {"tbl_announce", "tbl_order_track", "tbl_poi_history", "tbl_order_track_n", "hot_map_poi_history"};
        java.util.List<Uri> changed = new java.util.ArrayList<>();
        // Observing the authority root with descendants set to true catches the change URI of a
        // row under any path.
        resolver.registerContentObserver(Uri.parse("content://" + DataProvider.AUTHORITY), true,
                new android.database.ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changed.add(uri);
                    }
                });
        for (String path : paths) {
            ContentValues values = new ContentValues();
            values.put("content", path);
            Uri row = resolver.insert(Uri.parse("content://" + DataProvider.AUTHORITY + "/" + path), values);
            // Lets any notification posted to the main looper reach the observer before the check.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The last notified URI must be the very row URI that insert returned.
            assertEquals(row, changed.get(changed.size() - 1));
        }
        for (String path : paths) {
            try (Cursor c = resolver.query(Uri.parse("content://" + DataProvider.AUTHORITY + "/" + path),
                    new String[]{"content"}, null, null, null)) {
                // Exactly one row, holding its own path name, per path; a table shared by several
                // paths would hold more.
                assertEquals(1, c.getCount());
                c.moveToFirst();
                assertEquals(path, c.getString(0));
            }
        }
    }
}
