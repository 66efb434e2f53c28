/*
 * Replays recorded sensor and location data from an app asset into the SecurityTracker singleton,
 * as if the samples were arriving live. start() restarts the tracker, then a pool thread reads the
 * asset and expands its delta-encoded record into absolute samples with convert(). It then submits
 * two tasks that feed the samples in parallel, each paced by the recorded timestamps. A shared
 * stopped flag and a generation counter, both changed by start() and stop(), let each playback
 * loop see at every sample that its session has ended.
 */
package app.track.mock;

import android.content.Context;
import android.content.res.AssetManager;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.SecurityTracker;
import com.didichuxing.tracklib.model.CCGPSIMU;
import com.didichuxing.tracklib.model.CCGPSIMU.CC_GPSIMU_DATA;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.model.SensorsData;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 模拟回放数据
 */
public class MockReplayer {

    /**
     * The JVM initializes this holder class once, on first use, so the single instance is created
     * lazily even when callers race.
     */
    public static final class MockReplayerHolder {
        public static final MockReplayer instance;

        static {
            instance = new MockReplayer();
        }

        public static MockReplayer getInstance() {
            return MockReplayerHolder.instance;
        }
    }

    public static MockReplayer getInstance() {
        return MockReplayerHolder.getInstance();
    }

    /**
     * Volatile so a stop() on one thread is seen by the playback loops on the executor threads;
     * starts true so nothing plays before start().
     */
    public volatile boolean stopped = true;

    /**
     * Bumped by stop() and start() so playback loops from an earlier session end even if
     * stopped is cleared again before they look at it.
     */
    private final AtomicInteger generation = new AtomicInteger();

    /**
     * A loop that is sleeping when this runs still wakes and passes one more sample to the
     * tracker, then checks again and exits.
     */
    public void stop() {
        stopped = true;
        generation.incrementAndGet();
        SecurityTracker.getInstance().stop();
    }


