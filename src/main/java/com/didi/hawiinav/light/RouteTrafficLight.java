/*
 * Drives a per-route traffic-light countdown from phase timetables: onLightUpdate sends status 1
 * to showData, 3 to a hide and 2 to updateLightData. Those paths end in schedulePhase, which finds
 * the phase covering the current second of day and starts a PhaseTimer, or in a hide. The timer
 * counts a green, yellow or red stage down each second by calling showLight, which builds a
 * LightUpdateInfo and passes it to notifyLight as 1 for a fresh show or 2 for an update;
 * hideLastStatus sends HIDE_STATE. lightData, phaseTimer, lightState and the flags are shared by
 * both classes with no locking, and the timer reaches them through its Handler.
 */
package com.didi.hawiinav.light;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HandlerTimerAccurate;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.TimeTips;
import com.didi.hawiinav.common.utils.TrafficLightReporter;
import com.didi.map.base.bubble.BubbleConfig;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.apollo.sdk.Apollo;
import trafficres.TrafficResProvider;
import model.LightUpdateInfo;
import validate.EmptyUtils;

public class RouteTrafficLight extends AbstractLightNotifier {

    /**
     * Ticks come about once per TICK_MS, so a gap above two seconds between shows means the
     * countdown has fallen behind the clock and showLight rebuilds the schedule.
     */
    public static final long SLEEP_THRESHOLD_MS = 2 * 1000L;

    /**
     * Status value for a hide in onLightUpdate and the notify type sent by hideLastStatus;
     * showLight treats it like 0, so the next show is sent as a fresh one (1).
     */
    public static final int HIDE_STATE = 3;

    /**
     * Main-thread handler for the delayed reschedule after a phase change; reset and
     * hideLightState drop everything queued on it.
     */
    @NonNull public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaced by showData and updateLightData; schedulePhase and showLight read it without a null
     * check, so it must be set before a timer runs.
     */
    public TrafficLightCountdownData lightData;
    /**
     * Null or the single running timer; every new timer is preceded by stopping the old one.
     */
    public PhaseTimer phaseTimer;

    public int routeIndex;

    /**
     * Set when showLight gets status 3; while canShowGreen is on, the green stage is only counted
     * down once this is set.
     */
    public boolean greenLit = false;

    /**
     * Set once a red stage has run out; cleared when the next red countdown is shown.
     */
    public boolean lightShown = false;

    /**
     * False after showLight met an empty resource id; the next show with a valid id is then sent
     * as fresh (1) instead of as an update.
     */
    public boolean resReady = false;

    /**
     * Set by restartAfterSleep, passed once in the next LightUpdateInfo, then cleared by showLight
     * after it notifies.
     */
    public boolean sleepRestarting = false;
    /**
     * elapsedRealtime of the last accepted show, or 0 after clearPhaseTimer, which turns the sleep
     * check off for the next tick.
     */
    public long lastShowMillis;

    public RouteTrafficLight(int routeIndex) {
        super();
        this.routeIndex = routeIndex;
    }

    /**
     * 灯的最新状态
     */
    public void onLightUpdate(TrafficLightState event) {
        if (null == event) {
            logLine("update-newEvent=null");
            return;
        }
        // Any status other than 1, 2 or 3 is ignored.
        if (1 == event.status) {
            showData(event.data);
        } else if (HIDE_STATE == event.status){
            // Reported before hideLightState clears the timer, so the report still carries the
            // running stage and remaining seconds.
            sendHideNotice(event.getHideReason());
            hideLightState();
        } else if (2 == event.status) {
            updateLightData(event.data);
        }
    }

    public final void logLine(String msg) {
        HWLog.log("RouteTrafficLight", routeIndex + " " + msg);
    }

