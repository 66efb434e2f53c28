/*
 * Chooses which of six vehicle-display states is active from location fixes and from tunnel and
 * weak-GPS flags set from outside. evaluateState ranks the inputs and calls switchTo, and switchTo
 * runs the chosen state's enter only when the state index changes. Changes are held back by
 * switchIntervalSec: an input that arrives too early posts one delayed evaluation on the
 * main-looper Handler. currentState, lastSwitchTime and the counters are shared by every path and
 * are only changed by this class's own methods.
 */
package navi.locswitch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import navimodel.NaviFlag;
import ca.GpsLocation;
import naviapi.SwitchHost;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import navi.MapView;
import j3.NaviEngine;

/**
 * 用来控制导航定位切换
 *      处理隧道，弱GPS，VDR状态判断
 */

public class LocationSwitchController {

    public static final String TAG = "LocationSwitchState";

    /**
     * Counts VDR-source fixes in a row. It is only counted when low-accuracy mode is off, and any
     * other source sets it back to 0.
     */
    public int vdrCount = 0;
    /**
     * Counts VDR fixes in a row whose accuracy is at or above lowAccuracyThreshold. It is only
     * counted when low-accuracy mode is on.
     */
    public int vdrLowCount = 0;
	/**
	 * Index of the active VEHICLE_STYLE. No style equals -1, so the first switchTo after
	 * construction or reset always enters a state.
	 */
	public int currentState = -1;
    /**
     * 0 means no switch has happened yet, which lets canSwitch pass at once.
     */
    public long lastSwitchTime = 0;
    public boolean inTunnel = false;
    public boolean inTunnel100 = false;
    public boolean gpsWeak = false;
    public long lastUpdateTime;
    public GpsLocation lastLocation;
    public int vdrCountThreshold;
    public int switchIntervalSec;
    public boolean vdrLowAccuracyEnabled = false;
    public int lowAccuracyThreshold = 50;

    public static final int VEHICLE_STYLE_NORMAL = 0;
    public static final int VEHICLE_STYLE_VDR = 1;
    public static final int VEHICLE_STYLE_GPSWEAK = 2;      //弱gps
    public static final int VEHICLE_STYLE_NORMAL_BEIDOU = 3;
    public static final int VEHICLE_STYLE_TUNNEL_100 = 4;
    public static final int VEHICLE_STYLE_VDR_LOW_ACCURACY = 5;

    public final SwitchState normalState;
    public final SwitchState beidouState;
    public final SwitchState gpsWeakState;
    public final SwitchState vdrState;
    public final SwitchState tunnel100State;
    public final SwitchState vdrLowAccuracyState;

    public final NaviEngine naviEngine;
    public final MapView locationModule;
    public SwitchHost.SwitchListener mSwitchListener;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the delayed task is posted and cleared only by cancelPendingSwitch, so blocked
     * inputs post at most one task between cancels.
     */
    public boolean switchPending = false;

    public Runnable delayedSwitchTask = new Runnable() {
        @Override
        public void run() {
            log("runnable");
            evaluateState();
        }
    };

    public LocationSwitchController(MapView mapView, NaviEngine naviEngine, SwitchHost.SwitchListener switchListener) {
        locationModule = mapView;
        this.naviEngine = naviEngine;
        mSwitchListener = switchListener;
        loadConfig();
        normalState = new NormalState(this);
        beidouState = new BeiDouState(this);
        gpsWeakState = new GpsWeakState(this);
        vdrState = new VdrState(this);
        tunnel100State = new Tunnel100State(this);
        vdrLowAccuracyState = new VdrLowAccuracyState(this);
    }

    /**
     * Values come from the config getters, with 5 and 3 given as their fallbacks.
     * lowAccuracyThreshold keeps its default of 50 only until this runs.
     */
    public final void loadConfig() {
        vdrCountThreshold = NaviConfigUtils.getVdrCountThreshold(5);
        switchIntervalSec = NaviConfigUtils.getSwitchIntervalSec(3);
        vdrLowAccuracyEnabled = NaviConfigUtils.isVdrLowAccuracyEnabled();
        lowAccuracyThreshold = NaviConfigUtils.getLowAccuracyThreshold();
        log("apollo--:" + vdrCountThreshold+ " "+switchIntervalSec+" "+vdrLowAccuracyEnabled+ " " + lowAccuracyThreshold);
    }

