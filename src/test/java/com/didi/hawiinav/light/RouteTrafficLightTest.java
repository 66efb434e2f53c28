package com.didi.hawiinav.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.LightUpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteTrafficLightTest {

    @Test
    public void aLightAheadIsShownCountingDownItsStageAndHiddenWhenPassed() {
        final List<Integer> actions = new ArrayList<>();
        final List<LightUpdateInfo> infos = new ArrayList<>();
        RouteTrafficLight light = new RouteTrafficLight(2);
        light.setListener((type, info) -> {
            actions.add(type);
            infos.add(info);
        });
        TrafficLightCountdownData.TrafficLightPhase phase = new TrafficLightCountdownData.TrafficLightPhase();
        phase.timeStart = 0;
        phase.timeEnd = 24 * 60;
        phase.cycle = 60;
        phase.greenTime = 30;
        phase.redTime = 30;
        TrafficLightCountdownData data = new TrafficLightCountdownData();
        data.type = 0;
        data.version = "2.0";
        data.phaseList = Collections.singletonList(phase);
        data.targetPosLatlng = new LatLng(39.9, 116.4);

        light.onLightUpdate(new TrafficLightState(data, 1));
        shadowOf(Looper.getMainLooper()).idle();

        // the last status is hidden first, then the light is shown in its stage: green or red, 30 s at most
        assertEquals(Integer.valueOf(TrafficLightCountdownData.LightAction.Hide), actions.get(0));
        assertEquals(Integer.valueOf(TrafficLightCountdownData.LightAction.Show), actions.get(1));
        LightUpdateInfo shown = infos.get(1);
        assertTrue(shown.light == 1 || shown.light == 3);
        assertTrue(shown.seconds >= 1 && shown.seconds <= 30);
        assertEquals(1, shown.direction);
        assertEquals(2, shown.routeIndex);
        assertEquals("traffic_light_default", shown.resId);
        assertTrue(light.isActive());

        light.onLightUpdate(new TrafficLightState(data, RouteTrafficLight.HIDE_STATE)
                .withHideReason(TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_Pass));
        assertEquals(Integer.valueOf(TrafficLightCountdownData.LightAction.Hide), actions.get(actions.size() - 1));
        assertTrue(!light.isActive());
    }
}