    public final void showLight(int status, int type, int seconds, boolean isPriority, boolean noping, boolean canShowGreen){
        // Notify type: 1 (fresh show) when nothing or a hide was shown last, otherwise 2 (update
        // of a visible light).
        int lightState = (HIDE_STATE == this.lightState || 0 == this.lightState) ?
                1 : 2;
        if (1 == status ||
                2 == status ||
                3 == status) {
            if (3 == status) {
                greenLit = true;

            }

            // A gap longer than SLEEP_THRESHOLD_MS means ticks were missed, so the countdown is
            // rebuilt from the clock instead of showing a stale number. restartAfterSleep zeroes
            // lastShowMillis, so the restart cannot trigger again on its own first tick.
            if (lastShowMillis != 0 &&
                    (SystemClock.elapsedRealtime() -  lastShowMillis) > SLEEP_THRESHOLD_MS) {
                logLine(" sleep long restart");
                restartAfterSleep();
                return;
            }

            lastShowMillis = SystemClock.elapsedRealtime();
            // Muting only applies to status 1; yellow and red are never sent muted.
            if (3 == status || 2 == status) {
                noping = false;
            }

            int dir = typeToCode(type);

            String resId = (BubbleConfig.useNoting ?
                    TrafficResProvider.getNotingRes() : TrafficResProvider.getDefaultRes()).getResId();
            LightUpdateInfo result = new LightUpdateInfo.LightUpdateInfoBuilder()
                    .setLight(status)
                    .setDirection(dir)
                    .setSeconds(seconds)
                    .setDistance(lightData.distanceOfVehicleToTarget)
                    .setHighlight(isPriority)
                    .setMuted(noping)
                    .setPriority(canShowGreen)
                    .setTargetPos(lightData.targetPosLatlng)
                    .setResId(resId)
                    .setSleepRestart(sleepRestarting)
                    .setRouteIndex(routeIndex)
                    .setShrink(lightData.isLightShrink)
                    .setSpecialType(lightData.specialType)
                    .build();
            // Checked after lastShowMillis is set, so a skipped tick still counts for the sleep
            // check; the stored lightState stays as it was.
            if (seconds >= 999) {
                logLine("light second invalid");
                return;
            }

            // noping comes from lightShown, which onTick sets when a red stage runs out, so this
            // fires on the first muted status 1 show after red and clears the flag.
            if (1 == status && noping) {
                onRedWillGreen();

                lightShown = false;
            }

            if (TextUtils.isEmpty(resId)) {
                logLine("traffic res invalid");
                resReady = false;
                return;
            } else {
                // After an empty resource id the listener may never have received a show, so the
                // next valid one is sent as fresh (1) rather than as an update.
                if (!resReady && 2 == lightState) {
                    logLine("res ready reset show");
                    lightState = 1;
                }
            }
            resReady = true;
            sleepRestarting = false;
            super.notifyLight(lightState, result);
            if (lightState == 1) {
                if (!TextUtils.isEmpty(resId)) {
                    // sample is the gap in seconds between the wall clock and the time derived
                    // from elapsedRealtime and the TimeTips NTP values; it is only reported on
                    // fresh shows with the map_trafficlight_sample toggle on.
                    long ntpElapsedTime = SystemClock.elapsedRealtime() + TimeTips.NTP_TIME - TimeTips.NTP_BOOST_TIME;
                    long ms = System.currentTimeMillis() - ntpElapsedTime;
                    double sample = ms / 1000.0;
                    if (Apollo.getToggle("map_trafficlight_sample").isEnabled()) {
                        TrafficLightCountdownData lightData = this.lightData;
                        TrafficLightReporter.reportSample(lightData.targetPosLatlng, lightData.version, typeToCode(type),lightData.naviType, status,seconds,sample + "", TimeTips.isNtpAvailable(),lightData.getCityId(), lightData.specialType);
                    }
                }
            }

            logLine(String.format("update light notify = %1$s, light= %2$s, dir = %3$s, count = %4$s", lightState, status,dir, seconds));
        } else {
            logLine("Unknow light");
        }

        // Reached after a notify for status 1 to 3 and for unknown statuses; the early returns
        // above keep the previous state.
        this.lightState = lightState;
    }