    /**
     * 重置切换状态和计数器。
     */
    public void reset() {
        log("exit");
        // lastSwitchTime and the tunnel flags are left unchanged, so the switch interval still
        // applies after reset.
        cancelPendingSwitch();
        currentState = -1;
        gpsWeak = false;
        resetVdrCount();
        vdrLowCount = 0;
    }

    public SwitchHost.SwitchListener getSwitchListener() {
        return mSwitchListener;
    }

    /**
     * 处理定位更新，并决定是否触发状态切换。
     */
    public void onLocationUpdate(@NonNull GpsLocation location) {
        lastUpdateTime = HWSystem.currentTime();
        lastLocation = location;
        log(location.toString());
        // Only one counter moves per fix. Which one depends on vdrLowAccuracyEnabled.
        if (vdrLowAccuracyEnabled) {
            if (isLowAccuracyVdr(location)) {
                vdrLowCount++;
            } else {
                vdrLowCount = 0;
            }
        } else if (isVdrSource(location.source)) {
            vdrCount++;
        } else {
            resetVdrCount();
        }

        log("updateLocation:" + canSwitch() + " isGPSWeak:" + gpsWeak + " mIsTunnel:" + inTunnel + " mIsTunnel100:" + inTunnel100 + " VDRCount:" + vdrCount + ", isBedou:" + location.isBeiDou + ", vdrLowCount:" + vdrLowCount);

        // An allowed switch evaluates now and drops any queued task. A blocked switch queues an
        // evaluation for the rest of the interval, unless one is already queued.
        if (canSwitch()) {
            cancelPendingSwitch();
            evaluateState();
        } else if (!switchPending) {
            scheduleDelayedSwitch(getRemainingDelay());
        }
    }

    /**
     * 判断是否允许切换：尚未切换过，或距上次切换的时间不小于设定间隔时返回true。
     */
    public final boolean canSwitch() {
        // With switchIntervalSec 3, a 2,999 ms gap divides down to 2 and is blocked, while 3,000
        // ms passes.
        if (lastSwitchTime <= 0) {
            return true;
        }
        return (HWSystem.currentTime() - lastSwitchTime) / 1000 >= switchIntervalSec;
    }

    /**
     * 计算需要等待的毫秒数，确保满足切换间隔。
     */
    public final long getRemainingDelay() {
        // Only reached after canSwitch has failed, so lastSwitchTime is set. For example, 3 s
        // minus 1,200 ms elapsed gives 1,800 ms, and a negative result is clamped to 0.
        long delay = switchIntervalSec * 1000 - (HWSystem.currentTime() - lastSwitchTime);
        return delay <= 0 ? 0 : delay;
    }

    /**
     * 标记有切换存在并在指定延迟后执行。
     */
    public final void scheduleDelayedSwitch(long delay) {
        switchPending = true;
        handler.postDelayed(delayedSwitchTask, delay);
    }

    /**
     * 移除挂起的切换任务。
     */
    public final void cancelPendingSwitch() {
        switchPending = false;
        handler.removeCallbacks(delayedSwitchTask);
    }

    /**
     * 判断定位来源是否为VDR/惯性传感器。
     */
    public final boolean isVdrSource(String source) {
        // A null source throws NullPointerException from equals.
        return source.equals(DIDILocation.SOURCE_FLP_VDR) || source.equals(DIDILocation.SOURCE_FLP_INERTIAL);
    }

    /**
     * 判断是否为低精度 vdr
     *
     * @param location 定位
     * */
    public final boolean isLowAccuracyVdr(GpsLocation location) {
        // With a threshold of 50, accuracy 50 or 60 counts as low accuracy and 49 does not.
        return isVdrSource(location.getSource())
                && location.getAccuracy() >= lowAccuracyThreshold;
    }

    /**
     * 依据最新状态综合判断应切换到的导航状态：
     * 0正常，1VDR，2弱GPS，3北斗，4隧道100，5低精度VDR。
     */
    public final void evaluateState() {
        // Priority order is weak GPS, then tunnel 100, then VDR, then BeiDou, then normal. The
        // first condition that holds wins.
        if (gpsWeak) {
            switchTo(VEHICLE_STYLE_GPSWEAK, gpsWeakState);
            return;
        }
        if (inTunnel100) {
            switchTo(VEHICLE_STYLE_TUNNEL_100, tunnel100State);
            return;
        }
        // In low-accuracy mode inTunnel is not checked. If the low-accuracy count is not reached,
        // the choice falls through to BeiDou or normal.
        if (vdrLowAccuracyEnabled) {
            if (isVdrLowCountReached()) {
                switchTo(VEHICLE_STYLE_VDR_LOW_ACCURACY, vdrLowAccuracyState);
                return;
            }
        } else if (inTunnel || isVdrCountReached()) {
            switchTo(VEHICLE_STYLE_VDR, vdrState);
            return;
        }
        if (lastLocation != null && lastLocation.isBeiDou) {
            switchTo(VEHICLE_STYLE_NORMAL_BEIDOU, beidouState);
            return;
        }
        switchTo(VEHICLE_STYLE_NORMAL, normalState);
    }

