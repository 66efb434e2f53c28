package com.didi.hawiinav.core.engine.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.swig.TrafficJamTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import traffic.TrafficEvent;

@RunWith(RobolectricTestRunner.class)
public class TrafficSectionDataHelperTest {

    @Test
    public void jamCausesAreSortedIntoPlaceFacilityAndIncidentJams() {
        assertEquals(3, TrafficSectionDataHelper.getJamTypeCode(TrafficJamTypeEnum.TRAFFIC_JAM_SCHOOL));
        assertEquals(15, TrafficSectionDataHelper.getJamTypeCode(TrafficJamTypeEnum.TRAFFIC_JAM_POI_MARKET));
        assertEquals(-1, TrafficSectionDataHelper.getJamTypeCode(TrafficJamTypeEnum.TRAFFIC_JAM_ACCIDENT));
        assertEquals(-1, TrafficSectionDataHelper.getJamTypeCode(null));
        assertTrue(TrafficSectionDataHelper.isRoadFacilityJam(TrafficJamTypeEnum.TRAFFIC_JAM_LIGHT));
        assertFalse(TrafficSectionDataHelper.isRoadFacilityJam(TrafficJamTypeEnum.TRAFFIC_JAM_ACCIDENT));
        assertTrue(TrafficSectionDataHelper.isIncidentJam(TrafficJamTypeEnum.TRAFFIC_JAM_PUDDLE));
        assertEquals("约2次", TrafficSectionDataHelper.formatPassCount(2));
        assertEquals("超过3次", TrafficSectionDataHelper.formatPassCount(4));
        assertEquals("即将通过", TrafficSectionDataHelper.formatPassCount(0));
    }

    @Test
    public void aPlaceSectionWithoutItsPlaceKeepsOnlyItsFlags() {
        TrafficEvent section = TrafficSectionDataHelper.createPoiSection(7, null);
        assertNull(section.getPosition());
    }
}