    /**
     * Returns to the starting state: queued reschedules go, the timer stops and lightState 0 makes
     * the next show fresh; lightData is kept.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        clearPhaseTimer();
        lightState = 0;
        greenLit = false;
        lightShown = false;
    }

    public final void showData(TrafficLightCountdownData data) {
        if (null == data) {
            return;
        }

        logLine("show:" + data.toString());

        // A timetable with no phases is ignored, and the current light and timer stay as they are.
        if (EmptyUtils.isCollectionEmpty(data.phaseList)) {
            logLine("show-empty");

            return;
        }

        // Hides the previous light first (when a listener exists) and stops its timer, so no tick
        // for the old data runs after lightData changes.
        hideLastStatus();

        if (null != phaseTimer) {
            phaseTimer.stop();
            phaseTimer = null;
        }

        greenLit = false;
        lightShown = false;

        lightData = data;

        schedulePhase();
    }

    public final void sendHideNotice(TrafficLightCountdownData.LightHideReasonEnum reason) {
        logLine("hideToOmega:" + hasListener() + " " + reason);
        if (hasListener() && null != lightData) {
            // Each value falls back to 0 or null when no timer is running, so a hide can be
            // reported before any phase was scheduled. Nothing is reported without lightData.
            int stage = phaseTimer == null ? 0 : phaseTimer.stage;
            TrafficLightCountdownData.TrafficLightPhase phase = phaseTimer == null ? null : phaseTimer.phase;
            int redTime = phase == null ? 0 : phase.redTime;
            int remainingSeconds = phaseTimer != null ? phaseTimer.remainingSeconds : 0;
            int reasonCode = hideReasonToCode(reason);
            LatLng targetPos = lightData.targetPosLatlng;
            TrafficLightReporter.reportHide(targetPos, lightData.version, typeToCode(lightData.type), lightData.naviType,
                    lightData.getCityId(), stage, remainingSeconds, redTime, lightData.specialType, reasonCode);
        }
    }

    public final void updateLightData(TrafficLightCountdownData data) {
        if (null == data) {
            return;
        }

        boolean phaseUpdate = false;
        // First data is scheduled at once; a changed phase hides the light and reschedules after
        // one second; otherwise the data is adopted and rescheduled only if the shrink flag flips.
        if (null == lightData) {
            lightData = data;

            phaseUpdate = true;
        } else {
            if (isPhaseChanged(lightData, data)) {
                sendHideNotice(TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_PhaseUpdate);
                // hideLightState clears the main handler queue, so it has to run before
                // postDelayed or the pending reschedule would be removed with it.
                hideLightState();
                lightData = data;

                phaseUpdate = false;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        schedulePhase();
                    }
                }, 1000);
                logLine("update rest imm=" + data.toString());
            } else {
                if (!lightData.equals(data)) {
                    logLine("update data: " + data.toString()+ " " + lightData.isLightShrink +
                            " " + data.isLightShrink);

                    // Compared before the assignment, while both objects still differ. Example:
                    // old shrink false, new true gives a reschedule.
                    phaseUpdate = lightData.isLightShrink != data.isLightShrink;
                    lightData = data;
                } else {
                    logLine("update Shrink:" + lightData.isLightShrink + " " + data.isLightShrink);

                    phaseUpdate = lightData.isLightShrink != data.isLightShrink;
                    // Equal data keeps the current object and only takes the new distance and
                    // shrink flag, so the running timer goes on reading the same lightData.
                    lightData.distanceOfVehicleToTarget = data.distanceOfVehicleToTarget;
                    lightData.isLightShrink = data.isLightShrink;
                }
            }
        }

        if (phaseUpdate) {
            schedulePhase();
        }
    }

    /**
     * Maps a traffic light type to its direction code.
     */
    public static int typeToCode(int type) {
        // Types 1 to 3 give 3, types 5 to 7 give 2, and 4 and 14 both give 4.
        if (0 == type) {
            return 1;
        } else if (1 == type) {
            return 3;
        } else if (2 == type) {
            return 3;
        } else if (3 == type) {
            return 3;
        } else if (4 == type) {
            return 4;
        } else if (5 == type) {
            return 2;
        } else if (6 == type) {
            return 2;
        } else if (7 == type) {
            return 2;
        } else if (14 == type) {
            return 4;
        }
        // Any type not listed above, such as 8, gives 0.
        return 0;
    }

