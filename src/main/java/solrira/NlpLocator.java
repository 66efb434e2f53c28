/*
 * Keeps one shared locator that repeatedly hands the last known device location to an attached
 * model on a Handler and turns the model's network-location results into one filtered location for
 * a callback. Call setHandler before start: without a handler, no request is posted and results
 * are dropped. A LocationRequestTask reposts itself every postInterval while started and
 * requesting are both true. The result listener resets the failure count and restarts requests if
 * they had stopped. Repeated status 0 reports pause requests and schedule a single retry delivery
 * after RETRY_DELAY_MS.
 */
package solrira;

import android.location.Location;
import android.os.Handler;

import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.utils.FlpDebugLogger;

import flp.core.SensorStatusHolder;

import geo.CoordTransform;
import geo.OutlierFilter;

import wifi.WifiScanner;

import java.util.List;

public class NlpLocator extends SensorStatusHolder {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NlpLocator instance;
    private Location lastLocation = null;
    private SensorStatus nlpModel;
    private LocationCallback callback;
    private volatile Handler handler;
    /**
     * Milliseconds between request deliveries, 20 seconds unless changed by setPostInterval.
     */
    private long postInterval = 20 * 1000;

    //last request running status
    private volatile boolean requesting = false;

    /**
     * Ten minutes: the wait before one retry delivery after requests were paused by status 0
     * reports.
     */
    private static final long RETRY_DELAY_MS = 10 * 60 * 1000;

    private volatile boolean started = false;
    private int requestCount = 0;
    private Runnable requestRunnable;

    public static NlpLocator getInstance() {
        if (instance == null) {
            synchronized (NlpLocator.class) {
                if (instance == null) {
                    instance = new NlpLocator();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachModel(SensorStatus model) {
        nlpModel = model;
        if (nlpModel != null) {
            nlpModel.registerListener(resultListener);
        } else {
            FlpDebugLogger.error("[FLP] --> init error : NLP model is null");
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Callbacks are moved onto the handler so that state changes run on the handler's thread.
     */
    private ResultListener resultListener = new ResultListener() {
        @Override
        public void onResult(final long timestamp, final List<NetLocation> netLocations) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FlpDebugLogger.debug("[FLP.NLP] --> onNLPResult " + timestamp);
                        // A result counts as proof the source works, so the status 0 failure count
                        // starts over.
                        requestCount = 0;
                        if (started && !requesting) {
                            startRequest();
                        }
                        if (started) {
                            dispatchLocations(timestamp, netLocations);
                        }

                    }
                });
            }
        }

        @Override
        public void onStatus(int status) {
            if (status == 0) {
                // The count grows on each status 0 since the last result: 0 to 1, then 1 to 2, and
                // the third report pauses requests.
                if (requestCount >= 2) {
                    stopRequest();
                    WifiScanner.getInstance().stop();

                    FlpDebugLogger.error("[FLP.NLP] --> Wifi Not Open " + requestCount);
                    if (handler != null && started && !requesting) {
                        // requesting was just cleared by stopRequest, so this normally schedules
                        // the retry while the locator is started.
                        handler.postDelayed(intervalRunnable, RETRY_DELAY_MS);
                    }
                } else {
                    requestCount++;
                }
            }
        }

    };

    private void dispatchLocations(long timeStamp, List<NetLocation> netLocations) {
        if (netLocations.size() > 0) {
            NetLocation netLocation = selectLocation(netLocations);
            if (null != netLocation) {
                netLocation.setTimeStamp(timeStamp);

                if (callback != null) {
                    callback.onLocation(netLocation);
                }
            }
        }
    }

    /**
     * Runs once, then reposts the same object stored in requestRunnable, which is what lets
     * stopRequest remove it by reference.
     */
    private class LocationRequestTask implements Runnable {

        @Override
        public void run() {
            if (null != lastLocation && null != nlpModel) {
                nlpModel.deliver(System.currentTimeMillis(), lastLocation);

                FlpDebugLogger.error("[FLP.NLP] --> request is post" + lastLocation.getSpeed() + " , "+lastLocation.getLongitude() + " , "+lastLocation.getLatitude());

            }

            if (started && requesting && handler != null) {
                // postInterval is read on every run, so a new interval takes effect after the next
                // delivery.
                handler.postDelayed(requestRunnable, postInterval);

            }
        }
    }

    private Runnable intervalRunnable = new Runnable() {
        @Override
        public void run() {
            // Delivers once without restarting the loop; periodic requests resume only when a
            // result arrives in onResult.
            if (started) {
                deliverLastLocation();
            }
        }
    };

    private void startRequest() {
        if (requesting) {
            return;
        }

        if (handler != null) {
            requestRunnable = new LocationRequestTask();
            handler.post(requestRunnable);
            // The flag is set only when a handler exists, so a later call can still start requests
            // once one is set.
            requesting = true;
            FlpDebugLogger.debug("[FLP.NLP] --> start request with interval" + postInterval);
        }
    }

    private void stopRequest() {
        if (!requesting) {
            return;
        }

        if (handler != null) {
            handler.removeCallbacks(requestRunnable);
        }

        requesting = false;
        FlpDebugLogger.debug("[FLP.NLP] --> stop request with interval" + postInterval);
    }

    private OutlierFilter outlierFilter = new OutlierFilter();

    private NetLocation selectLocation(List<NetLocation> locations) {
        NetLocation best = CoordTransform.selectBest(locations);
        // Returns null for an outlier, and dispatchLocations then drops the batch without calling
        // the callback.
        if (outlierFilter.isOutlier(best)) {
            return null;
        }

        return best;
    }


    public interface LocationCallback {
        public void onLocation(NetLocation location);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (started) {
            return;
        }

        FlpDebugLogger.debug("[FLP.NLP]: START !");
        startRequest();
        // started is set after startRequest, but it has no effect on the first post, since the
        // task checks it only when it runs.
        started = true;
    }

    public void stop() {
        if (!started) {
            return;
        }

        started = false;
        FlpDebugLogger.debug("[FLP.NLP]: STOP !");

        // Clears the failure count and the outlier history so that a later start is not affected
        // by this session.
        requestCount = 0;
        outlierFilter.reset();
        stopRequest();
        handler.removeCallbacks(intervalRunnable);
    }

    public void setPostInterval(long interval) {
        if (postInterval != interval) {
            FlpDebugLogger.debug("[FLP.NLP]: setPostInterval " + interval);
            this.postInterval = interval;
        }
    }

    public void setLastLocation(Location location) {
        if (location != null) {
            // A null location is ignored, so the previous location keeps being sent.
            this.lastLocation = location;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private void deliverLastLocation() {
        if (lastLocation != null) {
            nlpModel.deliver(System.currentTimeMillis(), lastLocation);
        }
    }
}
