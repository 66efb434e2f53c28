/*
 * Checks how LineColorGeneratorUtil splits a polyline at traffic breaks. A break given as a
 * percentage ratio inside a segment becomes a new point, interpolated along that segment. The
 * result goes to the options' inserted points, and the point index map records where each original
 * point landed after the insertions. The routes are three points on the equator, 0.001 degrees
 * apart, so an interpolated longitude reads directly as a ratio.
 */
package com.didi.map.common.utils;

import static org.junit.Assert.assertEquals;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LineStatus;
import com.didi.map.outer.model.PolylineOptions;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineColorGeneratorUtilTest {

    private static PolylineOptions route() {
        return new PolylineOptions().points(Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.001), new LatLng(0, 0.002)));
    }

    private static LineStatus jamFromFirstSegmentAt(int ratio) {
        LineStatus status = new LineStatus();
        // Only the ratio varies between the cases built here. For example, 50 puts the break
        // halfway along the first segment, at longitude 0.0005.
        status.items.add(new LineStatus.Item(0, 1, ratio, 0, 3));
        return status;
    }

    @Test
    public void aTrafficBreakInsideASegmentIsInsertedAndLaterPointsShift() {
        PolylineOptions options = route();

        LineColorGeneratorUtil.genLineColorsWithShapeOffsetRatio(options, jamFromFirstSegmentAt(50));

        // Three original points plus one break make four. The break sits at index 1, between
        // points 0 and 1.
        assertEquals(4, options.getInsertedPoints().size());
        LatLng inserted = options.getInsertedPoints().get(1);
        assertEquals(0.0005, inserted.longitude, 1e-9);
        assertEquals(0.0, inserted.latitude, 1e-9);
        // Point 0 keeps index 0, while points 1 and 2 shift up by one past the inserted break.
        assertEquals(Integer.valueOf(0), options.getPointIndexMap().get(0));
        assertEquals(Integer.valueOf(2), options.getPointIndexMap().get(1));
        assertEquals(Integer.valueOf(3), options.getPointIndexMap().get(2));
    }

    @Test
    public void aBreakOnAnExistingPointAddsNoPoint() {
        PolylineOptions options = route();

        LineColorGeneratorUtil.genLineColorsWithShapeOffsetRatio(options, jamFromFirstSegmentAt(0));

        // A ratio of 0 falls on point 0 itself. No point is added, the inserted list equals the
        // original points, and the index map stays identity.
        assertEquals(options.getPoints(), options.getInsertedPoints());
        assertEquals(Integer.valueOf(1), options.getPointIndexMap().get(1));
        assertEquals(Integer.valueOf(2), options.getPointIndexMap().get(2));
    }

    @Test
    public void twoBreaksInOneSegmentAreInsertedInOrderAndABreakPastTheRouteChangesNothing() {
        PolylineOptions options = route();
        LineStatus status = new LineStatus();
        // Ratios 25 and 75 in the first segment give longitudes 0.00025 and 0.00075. They are
        // inserted in ratio order, so later original points shift up by two.
        status.items.add(new LineStatus.Item(0, 1, 25, 0, 2));
        status.items.add(new LineStatus.Item(0, 1, 75, 0, 3));

        LineColorGeneratorUtil.genLineColorsWithShapeOffsetRatio(options, status);

        assertEquals(5, options.getInsertedPoints().size());
        assertEquals(0.00025, options.getInsertedPoints().get(1).longitude, 1e-9);
        assertEquals(0.00075, options.getInsertedPoints().get(2).longitude, 1e-9);
        assertEquals(Integer.valueOf(3), options.getPointIndexMap().get(1));
        assertEquals(Integer.valueOf(4), options.getPointIndexMap().get(2));

        PolylineOptions untouched = route();
        LineStatus past = new LineStatus();
        // Indexes 3 and 4 lie beyond the three-point route, so no break is made and the inserted
        // list stays empty.
        past.items.add(new LineStatus.Item(3, 4, 50, 0, 3));
        LineColorGeneratorUtil.genLineColorsWithShapeOffsetRatio(untouched, past);
        assertEquals(0, untouched.getInsertedPoints().size());
    }

    @Test
    public void theRatioListEntryReadsEachBreaksStartFromItsTriple() {
        PolylineOptions options = route();

        // one jam (status 3) from point 1 to 2, broken at half of the segment that starts at point 1
        LineColorGeneratorUtil.genLineColorsWithShapeOffsetRatio2(options, Arrays.asList(3, 1, 2), Arrays.asList(50));

        // Half of the segment from 0.001 to 0.002 is 0.0015, placed after original points 0 and 1.
        // Point 1 keeps index 1 and point 2 moves to 3.
        assertEquals(4, options.getInsertedPoints().size());
        assertEquals(0.0015, options.getInsertedPoints().get(2).longitude, 1e-9);
        assertEquals(Integer.valueOf(1), options.getPointIndexMap().get(1));
        assertEquals(Integer.valueOf(3), options.getPointIndexMap().get(2));
    }
}