    /**
     * Pass gives 1, Offline and PhaseUpdate give 2, and every other reason, null included, gives
     * 3.
     */
    public final int hideReasonToCode(TrafficLightCountdownData.LightHideReasonEnum reasonEnum) {
        if (TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_Pass == reasonEnum) {
            return 1;
        } else if (TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_Offline == reasonEnum ||
                TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_PhaseUpdate == reasonEnum) {
            return 2;
        }
        return 3;
    }

    public final void clearPhaseTimer() {
        if (phaseTimer != null) {
            phaseTimer.stop();
            phaseTimer = null;
        }

        // Cleared with the timer so the pause between two timers is not taken for a sleep gap on
        // the next show.
        lastShowMillis = 0;
    }

    /**
     * A phase already running is counted from its position in the current cycle; a phase not yet
     * begun gets a red lead-in before its start. Without a fitting phase the light is hidden.
     */
    public final void schedulePhase() {
        TimeTips timeTips = new TimeTips();
        int secondsOfDay = timeTips.getSecondsOfDay();
        TrafficLightCountdownData.TrafficLightPhase currentLightPhase = lightData.findPhaseAt(timeTips.getSecondsOfDay());
        if (null == currentLightPhase) {
            logLine("null == currentLightPhase");

            onNoFitPhase();
            return;
        }

        // Version-one data turns the yellow stage off and canShowGreen on: the first constructor
        // argument is !allowYellow and the last is allowYellow.
        boolean allowYellow = lightData.isVersionOne();

        int startTime = currentLightPhase.getAdjustedStart();
        if (startTime <= secondsOfDay) {
            // Example: start 28800, cycle 90, now 29000 gives cycleIndex 2, tail 20 and timeCycle
            // 28980, so the timer begins 20 seconds into the cycle.
            int cycleIndex = cycleIndexOf(secondsOfDay, startTime, currentLightPhase);
            int tail = (secondsOfDay - startTime) % currentLightPhase.cycle;
            int timeCycle = startTime + currentLightPhase.cycle * cycleIndex;
            logLine("firstRedToGreen:" + startTime + " secondsOfDay:" + secondsOfDay +
                " cycleIndex:" + cycleIndex + " tail:" + tail + " nearbyCycleStartTime:" + timeCycle);

            // Only logged; the timer still starts when the position lies outside the phase window.
            if (currentLightPhase.isOutsideWindow(timeCycle + tail)) {
                logLine("overPhase:" + (currentLightPhase.timeEnd * 60 - secondsOfDay));
            }

            clearPhaseTimer();
            phaseTimer = new PhaseTimer(!allowYellow, currentLightPhase, timeCycle, tail, allowYellow);

            phaseTimer.start();
        } else {
            clearPhaseTimer();
            // timeStart is in minutes; the adjusted start becomes the timer's endTime, where the
            // red lead-in ends.
            phaseTimer = new PhaseTimer(currentLightPhase, currentLightPhase.timeStart * 60, startTime, allowYellow);
            phaseTimer.start();
        }
    }

    /**
     * Java integer division truncates toward zero, so a time less than one cycle before startTime
     * gives 0 and only a full cycle or more gives a negative index; cycle must be non-zero.
     * Example: diff -30, cycle 90 gives 0; diff -90 gives -1.
     */
    public final int cycleIndexOf(int secondsOfDay, int startTime, TrafficLightCountdownData.TrafficLightPhase currentLightPhase) {
        return (secondsOfDay - startTime) / currentLightPhase.cycle;
    }