    /**
     * Returns null when the asset is missing or cannot be parsed, and start() then plays nothing.
     */
    public final CC_GPSIMU_DATA readMockData(Context context) {
        CC_GPSIMU_DATA data = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("mockData.txt");
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            // Sizes the buffer from available() and fills it with one read, then parses the whole
            // buffer as a single CC_GPSIMU_DATA message; any exception is printed and swallowed.
            byte[] buffer = new byte[bis.available()];
            bis.read(buffer);
            data = CCGPSIMU.CC_GPSIMU_DATA.parseFrom(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * Both lists begin with the absolute base sample from data.getBase(), followed by one entry
     * per IMU or GPS record. Each entry adds that record's scaled differences to the previous
     * entry, so the lists hold sensor count + 1 and GPS count + 1 items. Acceleration, gyro,
     * latitude and longitude are divided by 1000, magnetometer by 10 and speed by 100. For
     * example, a base X acceleration of 9800 gives 9.8, and a following diff of 50 gives 9.85.
     * Timestamps add up the same way: base 1000 with diffs 20 and 20 gives 1020, then 1040.
     */
    public Pair<List<SensorsData>, List<Location>> convert(CC_GPSIMU_DATA data) {

        SensorsData sensorsData = new SensorsData();
        // The base location gets only latitude, longitude and timestamp; accuracy, bearing, speed
        // and provider are set only on the GPS entries that follow.
        Location location = new Location();

        sensorsData.getAcc().getData()[0] = data.getBase().getBaseAccX() / 1000.0;
        sensorsData.getAcc().getData()[1] = data.getBase().getBaseAccY() / 1000.0;
        sensorsData.getAcc().getData()[2] = data.getBase().getBaseAccZ() / 1000.0;

        sensorsData.getGyro().getData()[0] = data.getBase().getBaseGyroX() / 1000.0;
        sensorsData.getGyro().getData()[1] = data.getBase().getBaseGyroY() / 1000.0;
        sensorsData.getGyro().getData()[2] = data.getBase().getBaseGyroZ() / 1000.0;

        sensorsData.getMagn().getData()[0] = data.getBase().getBaseMagnX() / 10.0;
        sensorsData.getMagn().getData()[1] = data.getBase().getBaseMagnY() / 10.0;
        sensorsData.getMagn().getData()[2] = data.getBase().getBaseMagnZ() / 10.0;

        sensorsData.setTimeStamp(data.getBase().getBaseSensorTimestamp());

        location.setLatitude(data.getBase().getBaseLat() / 1000.0);
        location.setLongitude(data.getBase().getBaseLng() / 1000.0);
        location.setTimeStamp(data.getBase().getBaseGpsTimestamp());

        List<SensorsData> sensorsDataList = new ArrayList<>();
        List<Location> locationList = new ArrayList<>();

        sensorsDataList.add(sensorsData);
        locationList.add(location);

        SensorsData lastSensorData = sensorsData;
        Location lastGpsData = location;

        for (CCGPSIMU.CC_IMU_DATA imuData : data.getSensorList()) {
            SensorsData currSensorData = new SensorsData();

            currSensorData.getAcc().getData()[0] = lastSensorData.getAcc().getData()[0] + imuData.getAccDiffX() / 1000.0;
            currSensorData.getAcc().getData()[1] = lastSensorData.getAcc().getData()[1] + imuData.getAccDiffY() / 1000.0;
            currSensorData.getAcc().getData()[2] = lastSensorData.getAcc().getData()[2] + imuData.getAccDiffZ() / 1000.0;

            currSensorData.getGyro().getData()[0] = lastSensorData.getGyro().getData()[0] + imuData.getGyroDiffX() / 1000.0;
            currSensorData.getGyro().getData()[1] = lastSensorData.getGyro().getData()[1] + imuData.getGyroDiffY() / 1000.0;
            currSensorData.getGyro().getData()[2] = lastSensorData.getGyro().getData()[2] + imuData.getGyroDiffZ() / 1000.0;

            currSensorData.getMagn().getData()[0] = lastSensorData.getMagn().getData()[0] + imuData.getMagnDiffX() / 10.0;
            currSensorData.getMagn().getData()[1] = lastSensorData.getMagn().getData()[1] + imuData.getMagnDiffY() / 10.0;
            currSensorData.getMagn().getData()[2] = lastSensorData.getMagn().getData()[2] + imuData.getMagnDiffZ() / 10.0;

            currSensorData.setTimeStamp(lastSensorData.getTimeStamp() + imuData.getTimediff());

            sensorsDataList.add(currSensorData);

            lastSensorData = currSensorData;

        }

        for (CCGPSIMU.CC_GPS_DATA gpsData : data.getGpsList()) {
            Location currGpsData = new Location();

            currGpsData.setAccuracy(gpsData.getAccuracy());
            currGpsData.setBearing(gpsData.getBearing());
            currGpsData.setSpeed(gpsData.getSpeed() / 100f);
            // Provider code 0 maps to LocationManager.GPS_PROVIDER; any other code becomes the
            // literal "others".
            currGpsData.setProvider(gpsData.getProvider() == 0 ? LocationManager.GPS_PROVIDER : "others");

            currGpsData.setLatitude(lastGpsData.getLatitude() + gpsData.getLatDiff() / 1000.0);
            currGpsData.setLongitude(lastGpsData.getLongitude() + gpsData.getLngDiff() / 1000.0);
            currGpsData.setTimeStamp(lastGpsData.getTimeStamp() + gpsData.getTimediff());

            locationList.add(currGpsData);

            lastGpsData = currGpsData;
        }

        return new Pair<>(sensorsDataList, locationList);
    }

    /**
     * Sends samples to the tracker at the pace of their recorded timestamps. The first goes out at
     * once, and each later one waits for the recorded gap minus the wall time already spent since
     * the previous send.
     */
    public final void playSensorData(List<SensorsData> imudatas, int gen) {
        long lastStamp = 0;
        long timeCur = 0;
        for (SensorsData data : imudatas) {
            // Checked before each sample so that stop() or a newer start() ends this loop; gen is
            // the value start() took for this session.
            if (stopped || gen != generation.get()) {
                break;
            }
            long currStamp = data.getTimeStamp();
            // Example: stamps 1000 then 1020, with 5 ms since the last send, give a diff of 15, so
            // the thread sleeps 15 ms. A diff of 2 or less, negative ones included when playback
            // lags, sends at once and skips nothing.
            long diff = currStamp - lastStamp - (System.currentTimeMillis() - timeCur);
            if (timeCur == 0 || diff <= 2) {
            } else {
                try {
                    Thread.sleep(diff);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the sample is still sent and the loop goes on.
                    e.printStackTrace();
                }
            }
            SecurityTracker.getInstance().onSensorDataUpdate(data);
            timeCur = System.currentTimeMillis();
            lastStamp = data.getTimeStamp();
        }
    }


    public void start(final Context context) {
        final int gen = generation.incrementAndGet();
        stopped = false;
        // The tracker is stopped and restarted with fixed arguments before any data is loaded, so
        // each session begins on a fresh tracker run.
        SecurityTracker.getInstance().stop();
        SecurityTracker.getInstance().start(2, false);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Loading and conversion run on the pool rather than the caller's thread. If the
                // asset yields null, no playback task is submitted and the session stays started
                // with nothing to play.
                CC_GPSIMU_DATA data = readMockData(context);
                if (data != null) {
                    final Pair<List<SensorsData>, List<Location>> pair = convert(data);
                    // The two replays share one converted pair and gen, and run on separate
                    // threads so sensor pacing and location pacing never wait on each other.
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            playSensorData(pair.first, gen);
                        }
                    });
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            playLocations(pair.second, gen);
                        }
                    });
                }
            }
        });
    }

    /**
     * Three fixed threads: one for loading and two for the parallel replays. The queue is
     * unbounded, so repeated start() calls queue up rather than being rejected.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);
        public String threadName = "track-mock-thread";

        @Override
        public Thread newThread(@NonNull Runnable target) {
            // Threads are numbered from 1 as the pool creates them and get priority 3, below
            // Thread.NORM_PRIORITY (5).
            Thread thread = new Thread(target, threadName + "#" + counter.getAndIncrement());
            thread.setPriority(3);
            return thread;
        }
    });

    /**
     * Uses the same pacing and stop checks as playSensorData, sending each location to
     * onLocationUpdate.
     */
    public final void playLocations(List<Location> gpsDatas, int gen) {
        long lastStamp = 0;
        long timeCur = 0;
        for (Location data : gpsDatas) {
            if (stopped || gen != generation.get()) {
                break;
            }
            long currStamp = data.getTimeStamp();
            long diff = currStamp - lastStamp - (System.currentTimeMillis() - timeCur);
            if (timeCur == 0 || diff <= 2) {
            } else {
                try {
                    Thread.sleep(diff);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            SecurityTracker.getInstance().onLocationUpdate(data);
            timeCur = System.currentTimeMillis();
            lastStamp = data.getTimeStamp();
        }
    }

}
