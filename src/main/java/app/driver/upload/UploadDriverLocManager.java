/*
 * Periodically reports the driver's status, taken from an UploadParamGetter, over a persistent
 * connection or by HTTP POST. A single lazily created instance starts an UploadTimer that runs
 * uploadTask, which does nothing unless start() has set running. Otherwise it hops to the main
 * thread, where doUpload reads the status and picks a transport. The HTTP path hands the post to a
 * single-thread executor. stop() discards the timer and executor and start() rebuilds them, so the
 * pair can be called repeatedly.
 */
package app.driver.upload;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didi.map.sdk.proto.driver.PersistentConnMsg;
import com.didi.nav.sdk.driver.utils.HttpUtils;
import com.didi.nav.sdk.driver.utils.ToggleUtils;
import com.didi.nav.sdk.driver.utils.TraceUtils;
import com.squareup.wire.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.navi.business.DriverSourceManager;

import n8.MapRouterLog;

import okio.ByteString;

public class UploadDriverLocManager implements UploadManager {

    private static final String TAG = "fiftynineohmlruic";

    private Connection connection;
    /**
     * Volatile so writes from start() and stop() are visible to uploadTask without locking,
     * whatever thread runs it.
     */
    private volatile boolean running = false;
    private UploadTimer timer;
    private ExecutorService executor;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadParamGetter paramGetter;

    /**
     * running is checked only before posting; the posted runnable rechecks paramGetter but not
     * running, so one already posted still uploads after stop(). Exceptions from doUpload are
     * printed and swallowed so they never escape into the main looper.
     */
    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            if (!running || mainHandler == null) {
                return;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (paramGetter == null) {
                        MapRouterLog.info(TAG, "UploadDriverLocManager - mParamGetter is null");
                        return;
                    }

                    try {
                        doUpload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Holder idiom: the instance, and with it the timer and executor from init(), is created on
     * the first getInstance() call.
     */
    private static final class InstanceHolder {
        static UploadDriverLocManager instance = new UploadDriverLocManager();
    }

    public static UploadDriverLocManager getInstance() {
        return InstanceHolder.instance;
    }

    private UploadDriverLocManager() {
        init();
    }

    @Override
    public void setParamGetter(UploadParamGetter getter) {
        this.paramGetter = getter;
    }

    @Override
    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    private void doUpload() {

        if (paramGetter == null) {
            MapRouterLog.info(TAG, "UploadDriverLocManager - doUpload - mParamGetter is null");
            return;
        }

        DriverStatus uploadParam = paramGetter.getDriverStatus();
        if (uploadParam == null) {
            MapRouterLog.info(TAG, "UploadDriverLocManager - doUpload - uploadParam is null");
            return;
        }

        // The long connection is used only when the toggle is on, a connection is set and it
        // reports connected; in every other case the status goes over HTTP.
        if (ToggleUtils.isLongConnectionUploadEnabled() && (connection != null) && (connection.isConnected())) {
            PersistentConnMsg.Builder builder = new PersistentConnMsg.Builder();
            builder.type = PersistentConnMsg.Type.ReportDrvStatus;
            builder.msg = ByteString.of(uploadParam.toByteArray(), 0, uploadParam.toByteArray().length);
            Message value = builder.build();

            Packet packet = new Packet();
            // Every long-connection upload uses dispatcher number 31, and data holds the encoded
            // wrapper, meaning its type plus the status payload.
            packet.dispatcherNum = 31;
            packet.data = value.toByteArray();

            connection.send(packet);
            MapRouterLog.info(TAG, "UploadDriverLocManager - doUpload - use Long Connection ");
        } else {
            // After stop() the executor is null, so a round that still reaches this branch sends
            // nothing over HTTP.
            if (executor != null) {
                executor.submit(new Runnable() {
                    public void run() {
                        try {
                            boolean currentMethod = ToggleUtils.isUseStaticApi();
                            MapRouterLog.info(TAG, "doUpload: isUseStaticApi = " + currentMethod);
                            // Runs on the executor thread, keeping the network call off the main
                            // thread. A failure is printed and traced as event reportstatus with
                            // code 2, and the post is not retried.
                            HttpUtils.postBytes(DriverSourceManager.getInstance().getReportStatusUrl(), uploadParam.toByteArray());
                        } catch (Exception e) {
                            e.printStackTrace();
                            TraceUtils.traceEvent("reportstatus", 2);
                        }
                    }
                });
            }
        }
    }

    /**
     * Called only from the constructor: the timer starts at once, but its runs are dropped until
     * start() sets running.
     */
    private void init() {
        if (timer == null) {
            timer = new UploadTimer(uploadTask);
            timer.start();
        }

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Returns without changing anything when the upload toggle is off, so running stays false.
     */
    public void start() {
        if (!ToggleUtils.isUploadDriverLocEnabled()) {
            MapRouterLog.info(TAG, "UploadDriverLocManager - start - apollo toggle closed!");
            return;
        }

        if (timer == null) {
            timer = new UploadTimer(uploadTask);
            timer.start();
        }

        // A shut-down executor is replaced as well, since it would reject new tasks.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        running = true;
        timer.resume();
        MapRouterLog.info(TAG, "UploadDriverLocManager - start - mUploadService is running...");
    }

    public void stop() {

        // Any existing timer is stopped, even one that never ran. It is then nulled, and start() will
        // create a fresh one.
        if (timer != null) {
            timer.stop();
        }

        if (executor != null) {
            // shutdownNow attempts to interrupt a post in progress and drops queued ones rather
            // than letting them finish.
            executor.shutdownNow();
        }

        timer = null;
        executor = null;
        running = false;
        MapRouterLog.info(TAG, "UploadDriverLocManager - stop - shutdown mUploadService");
    }
}