    /**
     * Returns true when the new data no longer matches the old phase, or its cycle start
     * has moved by more than 3 seconds.
     */
    public final boolean isPhaseChanged(@NonNull TrafficLightCountdownData oldData, @NonNull TrafficLightCountdownData newData) {
        // Both timetables are looked up at the same second, so their phases are compared like for
        // like.
        int secondsOfDay = new TimeTips().getSecondsOfDay();
        TrafficLightCountdownData.TrafficLightPhase oldPhase = oldData.findPhaseAt(secondsOfDay);
        TrafficLightCountdownData.TrafficLightPhase newPhase = newData.findPhaseAt(secondsOfDay);
        // With no old phase, the data counts as changed only when the new data has a fitting phase.
        if (null == oldPhase) {
            return null != newPhase;
        }
        if (null == newPhase) {
            logLine("new phase not fit");
            return true;
        }

        boolean changed = newData.type != oldData.type ||
                !TextUtils.equals(newData.version, oldData.version) ||
                oldPhase.cycle != newPhase.cycle ||
                oldPhase.redTime != newPhase.redTime ||
                oldPhase.greenTime != newPhase.greenTime ||
                oldPhase.yellowTime != newPhase.yellowTime ;
        if (changed) {
            logLine("light phase update");
            return true;
        }

        // offsetBetween gives -1 when the old window starts or ends later than the new one, which
        // counts as unchanged here.
        int offset = offsetBetween(secondsOfDay, oldPhase, newPhase);
        if (offset > 3) { // 硬限定
            logLine("offset over=:" + offset);
        }

        return offset > 3;
    }

    /**
     * clearPhaseTimer runs first and zeroes lastShowMillis; the flag can be set after
     * schedulePhase because the first tick is posted to a handler and runs later.
     */
    public final void restartAfterSleep() {
        clearPhaseTimer();

        schedulePhase();
        sleepRestarting = true;
    }

    /**
     * Unlike hideLastStatus, this also stops the timer and sets lightState to HIDE_STATE even
     * without a listener; clearing the main handler last drops any pending delayed reschedule.
     */
    public final void hideLightState() {
        logLine("hide");
        greenLit = false;
        lightShown = false;

        clearPhaseTimer();

        onNoFitPhase();

        handler.removeCallbacksAndMessages(null);
        lightState = HIDE_STATE;
    }

    public final void hideLastStatus() {
        // Without a listener nothing is sent and lightState stays as it was.
        if (hasListener()) {
            logLine("hideLastPhaseStatus:" + lightState);

            // Before the first light's data arrives there is no special type to hide.
            LightUpdateInfo result = new LightUpdateInfo.LightUpdateInfoBuilder()
                    .setRouteIndex(routeIndex)
                    .setSpecialType(lightData == null ? 0 : lightData.specialType)
                    .build();

            super.notifyLight(HIDE_STATE, result);
            this.lightState = HIDE_STATE;
        }
    }

    /**
     * Hides the current light and clears lightShown; stopping the timer is left to the caller.
     */
    public final void onNoFitPhase() {
        logLine("noFitPhase");

        hideLastStatus();

        lightShown = false;
    }