    /**
     * With a threshold of 5, the fifth VDR fix in a row reaches it.
     */
    public final boolean isVdrCountReached() {
        return vdrCount >= vdrCountThreshold;
    }

    public final boolean isVdrLowCountReached() {
        return vdrLowCount >= vdrCountThreshold;
    }

    public final void resetVdrCount() {
        vdrCount = 0;
    }

    public final void log(String message){
        HWLog.log(TAG, message);
    }

    public final void clearLastVoice() {
        // Runs before currentState is updated, so it checks the state being left. Leaving VDR,
        // tunnel 100 or low-accuracy VDR sets navi status 1.
        if (VEHICLE_STYLE_VDR == currentState || VEHICLE_STYLE_TUNNEL_100 == currentState
                || VEHICLE_STYLE_VDR_LOW_ACCURACY == currentState) {
            log("clearLastVoice vdr");
            getNaviEngine().setNaviStatus(1);
        }
    }

    /**
     * 统一状态切换入口，记录当前状态并触发对应的行为。
     */
    public final void switchTo(int newTypeIndex, @NonNull SwitchState newType) {
        // Choosing the same state again does nothing and does not restart the interval, because
        // lastSwitchTime only changes on a real switch.
        if (newTypeIndex != currentState) {
            log("enterSwitch--state:" + newTypeIndex);
            clearLastVoice();
            newType.enter();
            currentState = newTypeIndex;
            lastSwitchTime = HWSystem.currentTime();
        }
    }

    public MapView getLocationModule() {
        return this.locationModule;
    }

    public NaviEngine getNaviEngine() {
        return this.naviEngine;
    }



    /**
     * This method gets the navi flag of the navi engine.
     * @return The navi flag.
     */
    public NaviFlag getNaviFlag() {
        return naviEngine.getNaviFlag();
    }



    public int getCurrentState() {
        return currentState;
    }

    public void setSwitchListener(SwitchHost.SwitchListener switchListener) {
        mSwitchListener = switchListener;
    }

    /**
     * This method set the state of In Tunnel.
     */
    public void setInTunnel(boolean isTunnel) {
        log("setInTunnel:" + isTunnel + " current:" + inTunnel + " canSwitch:" + canSwitch() + " VDRCount:" + vdrCount);
        // Repeated values are ignored, so a flag set twice causes no extra evaluation.
        if (inTunnel == isTunnel) {
            return;
        }
        inTunnel = isTunnel;
        // Tunnel 100 ranks above the tunnel state, so while it is set the change is only stored.
        if (inTunnel100) {
            return;
        }
        // Entering a tunnel evaluates at once and skips the interval. Leaving one waits for the
        // next location update or flag change.
        if (isTunnel) {
            cancelPendingSwitch();
            evaluateState();
        }
    }

    /**
     * This method set the state of GPS Weak.
     */
    public void setGpsWeak(boolean gpsWeak) {
        log("setGpsWeak:" + gpsWeak + " isCanSwitch:" + canSwitch());
        // This is not deduplicated the way the tunnel setters are. Every call re-runs evaluation
        // or queues a delayed one under the interval rule.
        this.gpsWeak = gpsWeak;
        if (canSwitch()) {
            cancelPendingSwitch();
            evaluateState();
        } else if (!switchPending) {
            scheduleDelayedSwitch(getRemainingDelay());
        }
    }

    /**
     * This method set the state of TUNNEL100.
     * @param isTunnel100 whether the vehicle is in a TUNNEL100 section.
     */
    public void setInTunnel100(boolean isTunnel100) {
        log("setInTunnel100:" + isTunnel100 + " current:" + inTunnel100 + " canSwitch:" + canSwitch() + " VDRCount:" + vdrCount);
        if (inTunnel100 == isTunnel100) {
            return;
        }
        inTunnel100 = isTunnel100;
        // Entering evaluates at once and skips the interval. Clearing the flag only takes effect
        // on a later evaluation.
        if (inTunnel100) {
            cancelPendingSwitch();
            evaluateState();
        }
    }

	
}
