/*
 * Checks the bicycle warning logic two ways. JoltBicycleChecker gets warnings through onDataUpdate
 * and fixes through onData, and reports a near warning through onWarningFound; the test waits up
 * to 5 s on a latch for that report. BicycleAlertEvaluator.checkAlert decides for one fix at a
 * time and keeps its state between calls in a BicycleMonitorContext. setUp places one warning at
 * the centre of an 8-character geohash cell and sets a 20 m alert distance and a 60 s break in
 * GeoAlertUtils.
 */
package risk.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.geofence.BicycleAlertEvaluator;
import app.geofence.GeoAlertUtils;
import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.CheckerCallback;
import com.didichuxing.tracklib.model.Location;
import com.google.gson.Gson;
import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import geoutil.GeoHashEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JoltCheckerTest {
    // A warning at the centre of its 8-character cell; a cell is 0.000343 degrees of longitude wide.
    private static final double CELL_WIDTH = 360 / Math.pow(2, 20);
    /**
     * The centre of the warning's cell and its geohash, recomputed in setUp for each test. warns
     * maps that geohash to its single warning, the shape both onDataUpdate and checkAlert take.
     */
    private String warnGeo;
    private double lat;
    private double lng;
    private Map<String, List<DrivingWarnData>> warns;

    @Before
    public void setUp() {
        // As used here, indices 0 and 1 of the decoded bounds are the cell's latitude edges and 2
        // and 3 its longitude edges, so each average is the cell centre.
        double[] cell = GeoHashEncoder.decodeBounds(GeoHashEncoder.encode(39.9, 116.4, 8));
        lat = (cell[0] + cell[1]) / 2;
        lng = (cell[2] + cell[3]) / 2;
        warnGeo = GeoHashEncoder.encode(lat, lng, 8);
        // The warning is built from JSON with Gson and sets only its geohash and type 3; that type
        // comes back as the last part of the first test's report.
        DrivingWarnData warn = new Gson().fromJson("{\"geo\":\"" + warnGeo + "\",\"type\":3}", DrivingWarnData.class);
        warns = Collections.singletonMap(warnGeo, Collections.singletonList(warn));
        // These are static settings in GeoAlertUtils, set again before every test. The first
        // test's approach ends inside 20 m, and the second test's fix at 10 s falls inside the 60
        // s break.
        GeoAlertUtils.setAlertDistance(20);
        GeoAlertUtils.setAlertBreakTime(60);
    }

    @Test
    public void aBikeComingNearAWarningIsReportedWithItsPlaceVersionCityAndType() throws Exception {
        final CountDownLatch reported = new CountDownLatch(1);
        final String[] seen = new String[1];
        JoltBicycleChecker checker = new JoltBicycleChecker(new CheckerCallback<Location>() {
            @Override
            public void onRiskFound(RiskBehavior behavior, List<Location> data) {
            }

            @Override
            public void onWarningFound(String geo, String dataVersion, int cityId, int warnType) {
                seen[0] = geo + "/" + dataVersion + "/" + cityId + "/" + warnType;
                reported.countDown();
            }
        });
        // Warnings must be loaded before fixes arrive. City 1 and version v7 return unchanged in
        // the report, which gives the expected string warnGeo/v7/1/3.
        checker.onDataUpdate(1, "v7", warns);
        // One cell west (about 29 m), then a third of a cell west: coming closer, within 20 m.
        checker.onData(new Location(lat, lng - CELL_WIDTH, 5f, 1000L));
        checker.onData(new Location(lat, lng - CELL_WIDTH / 3, 5f, 3000L));
        // await returns false once 5 s pass with no report, so a missing report fails the test
        // instead of hanging it.
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        assertEquals(warnGeo + "/v7/1/3", seen[0]);
    }

    @Test
    public void noAlertOnTheFirstFixAgainInTheSameCellOrWithinTheBreak() {
        // An 8-character cell holds 20 bits of latitude over 180 degrees, so it is half as tall as
        // it is wide: about 0.000172 degrees, or about 19 m. A fix 0.55 of that height north of
        // the centre passes the cell's edge, which is half a height away, so it lies in the next
        // cell north.
        double cellHeight = 180 / Math.pow(2, 20);
        // One context is carried through the fixes below, so each outcome depends on the ones
        // before it: the earlier distance, the cell that alerted and the time of the alert.
        // Timestamps are in milliseconds. The alert at 3000 is followed 7 s later by the fix at
        // 10000, inside the 60 s break, and 67 s later by the fix at 70000, past it.
        BicycleMonitorContext context = new BicycleMonitorContext();
        // The first fix has no earlier distance to compare, so it only records one.
        assertFalse(BicycleAlertEvaluator.checkAlert(fix(lat, lng - CELL_WIDTH, 1000L), context, warns));
        // About 13 m away, in the warning's cell.
        assertTrue(BicycleAlertEvaluator.checkAlert(fix(lat, lng - CELL_WIDTH * 0.45, 3000L), context, warns));
        // Still in the cell that alerted.
        assertFalse(BicycleAlertEvaluator.checkAlert(fix(lat, lng - CELL_WIDTH * 0.3, 4000L), context, warns));
        // The next cell north, closer again (about 10 m), but within the 60 s after the alert...
        assertFalse(BicycleAlertEvaluator.checkAlert(fix(lat + cellHeight * 0.55, lng, 10000L), context, warns));
        // ...and once they are over.
        assertTrue(BicycleAlertEvaluator.checkAlert(fix(lat + cellHeight * 0.55, lng, 70000L), context, warns));
        // Nothing alerts without warnings.
        assertFalse(BicycleAlertEvaluator.checkAlert(fix(lat, lng, 90000L), new BicycleMonitorContext(),
                Collections.<String, List<DrivingWarnData>>emptyMap()));
    }

    /**
     * Builds a GeoLocation fix for checkAlert from a position and a millisecond timestamp.
     */
    private static GeoLocation fix(double latitude, double longitude, long time) {
        return GeoLocation.builder().latitude(latitude).longitude(longitude).timestamp(time).build();
    }
}