    /**
     * Distance in seconds between the cycle starts of two phases with the same cycle, allowing a
     * shift of one whole cycle. Integer.MAX_VALUE when cycles differ or no cycle start is found,
     * -1 when the old window starts or ends later.
     */
    public final int offsetBetween(int secondsOfDay, @NonNull TrafficLightCountdownData.TrafficLightPhase oldPhase, @NonNull TrafficLightCountdownData.TrafficLightPhase newPhase) {

        if (oldPhase.cycle != newPhase.cycle) {
            return Integer.MAX_VALUE;
        }

        if (oldPhase.timeStart > newPhase.timeStart ||
                oldPhase.timeEnd > newPhase.timeEnd) {
            logLine("old =" + oldPhase + "==new==" + newPhase);
            return -1;
        }

        int cycle = oldPhase.cycle;
        // nearbyStart gives -1 while the probe time is a full cycle or more before that phase's
        // start.
        int oldNearByStart = nearbyStart(oldPhase, secondsOfDay);
        int newNearByStart = nearbyStart(newPhase, secondsOfDay);
        // Steps forward one cycle at a time until both phases have a cycle start at or before the
        // probe time, or the probe passes the end of the new phase (timeEnd is in minutes).
        while (true) {
            if (oldNearByStart < 0 ||
                    newNearByStart < 0) {
                secondsOfDay += cycle;
                oldNearByStart = nearbyStart(oldPhase, secondsOfDay);
                newNearByStart = nearbyStart(newPhase, secondsOfDay);

                // Checked after each step; the loop stops once the probe passes newPhase.timeEnd,
                // converted from minutes to seconds.
                if (secondsOfDay > newPhase.timeEnd * 60) {
                    break;
                }
            } else {
                break;
            }
        }

        if (oldNearByStart < 0 ||
                newNearByStart < 0) {
            logLine("offset nearby start error=" + oldNearByStart + "=" + newNearByStart);
            return Integer.MAX_VALUE;
        }

        int minOffset = Integer.MAX_VALUE;

        // Example: cycle 90, old start 100, new start 185: mid 85, head |100-95| = 5, tail
        // |100-275| = 175, so the result is 5, since starts one cycle apart mean the same
        // alignment.
        int offsetMid = Math.abs(oldNearByStart - newNearByStart);
        int offsetHead = Math.abs(oldNearByStart - (newNearByStart - cycle));
        int offsetTail = Math.abs(oldNearByStart - (newNearByStart + cycle));

        minOffset = Math.min(minOffset, offsetMid);
        minOffset = Math.min(minOffset, offsetHead);
        minOffset = Math.min(minOffset, offsetTail);

        return minOffset;
    }

    /**
     * Start of the cycle containing the given time, e.g. start 1000, cycle 60, time 1130 gives
     * index 2 and 1120; -1 when the index is negative.
     */
    public final int nearbyStart(TrafficLightCountdownData.TrafficLightPhase phase, int secondsOfDay) {
        int timeStart = phase.getAdjustedStart();
        int cycleIndex = cycleIndexOf(secondsOfDay, timeStart, phase);
        if (cycleIndex < 0) {
            return -1;
        }

        return timeStart + cycleIndex * phase.cycle;
    }

    /**
     * Only logs; showLight calls it on the first muted status 1 show.
     */
    public final void onRedWillGreen() {
        logLine("redLightWillGreen:");
    }

    /**
     * 阶段定时器
     */

    public class PhaseTimer {
        /**
         * start picks the stage for the position in the cycle or waits for a red lead-in,
         * scheduleTick counts it down through showLight, and onTick moves on. As an inner class it
         * reads and writes the outer lightData, greenLit and lightShown.
         */
        @NonNull
        public final TrafficLightCountdownData.TrafficLightPhase phase;
        /**
         * In cycle mode the start of the current cycle, otherwise timeStart in seconds; only read
         * by the log in runCycleMode.
         */
        public final int cycleStartTime;

        public final boolean isCycleMode;

        /**
         * When true, stage 1 runs only once greenLit is set and is sent with highlight off (see
         * shouldShow).
         */
        public final boolean canShowGreen;

        /**
         * Non-cycle mode only: the second of day the phase begins, where the red lead-in ends.
         */
        public int endTime;

        public final boolean yellowAllowed;

        /**
         * Bound to the looper of the thread that builds the timer, which therefore needs one;
         * ticks and red waits run there.
         */
        @NonNull
        public final Handler uiHandler = new Handler();

