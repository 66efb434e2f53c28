/*
 * Tracks a ride through one shared instance. Location fixes feed a buffer and update the latest
 * speed and position, while a main-thread handler runs two repeating loops: one analyzes the
 * buffer into over-speed points, the other uploads the queued points. Phone-call callbacks record
 * speed and position at call start, peak and end. init must run before start, which registers for
 * phone-state events and schedules both loops, while stop clears the queue, the buffer and all
 * pending messages.
 */
package ride.safety;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.phone.PhoneCallListener;
import phone.PhoneStateManager;
import util.DebugUtil;

import com.didichuxing.tracklib.ILocation;
import com.didichuxing.tracklib.TrackManager;
import com.didichuxing.tracklib.checker.SafeRideChecker;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.ride.pojos.RideCallRecord;
import com.didichuxing.tracklib.ride.pojos.RideOverSpeedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class SafeRideTracker implements PhoneCallListener {

    public static final String TAG = "SafeRide";

    /**
     * Both defaults are in seconds, and init replaces the millisecond intervals with configured
     * values.
     */
    public static final long DEFAULT_ANALYSIS_INTERVAL_SEC = 10;
    public static final long DEFAULT_UPLOAD_INTERVAL_SEC = 5 * 60;
    public static final int MSG_ANALYSIS = 2;
    public static final int MSG_UPLOAD = 1;

    public static final SafeRideTracker INSTANCE = new SafeRideTracker();

    public long analysisIntervalMs = TimeUnit.SECONDS.toMillis(DEFAULT_ANALYSIS_INTERVAL_SEC);
    public long uploadIntervalMs = TimeUnit.SECONDS.toMillis(DEFAULT_UPLOAD_INTERVAL_SEC);

    public Context context;
    public boolean started;

    public double speedKmh;
    public double latitude;
    public double longitude;
    public long lastUpdateTime;

    public SafeRideChecker uploader = new SafeRideChecker();
    public Queue<RideOverSpeedRecord> overSpeedQueue = new ConcurrentLinkedQueue<>();
    public LocationBuffer locationBuffer = new LocationBuffer();

    public boolean inCall;
    /**
     * Start, peak and end records of the current call; they are reused across calls and cleared by
     * reportCall.
     */
    public RideCallRecord startRecord = new RideCallRecord(1);
    public RideCallRecord peakRecord = new RideCallRecord(3);
    public RideCallRecord endRecord = new RideCallRecord(2);

    // 每条消息处理后按各自间隔重新排期
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Rescheduling comes after the work, so each interval is measured from the end of the
            // previous pass.
            switch (msg.what) {
                case MSG_ANALYSIS:
                    analyze();
                    sendEmptyMessageDelayed(MSG_ANALYSIS, analysisIntervalMs);
                    break;
                case MSG_UPLOAD:
                    upload();
                    sendEmptyMessageDelayed(MSG_UPLOAD, uploadIntervalMs);
                    break;
                default:
                    break;
            }
        }
    };

    public static SafeRideTracker getInstance() {
        return INSTANCE;
    }

    public SafeRideTracker() {
    }

    public void init(Context context) {
        // Syncing first makes the intervals read below reflect remote values instead of the
        // defaults.
        RideConfig.getInstance().syncConfig();

        this.context = context;
        uploader.init(context);
        analysisIntervalMs = TimeUnit.SECONDS.toMillis(
                RideConfig.getInstance().getAnalysisDuration());
        uploadIntervalMs = TimeUnit.SECONDS.toMillis(RideConfig.getInstance().getUploadDuration());
    }

    public final void reset() {
        overSpeedQueue.clear();
        locationBuffer.clear();
        // A null token removes every pending message, which stops both loops.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        DebugUtil.check(context != null, this + "未初始化，检查SafeRideTracker.init是否调用");
        if (!RideConfig.getInstance().isSafeRideEnabled()) {
            return;
        }
        // Repeated starts return here, so the listener is registered once for each start and stop
        // cycle.
        if (started) {
            return;
        }
        started = true;
        PhoneStateManager.getInstance().register(context, this);
        // The hasMessages checks keep a second message chain from being scheduled while one is
        // still pending.
        if (!handler.hasMessages(MSG_ANALYSIS)) {
            handler.sendEmptyMessageDelayed(MSG_ANALYSIS, analysisIntervalMs);
        }
        if (!handler.hasMessages(MSG_UPLOAD)) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, uploadIntervalMs);
        }
    }

    public void stop() {
        // If the toggle is off and tracking was never started, stop returns early. A started
        // tracker is always torn down.
        if (!started && !RideConfig.getInstance().isSafeRideEnabled()) {
            return;
        }
        reset();
        PhoneStateManager.getInstance().removeListener(this);
        started = false;
    }

    public void onLocation(Location l) {
        // Only accurate fixes are buffered, but the latest speed and position are taken from every
        // fix.
        locationBuffer.add(l);
        speedKmh = l.getSpeed() * 3.6;
        latitude = l.getLatitude();
        longitude = l.getLongitude();
        if (inCall) {
            // During a call each fix polls the call state again, and if the call has ended, closes
            // and reports it here; inCall is then false, so a later onIdle does not report it
            // again.
            refreshCallState();
            updatePeakRecord();
            if (!inCall) {
                endRecord.update(speedKmh, latitude, longitude);
                reportCall();
            }
        }
    }

    public final void updatePeakRecord() {
        // The >= comparison lets a later fix at an equal speed replace the peak.
        if (speedKmh >= peakRecord.speed) {
            peakRecord.update(speedKmh, latitude, longitude);
        }
    }

    public final void refreshCallState() {
        if (context != null) {
            inCall = PhoneStateManager.getInstance().isInCall(context);
        }
    }

    @Override
    public void onOffhook(String phoneNumber) {
        // Calls that begin while not riding are ignored: inCall stays false, so neither fixes nor
        // onIdle report them.
        if (isRiding()) {
            inCall = true;
            startRecord.update(speedKmh, latitude, longitude);
        }
    }

    @Override
    public void onRinging(String phoneNumber) {
    }

    @Override
    public void onIdle(boolean outgoingCallEnded) {
        if (inCall) {
            endRecord.update(speedKmh, latitude, longitude);
            reportCall();
        }
        inCall = false;
    }

    public final void reportCall() {
        // A start time above zero means onOffhook recorded a start, and the peak must fall between
        // start and end; for example, start 100, peak 150 and end 200 is reported.
        if (startRecord.time > 0 && peakRecord.time >= startRecord.time
                && peakRecord.time <= endRecord.time) {
            List<RideCallRecord> recordList = new ArrayList<>(3);
            recordList.add(startRecord);
            recordList.add(peakRecord);
            recordList.add(endRecord);
            // Without an account the records are not sent, and they are still cleared below.
            if (TrackManager.getInstance().getAccount() != null) {
                uploader.uploadCallRecords(
                        TrackManager.getInstance().getAccount()
                                .getUserInfo().getUid(), recordList);
            }
        }
        startRecord.clear();
        peakRecord.clear();
        endRecord.clear();
    }

    /**
     * Upload over speed spots
     */
    public final void upload() {
        if (TrackManager.getInstance().getAccount() != null) {
            // Copies the queue into a plain list; the queue is cleared only when an account
            // exists, so points keep piling up until one does.
            List<RideOverSpeedRecord> list = new ArrayList<>(overSpeedQueue);
            uploader.uploadOverSpeedRecords(
                    TrackManager.getInstance().getAccount().getUserInfo()
                            .getUid(), list);
            overSpeedQueue.clear();
        }
    }

    /**
     * Analyze over speed spots
     */
    public final void analyze() {
        // An empty result means the batch was empty or too slow on average; a batch with a fix
        // over the maximum still returns its points.
        List<ILocation> locationList = locationBuffer.filterLocations();
        List<RideOverSpeedRecord> overSpeedRecords = new ArrayList<>(10);
        // The analysis duration in seconds also caps the number of points per pass, at most 10
        // with the default.
        int maxSize = (int) RideConfig.getInstance().getAnalysisDuration();
        // Sorts ascending by speed, then by time, directly on the buffer's list; because the loop
        // takes the first qualifying fixes, the cap keeps the slowest over-speed points. Example:
        // with a cap of 2 and fixes at 35, 40 and 50 km/h, 35 and 40 are recorded.
        Collections.sort(locationList, new Comparator<ILocation>() {
            @Override
            public int compare(ILocation o1, ILocation o2) {
                if (o1.getSpeed() > o2.getSpeed()) {
                    return 1;
                } else if (o1.getSpeed() < o2.getSpeed()) {
                    return -1;
                } else if (o1.getTimeStamp() > o2.getTimeStamp()) {
                    return 1;
                } else if (o1.getTimeStamp() < o2.getTimeStamp()) {
                    return -1;
                }
                return 0;
            }
        });
        for (ILocation location : locationList) {
            // With the default 30 km/h, 9 m/s gives 32.4 km/h and qualifies, while 8 m/s gives
            // 28.8 km/h and does not.
            if (location.getSpeed() * 3.6 > RideConfig.getInstance().getSpeedOver()) {
                RideOverSpeedRecord record = new RideOverSpeedRecord();
                record.lat = location.getLatitude();
                record.lng = location.getLongitude();
                record.speed = location.getSpeed() * 3.6;
                record.time = location.getTimeStamp();
                record.accuracy = location.getAccuracy();
                overSpeedRecords.add(record);
                if (overSpeedRecords.size() >= maxSize) {
                    break;
                }
            }
        }
        overSpeedQueue.addAll(overSpeedRecords);
        // Clearing after every pass makes each analysis cover only the fixes received since the
        // previous one.
        locationBuffer.clear();
    }

    public boolean isRiding() {
        // Reports the verdict from the latest analysis pass, and only while the tracker is
        // started.
        return isStarted() && (locationBuffer != null && locationBuffer.isRiding());
    }

}
