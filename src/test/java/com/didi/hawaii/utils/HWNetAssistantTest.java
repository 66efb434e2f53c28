package com.didi.hawaii.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import didihttp.Request;
import didihttp.StatisticalContext;
import didihttp.StatisticalDetail;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HWNetAssistantTest {

    @Test
    public void onlyRouteRequestsAreFormatted() {
        StatisticalDetail detail = new StatisticalDetail(100, 180, 100, 110, 110, 130, 130, 150, 150, 160, 160, 180);
        StatisticalContext route = new StatisticalContext(new Request("https://backend/didiroute/plan?x=1"), 1, 80, 5, 75, 0,
                Collections.singletonList(detail));
        StatisticalContext other = new StatisticalContext(new Request("https://backend/order/list"), 0, 10, 1, 9, 0,
                Collections.<StatisticalDetail>emptyList());

        String log = HWNetAssistant.formatStatistics(route);
        assertTrue(log, log.startsWith("url:https://backend/didiroute/plan?x=1 cost:80 transTime:75 waitTime:5 state:0 retry:1 detail: cost:80st:100"));
        assertTrue(log, log.contains(" dnsTime:10 ") && log.contains(" HandShake:20 "));
        assertEquals("", HWNetAssistant.formatStatistics(other));
        assertEquals("", HWNetAssistant.formatStatistics(null));
    }
}