        /**
         * 0 before any stage, then 1 green, 2 yellow, 3 red, matching the windows in runCycleMode.
         */
        public int stage = 0;

        /**
         * Seconds into the current cycle; scheduleTick adds the finished stage's length before
         * onTick.
         */
        public int phaseOffset;

        public HandlerTimerAccurate timer;

        /**
         * Seconds still to show; also read by sendHideNotice.
         */
        public int remainingSeconds;

        public static final int TICK_MS = 1 * 1000;

        public PhaseTimer(boolean allowYellow, TrafficLightCountdownData.TrafficLightPhase currentLightPhase, int cycleStarTime, int phaseOffset, boolean previewGreen) {
            this.isCycleMode = true;
            this.yellowAllowed = allowYellow;
            this.phase = currentLightPhase;
            this.cycleStartTime = cycleStarTime;
            this.phaseOffset = phaseOffset;
            this.canShowGreen = previewGreen;
        }

        /**
         * Non-cycle mode: yellow is off and phaseOffset stays 0.
         */
        public PhaseTimer(TrafficLightCountdownData.TrafficLightPhase currentLightPhase, int cycleStarTime, int phaseStartTime, boolean priority) {
            this.isCycleMode = false;
            this.yellowAllowed = false;
            this.cycleStartTime = cycleStarTime;
            this.endTime = phaseStartTime;
            this.phase = currentLightPhase;
            this.canShowGreen = priority;
        }

        public void start() {
            if (this.isCycleMode) {
                runCycleMode();
            } else {
                runNonCycleMode();
            }
        }

        /**
         * Windows in seconds of the cycle: green [0, green), yellow [green, green+yellow), red
         * [cycle-red, cycle). Example: green 30, yellow 3, red 57, cycle 90: offset 10 is green
         * with 20 left, 31 is yellow with 2 left, 40 is red with 50 left.
         */
        public final void runCycleMode() {
            // A finished red stage leaves the offset equal to cycle, which stops here, so onTick
            // reschedules after red instead of calling start.
            if (phaseOffset < 0 ||
                    phaseOffset >= phase.cycle) {
                return;
            }

            int greenStartTime = 0;
            int greenEndTime = greenStartTime + phase.greenTime;
            int yellowEndTime = phase.greenTime + phase.yellowTime;
            int redStartTime = phase.cycle - phase.redTime;
            int yellowStartTime = greenEndTime;
            int redEndTime = phase.cycle;
            // Green is counted only when canShowGreen is off or a status 3 light was shown;
            // otherwise a green offset falls through to the wait below.
            boolean isCanShowGreen = !canShowGreen || greenLit;
            logLine("greenStart:" + greenStartTime + " " + greenEndTime +
                    " yellow:" + yellowStartTime +  " " + yellowEndTime +
                    " red:" + redStartTime + " " + redEndTime + " cycleStartTime:" + cycleStartTime +
                    " isCanShowGreen:" + isCanShowGreen);
            if (isCanShowGreen &&
                    phaseOffset >= greenStartTime && phaseOffset < greenEndTime) {
                stage = 1;

                int leftSeconds = greenEndTime - phaseOffset;
                logLine("RedYellowGreenCycle-start:" + phase.greenTime + " " + phase.yellowTime + " " + phase.redTime + " " + phaseOffset + " " + stage + " " + leftSeconds);
                if (leftSeconds >= 0) {
                    scheduleTick(leftSeconds);
                }
            } else if (yellowAllowed &&
                    phaseOffset >= yellowStartTime && phaseOffset < yellowEndTime) {
                stage = 2;

                int leftSeconds = yellowEndTime - phaseOffset;
                logLine("RedYellowGreenCycle-start:" + phase.greenTime + " " + phase.yellowTime + " " + phase.redTime + " " + phaseOffset + " " + stage + " " + leftSeconds);
                if (leftSeconds >= 0) {
                    scheduleTick(leftSeconds);
                }
            } else if (phaseOffset >= redStartTime && phaseOffset < redEndTime) {
                stage = 3;
                int leftSeconds = redEndTime - phaseOffset;
                logLine("RedYellowGreenCycle-start:" + phase.greenTime + " " + phase.yellowTime + " " + phase.redTime + " " + phaseOffset + " " + stage + " " + leftSeconds);
                if (leftSeconds >= 0) {
                    scheduleTick(leftSeconds);
                }
            } else {
                // Reached for blocked green, for yellow when not allowed, or for a gap before red.
                // With the numbers above and yellow off, offset 31 hides, waits 2 seconds, then
                // counts 57 red; with green blocked, offset 10 waits 23.
                hideLastStatus();
                int waitRedTime = (redStartTime - phaseOffset);
                logLine("RedYellowGreenCycle-waitRed:" + waitRedTime);
                waitRed(waitRedTime, phase.redTime);
            }
        }

