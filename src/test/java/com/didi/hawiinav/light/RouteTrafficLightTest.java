/*
 * Drives RouteTrafficLight on the main looper against a network clock pinned through TimeTips. It
 * records each listener notice as text, together with its LightUpdateInfo. Each test feeds
 * TrafficLightState updates built from a single phase and advances the looper a number of seconds.
 * It then reads back the action, light, countdown, direction and distance, plus the Omega events
 * collected by Tracker. Because the clock is pinned to a second of today, cycle positions can be
 * worked out: 36027 is 10:00:27, which is 27 s into a 60 s cycle.
 */
package com.didi.hawiinav.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.didi.hawiinav.common.utils.TimeTips;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;
import com.didichuxing.omega.sdk.analysis.Tracker;
import com.didichuxing.omega.sdk.common.record.Event;

import com.didi.map.outer.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import model.LightUpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RouteTrafficLightTest {

    /**
     * Text form of every notice, in arrival order, as written by the listener that watched()
     * installs.
     */
    private final List<String> seen = new ArrayList<>();
    private final List<LightUpdateInfo> infos = new ArrayList<>();

    @After
    public void tearDown() {
        // The network time is static, so it is zeroed to keep later tests from inheriting a pinned
        // clock.
        TimeTips.NTP_TIME = 0;
        TimeTips.NTP_BOOST_TIME = 0;
    }

    /** The navigation's clock (a network time) set to the given second of today. */
    private static void clockAt(int secondsOfDay) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Network time is read as elapsedRealtime + NTP_TIME − NTP_BOOST_TIME (see deviceAhead
        // below). Pinning both values therefore lets a boot-clock advance move the network time by
        // the same amount.
        TimeTips.NTP_BOOST_TIME = SystemClock.elapsedRealtime();
        TimeTips.NTP_TIME = midnight.getTimeInMillis() + secondsOfDay * 1000L;
    }

    /** A light of the whole day: green first in each cycle, then yellow, red at the end. */
    private static TrafficLightCountdownData light(int cycle, int green, int red) {
        TrafficLightCountdownData.TrafficLightPhase phase = new TrafficLightCountdownData.TrafficLightPhase();
        // timeEnd is in minutes of the day, so 1440 covers the whole day. One test shortens it to
        // 540 (9:00) to leave 10:00 uncovered.
        phase.timeEnd = 24 * 60;
        phase.cycle = cycle;
        phase.greenTime = green;
        phase.redTime = red;
        TrafficLightCountdownData data = new TrafficLightCountdownData();
        // Version 2.0 shows whatever stage is current. The version 1.0 test overrides this to get
        // the wait-for-red behaviour.
        data.version = "2.0";
        data.phaseList = Collections.singletonList(phase);
        return data;
    }

    /** Notes each notice as action:light:seconds (a hide has neither). */
    private RouteTrafficLight watched() {
        RouteTrafficLight light = new RouteTrafficLight(0);
        light.setListener((type, info) -> {
            seen.add(type == TrafficLightCountdownData.LightAction.Hide ? "hide" : type + ":" + info.light + ":" + info.seconds);
            infos.add(info);
        });
        return light;
    }

    private static void runFor(int seconds) {
        // idleFor also advances the clock, so each second idled runs one tick of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theGreenCountsDownIntoTheRedAndAfterASleepTheCountIsRebuiltFromTheClock() {
        // At 27 s into a 60 s cycle with 30 s of green, 3 s of green remain.
        clockAt(36000 + 27);
        RouteTrafficLight light = watched();

        light.onLightUpdate(new TrafficLightState(light(60, 30, 30), 1));
        runFor(4);
        // shown once (1), then updated (2): 3 s of green left, then the red's full 30 s
        assertEquals("[hide, 1:1:3, 2:1:2, 2:1:1, 2:3:30, 2:3:29]", seen.toString());

        // no tick for 10 s (the phone slept): the next one is taken from the clock, 19 s of red left
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // After the 10 s gap the clock reads 10:00:41. The red started at 10:00:30 and ends at
        // 10:01:00, so 60 − 41 = 19 s remain. Idling for 0 s runs only the overdue tick.
        runFor(0);
        assertEquals("2:3:19", seen.get(seen.size() - 1));
        // sleepRestart marks only the notice rebuilt after the gap. The next regular tick has it
        // cleared.
        assertTrue(infos.get(infos.size() - 1).sleepRestart);
        runFor(1);
        assertEquals("2:3:18", seen.get(seen.size() - 1));
        assertTrue(!infos.get(infos.size() - 1).sleepRestart);
    }

    @Test
    public void beforeItsPhaseStartsTheLightWaitsForTheRedAndAnUpdateOfTheSameTimingsDoesNotHideIt() {
        clockAt(36000);
        RouteTrafficLight light = watched();
        TrafficLightCountdownData data = light(60, 30, 30);
        // The phase starts at minute 600 (10:00), and the 120 s offset moves the cycle start to
        // 10:02:00, so no stage applies yet at 10:00:00.
        data.phaseList.get(0).timeStart = 600;
        data.phaseList.get(0).offset = 120;

        light.onLightUpdate(new TrafficLightState(data, 1));
        runFor(0);
        // The first hide clears the previous status. The second comes because nothing may be shown
        // before the phase's stage begins.
        assertEquals("[hide, hide]", seen.toString());

        // Drains earlier events, so anything found after the identical update must have come from
        // it.
        Tracker.drain(Integer.MAX_VALUE);
        TrafficLightCountdownData same = light(60, 30, 30);
        same.phaseList.get(0).timeStart = 600;
        same.phaseList.get(0).offset = 120;
        light.onLightUpdate(new TrafficLightState(same, 2));
        // An update with the same timings sends no event and no new hide.
        assertTrue(Tracker.drain(Integer.MAX_VALUE).isEmpty());
        assertEquals("[hide, hide]", seen.toString());

        // the red before the adjusted start 10:02:00 begins at 10:01:30
        runFor(90);
        // 90 s after 10:00:00 is 10:01:30, where the 30 s red before the adjusted start begins. As
        // the first show it has action 1.
        assertEquals("1:3:30", seen.get(2));
    }

    @Test
    public void aVersionOneLightShowsNoGreenUntilItsRedWasShown() {
        clockAt(36000 + 10);
        RouteTrafficLight light = watched();
        TrafficLightCountdownData data = light(60, 30, 30);
        data.version = "1.0";
        data.type = TrafficLightCountdownData.TurnType.TLT_TURN_HARD_LEFT;

        light.onLightUpdate(new TrafficLightState(data, 1));
        // From 10:00:10 to 10:00:29 the cycle is in its green, which a version 1.0 light does not
        // show part-way through.
        runFor(19);
        assertEquals("[hide, hide]", seen.toString());

        runFor(1);
        assertEquals("1:3:30", seen.get(2));
        // a left turn's light
        assertEquals(2, infos.get(2).direction);
        // After the full 30 s of red, the green follows from its full 30 s as an update (action
        // 2).
        runFor(30);
        assertEquals("2:1:30", seen.get(seen.size() - 1));
    }

    @Test
    public void aFreshShowIsSampledWithItsLightAndTheClocksOffsetOnlyWithTheSampleToggleOn() throws Exception {
        ApolloImpl apollo = new ApolloImpl();
        Apollo.apolloInstance = apollo;
        // Turns on the map_trafficlight_sample toggle for the first show only. It is swapped out
        // before the second show.
        apollo.update("{\"data\":[{\"name\":\"map_trafficlight_sample\",\"allow\":1}]}");
        clockAt(36000 + 27);
        // How many milliseconds the device wall clock runs ahead of the pinned network time.
        long deviceAhead = System.currentTimeMillis() - (SystemClock.elapsedRealtime() + TimeTips.NTP_TIME - TimeTips.NTP_BOOST_TIME);
        RouteTrafficLight light = watched();
        TrafficLightCountdownData data = light(60, 30, 30);
        data.type = TrafficLightCountdownData.TurnType.TLT_TURN_RIGHT;
        Tracker.drain(Integer.MAX_VALUE);

        light.onLightUpdate(new TrafficLightState(data, 1));
        runFor(1);
        // With the toggle off, the light is reset and a second fresh show is made. That show must
        // add no sample, so exactly one sample is expected.
        Apollo.apolloInstance = new ApolloImpl();
        light.reset();
        light.onLightUpdate(new TrafficLightState(light(60, 30, 30), 1));
        runFor(0);

        List<Event> samples = Tracker.drain(Integer.MAX_VALUE);
        samples.removeIf(e -> !e.getEventId().equals("map_trafficlight_sample"));
        assertEquals(1, samples.size());
        // the green's 3 s of a right turn (code 3), and how far the device clock is ahead of the network time
        assertEquals(1, samples.get(0).getAllAttrs().get("status"));
        assertEquals(3, samples.get(0).getAllAttrs().get("seconds"));
        assertEquals(3, samples.get(0).getAllAttrs().get("direction"));
        assertEquals(1, samples.get(0).getAllAttrs().get("ntp"));
        // The sample attribute is a string in seconds. The 5 s tolerance covers any time that
        // passes between computing deviceAhead and the show.
        assertEquals(deviceAhead / 1000.0, Double.parseDouble((String) samples.get(0).getAllAttrs().get("sample")), 5);
    }

    @Test
    public void aCountdownOf999SecondsOrMoreIsNotShown() {
        clockAt(36000);
        RouteTrafficLight light = watched();

        // 36000 is an exact multiple of the 36000 s cycle, so 10:00:00 starts a cycle with a 1000
        // s green.
        light.onLightUpdate(new TrafficLightState(light(36000, 1000, 35000), 1));
        runFor(2);

        // The count of 1000 at 10:00:00 and 999 a second later are withheld. 998 is the first
        // value shown, and as the first show it carries action 1.
        assertEquals("[hide, 1:1:998]", seen.toString());
    }

    @Test
    public void aChangedPhaseHidesTheLightAndShowsTheNewOneASecondLaterWhileADistanceOnlyMovesOn() {
        clockAt(36000 + 10);
        RouteTrafficLight light = watched();
        light.onLightUpdate(new TrafficLightState(light(60, 30, 30), 1));
        runFor(0);

        // Same timings, with only a new distance. The countdown goes on as an update (action 2)
        // with no hide, and the notice carries the new distance.
        TrafficLightCountdownData nearer = light(60, 30, 30);
        nearer.distanceOfVehicleToTarget = 120;
        light.onLightUpdate(new TrafficLightState(nearer, 2));
        runFor(1);
        assertEquals("[hide, 1:1:20, 2:1:19]", seen.toString());
        assertEquals(120, infos.get(2).distance);

        // Drains earlier events so that hides.get(0) is the hide caused by the phase change.
        Tracker.drain(Integer.MAX_VALUE);
        // A different cycle means the phase changed. The light is hidden at once with reason 2 and
        // becomes inactive until the next tick.
        light.onLightUpdate(new TrafficLightState(light(90, 30, 60), 2));
        assertEquals("hide", seen.get(seen.size() - 1));
        assertTrue(!light.isActive());
        List<Event> hides = Tracker.drain(Integer.MAX_VALUE);
        assertEquals("map_trafficlight_hide", hides.get(0).getEventId());
        assertEquals(2, hides.get(0).getAllAttrs().get("reason"));
        // hidden in the green (stage 1) of the old phase, whose red is 30 s, 18 s left to show
        assertEquals(1, hides.get(0).getAllAttrs().get("stage"));
        assertEquals(30, hides.get(0).getAllAttrs().get("red_time"));
        assertEquals(18, hides.get(0).getAllAttrs().get("remaining"));

        runFor(1);
        // 10:00:12 is second 12 of a 90 s cycle: 18 s of green left
        assertEquals("1:1:18", seen.get(seen.size() - 1));
    }

    @Test
    public void aHideBeforeAnyLightDataOnlyHidesTheLight() {
        RouteTrafficLight light = watched();

        // With no data ever received, a hide state sends only the single hide notice and leaves
        // the light inactive.
        light.onLightUpdate(new TrafficLightState(null, RouteTrafficLight.HIDE_STATE));

        assertEquals("[hide]", seen.toString());
        assertTrue(!light.isActive());
    }

    @Test
    public void anUpdateWithAFittingPhaseShowsTheLightWhenTheOldDataHadNone() {
        clockAt(36000 + 10);
        RouteTrafficLight light = watched();
        TrafficLightCountdownData morning = light(60, 30, 30);
        // The phase ends at minute 540 (9:00), so at 10:00:10 no phase fits and the light stays
        // hidden.
        morning.phaseList.get(0).timeEnd = 9 * 60;
        light.onLightUpdate(new TrafficLightState(morning, 1));
        runFor(0);
        assertEquals("[hide, hide]", seen.toString());

        // The all-day data now has a phase that fits 10:00, so the next tick shows the light as a
        // first show (action 1).
        light.onLightUpdate(new TrafficLightState(light(60, 30, 30), 2));
        runFor(1);

        // 10:00:11 is second 11 of the cycle: 19 s of green left
        assertEquals("1:1:19", seen.get(seen.size() - 1));
    }

    @Test
    public void aLightAheadIsShownCountingDownItsStageAndHiddenWhenPassed() {
        final List<Integer> actions = new ArrayList<>();
        final List<LightUpdateInfo> infos = new ArrayList<>();
        // Route index 2 is expected back on every notice.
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
        // Type 0 is expected to come back as direction 1.
        data.type = 0;
        data.version = "2.0";
        data.phaseList = Collections.singletonList(phase);
        data.targetPosLatlng = new LatLng(39.9, 116.4);

        // TimeTips is not pinned here, so the real clock's place in the cycle decides the stage.
        // The assertions below therefore accept either stage.
        light.onLightUpdate(new TrafficLightState(data, 1));
        // idle() runs only tasks that are due now, without advancing the clock.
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

        // A hide state carrying the Pass reason must hide the light and make it inactive.
        light.onLightUpdate(new TrafficLightState(data, RouteTrafficLight.HIDE_STATE)
                .withHideReason(TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_Pass));
        assertEquals(Integer.valueOf(TrafficLightCountdownData.LightAction.Hide), actions.get(actions.size() - 1));
        assertTrue(!light.isActive());
    }
}