        public void stop() {
            cancelTimer();
        }

        /**
         * Also drops any pending waitRed post, since both share uiHandler.
         */
        public final void cancelTimer() {
            if (null != timer) {
                timer.cancel();
            }

            uiHandler.removeCallbacksAndMessages(null);
        }

        /**
         * Red is counted down for redTime seconds ending at endTime. Example: endTime 28800,
         * redTime 60: at 28700 it hides, waits 40 seconds, then counts 60; at 28770 it counts the
         * remaining 30 at once.
         */
        public final void runNonCycleMode() {
            int secondsOfDay = new TimeTips().getSecondsOfDay();
            int startTime = endTime - phase.redTime;
            int secondsToRed = secondsOfDay - startTime;
            if (secondsToRed < 0) {
                hideLastStatus();

                secondsToRed = Math.abs(secondsToRed);
                waitRed(secondsToRed, phase.redTime);
            } else {
                startTime = endTime - secondsOfDay;
                waitRed(0, startTime);
            }
        }

        /**
         * Feeds the highlight flag: false only for green while canShowGreen is on.
         */
        public final boolean shouldShow(int stage) {
            return !canShowGreen || (1 != stage);
        }

        /**
         * After red, lightShown mutes the next green and the schedule is rebuilt from the clock;
         * after green or yellow, start runs again with the advanced phaseOffset, e.g. 10 + 20 = 30
         * lands in yellow.
         */
        public final void onTick() {
            if (3 == stage) {
                lightShown = true;

                schedulePhase();
            } else if (1 == stage ||
                    2 == stage) {
                start();
            }
        }

        public final void waitRed(int waitSeconds, final int redSeconds) {

            logLine("RedYellowGreenCycle-waitRed:" + waitSeconds + " " + redSeconds);
            // Keeps only one wait pending at a time.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stage = 3;

                    scheduleTick(redSeconds);
                }
            }, waitSeconds * 1000);
        }

        /**
         * Every timer run posts to uiHandler, so stage and remainingSeconds change only on that
         * thread. Example: leftSeconds 3 shows 3, 2 and 1, then the next run finds 0 and calls
         * onTick, so 0 is never shown.
         */
        public final void scheduleTick(final int leftSeconds) {
            remainingSeconds = leftSeconds;
            // Cancels the earlier timer and its queued ticks before starting a new one.
            cancelTimer();
            timer = new HandlerTimerAccurate();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (remainingSeconds <= 0) {
                                cancelTimer();

                                // Adds the stage's full length, not the ticks seen, so the next
                                // offset sits on the stage boundary.
                                phaseOffset = phaseOffset + leftSeconds;

                                onTick();
                            } else {
                                showLight(stage, lightData.type, remainingSeconds,
                                        shouldShow(stage), lightShown, canShowGreen);

                                remainingSeconds--;
                            }
                        }
                    });
                }
            };

            timer.schedule(runnable, 0, TICK_MS);
        }
    }
}
