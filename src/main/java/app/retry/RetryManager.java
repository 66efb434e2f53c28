/*
 * Replays cached network requests that were stored in a local database, resending each one until
 * its retry budget runs out. There are two entry points. retryAll runs when the network
 * reconnects; it loads stored rows, maps each row's api string to a request class and rebuilds
 * that request from JSON. saveRequest looks up the rows that match a live BaseRequest and
 * schedules one delayed resend of that object. Both paths end in retryWithFiles, which reattaches
 * any files kept in key-value storage, sends or uploads the request, then increments and saves the
 * row's retryCount. init must be called first, or reconnects trigger nothing.
 */
package app.retry;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.network.NetworkManager;
import com.didichuxing.tracklib.cache.network.NetworkMonitor;
import com.didichuxing.tracklib.component.http.ErrorBean;
import com.didichuxing.tracklib.component.http.HttpManager;
import com.didichuxing.tracklib.component.http.model.request.BaseRequest;
import com.didichuxing.tracklib.component.http.model.request.CollisionReportRequest;
import com.didichuxing.tracklib.component.http.model.request.DistractionEndRequest;
import com.didichuxing.tracklib.component.http.model.request.DistractionExemptRequest;
import com.didichuxing.tracklib.component.http.model.request.DriverInfoReportRequest;
import com.didichuxing.tracklib.component.http.model.request.GpsUploadRequest;
import com.didichuxing.tracklib.component.http.model.request.GpsWithImuUploadRequest;
import com.didichuxing.tracklib.component.http.model.request.JoltReportResquest;
import com.didichuxing.tracklib.component.http.model.request.JourneyStartRequest;
import com.didichuxing.tracklib.component.http.model.request.JourneyStopRequest;
import com.didichuxing.tracklib.component.http.model.request.KopTimeRequest;
import com.didichuxing.tracklib.component.http.model.request.RiskReportRequest;
import com.didichuxing.tracklib.component.http.model.request.RiskReportSeriesRequest;
import com.didichuxing.tracklib.component.http.model.request.UploadRiskRequest;
import com.didichuxing.tracklib.component.omega.OmegaHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.CacheManager;
import app.cache.CacheManagerImpl;
import app.common.CollectionUtils;
import app.http.HttpCallback;
import app.upload.FileData;
import app.util.ApolloConfig;
import app.util.CipherUtils;
import app.util.KvUtils;
import app.util.SecurityLog;
import app.util.ThreadUtils;
import security.tracker.cache.RequestDao;

public class RetryManager implements RetryService {
    private static final String TAG = "RetryManager";

    /**
     * Process-wide singletons; the nested callback classes reach them through the RetryManager
     * reference they hold rather than through their own copies.
     */
    private final CacheManager requestDatabase = CacheManagerImpl.getInstance();
    private final NetworkMonitor networkManager = NetworkManager.getInstance();
    private final Gson gson = new Gson();

    /**
     * Only reconnection matters here: going offline needs no action because every send path checks
     * connectivity itself.
     */
    private final NetworkMonitor.NetworkListener networkListener = new NetworkMonitor.NetworkListener() {

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected() {
            // Replay on reconnect is gated by remote config, so with the flag off cached rows wait
            // for an explicit retryAll or saveRequest.
            if (ApolloConfig.isNetworkCacheEnabled()) {
                retryAll();
            }
        }
    };

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, which Java class
     * initialization makes lazy and thread-safe without locking.
     */
    private static final class InstanceHolder {

        private static final RetryManager INSTANCE = new RetryManager();

        public static RetryManager getInstance() {
            return INSTANCE;
        }
    }

    private RetryManager() {
    }

    /**
     * Callers get the RetryService interface, not the concrete class.
     */
    public static RetryService getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void retryAll() {
        // Bails out before touching the database when offline, since every send would fail.
        if (!networkManager.isConnected()) return;
        requestDatabase.queryRequests(10, new RequestDao.QueryCallback() {
            @Override
            public void onSuccess(List<Request> requestList) {
                if (CollectionUtils.isEmpty(requestList)) return;
                // Checked again inside the callback, so a disconnect before the query results
                // arrive stops the whole batch from being sent.
                if (!networkManager.isConnected()) return;
                for (Request request : requestList) {
                    // Rows that have used their budget are deleted instead of sent; for example
                    // retryCount 3 with maxRetryCount 3 is removed, while 2 of 3 is retried.
                    if (request.retryCount >= request.maxRetryCount) {
                        SecurityLog.v(TAG, "request retryCount >= maxRetryCount, api: " + request.api);
                        requestDatabase.deleteRequest(request);
                        continue;
                    }
                    // A request still waiting in HttpManager's queue is skipped so the same
                    // requestId is not sent twice at once.
                    if (HttpManager.isInQueue(request.requestId)) {
                        SecurityLog.v(TAG, "request already in queue, api: " + request.api);
                        continue;
                    }
                    retryByApi(request);
                }
            }
        });
    }

    @Override
    public void saveRequest(final BaseRequest baseRequest) {
        if (null == baseRequest) {
            SecurityLog.d(TAG, "baseRequest is null");
            return;
        }
        // The stored rows matching baseRequest are handled asynchronously by RetryCallback.
        requestDatabase.queryByBaseRequest(baseRequest, new RetryCallback(this, baseRequest));
    }

    /**
     * Schedules a retry of the stored request after its retry interval.
     */
    private static class RetryCallback implements RequestDao.QueryCallback {

        private final RetryManager retryManager;
        private final BaseRequest baseRequest;

        public RetryCallback(final RetryManager retryManager, final BaseRequest baseRequest) {
            this.retryManager = retryManager;
            this.baseRequest = baseRequest;
        }

        @Override
        public void onSuccess(List<Request> requestList) {
            // Only the first matching row decides whether to retry and how long to wait.
            if (CollectionUtils.isEmpty(requestList)) return;
            Request request = requestList.get(0);
            if (request.retryCount >= request.maxRetryCount) {
                SecurityLog.v(TAG, "request retryCount >= maxRetryCount, api: " + request.api);
                // Unlike retryAll, which deletes the single row, this deletes every stored row
                // matching the BaseRequest.
                retryManager.requestDatabase.deleteRequests(baseRequest);
                return;
            }
            // The delay is the row's own retryInterval, so each request can back off at its own
            // pace.
            ThreadUtils.postDelayed(new RetryTask(this, request), request.retryInterval);
        }

        /**
         * Runs after the delay, so connectivity and queue state are checked again at that moment,
         * not when scheduled.
         */
        private static class RetryTask implements Runnable {

            private final RetryCallback callback;
            private final Request request;

            public RetryTask(final RetryCallback callback, final Request request) {
                this.callback = callback;
                this.request = request;
            }

            @Override
            public void run() {
                if (!callback.retryManager.networkManager.isConnected()) return;
                if (HttpManager.isInQueue(request.requestId)) {
                    SecurityLog.v(TAG, "request already in queue, api: " + request.api);
                    return;
                }
                // Resends the original in-memory BaseRequest rather than rebuilding it from the
                // row's JSON.
                callback.retryManager.retryWithFiles(callback.baseRequest, request);
            }
        }

    }

    /**
     * Maps the stored api name to the request class used for JSON deserialization; an api not
     * listed leaves classOfT null, and retryWithClass then logs and returns without sending or
     * deleting the row.
     */
    private void retryByApi(@NonNull Request request) {
        Class<? extends BaseRequest> classOfT = null;
        switch (request.api) {
            case "kop.time": {
                classOfT = KopTimeRequest.class;
                break;
            }
            case "pf.dss.reportCollision": {
                classOfT = CollisionReportRequest.class;
                break;
            }
            case "pf.dss.reportDriverInfo": {
                classOfT = DriverInfoReportRequest.class;
                break;
            }
            case "pf.dss.reportDrivingRisk": {
                classOfT = RiskReportSeriesRequest.class;
                break;
            }
            case "pf.dss.reportRiskBehavior": {
                classOfT = RiskReportRequest.class;
                break;
            }
            case "pf.dss.heatbeat": {
                classOfT = GpsUploadRequest.class;
                break;
            }
            case "pf.dss.heartbeatWithIMU": {
                classOfT = GpsWithImuUploadRequest.class;
                break;
            }
            case "pf.dss.startJourney": {
                classOfT = JourneyStartRequest.class;
                break;
            }
            case "pf.dss.endJourney": {
                classOfT = JourneyStopRequest.class;
                break;
            }
            case "pf.dss.uploadRiskInfo": {
                classOfT = UploadRiskRequest.class;
                break;
            }
            case "pf.dss.distractionExempt": {
                classOfT = DistractionExemptRequest.class;
                break;
            }
            case "pf.dss.endDistraction": {
                classOfT = DistractionEndRequest.class;
                break;
            }
            case "dss.xuanwu.b.reportBumpAlert": {
                classOfT = JoltReportResquest.class;
                break;
            }
        }
        retryWithClass(request, classOfT);
    }

    /**
     * 从request中找到文件的key和value, 并重新发请求
     */
    private void retryWithFiles(@NonNull final BaseRequest baseRequest, @NonNull final Request request) {
        Map<String, FileData> fileMap = new HashMap<>();
        // keyNames and fileNames are parallel comma-separated lists: the i-th key names a form
        // field and the i-th file name labels its data.
        if (!TextUtils.isEmpty(request.keyNames)) {
            String[] keys = request.keyNames.split(",");
            // The limit of -1 keeps trailing empty entries so indices stay aligned with keys; for
            // example "a.jpg," splits into ["a.jpg", ""], whereas the default split would drop the
            // empty second entry.
            String[] fileNames = request.fileNames.split(",", -1);
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                if (TextUtils.isEmpty(key)) continue;
                // File bytes are stored under an encrypted key built from the row's createTime
                // followed by the key name; for example createTime 1000 and key "img" look up
                // encrypt("1000img").
                String keyInKv = CipherUtils.encrypt(request.createTime + key);
                byte[] data = KvUtils.getBytes(keyInKv);
                SecurityLog.v(TAG, "KV get, key: " + keyInKv);
                // Missing or empty bytes leave that field out of the upload and remove its
                // key-value entry.
                if (data != null && data.length > 0) {
                    FileData fileEntry = new FileData(data, data.length);
                    if (!TextUtils.isEmpty(fileNames[i])) {
                        fileEntry.setFileName(fileNames[i]);
                    }
                    fileMap.put(key, fileEntry);
                } else {
                    // Clears the key-value entry for this field, since it held no usable bytes.
                    KvUtils.remove(keyInKv);
                }
            }
        }
        SecurityLog.v(TAG, "request retry, api: " + request.api + ", retryCount: " + (request.retryCount + 1));
        // With no file data the request goes out as a plain send; otherwise it is a multipart
        // upload carrying fileMap.
        if (fileMap.isEmpty()) {
            HttpManager.send(baseRequest, new HttpCallback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    SecurityLog.v(TAG, "request retry success, api: " + request.api);
                    // -1 is passed as the error code on success; failures report errorBean.code.
                    OmegaHelper.trackRetryRequestResult(request.api, request.retryCount + 1, true, -1);
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    SecurityLog.v(TAG, "request retry failure, api: " + request.api);
                    OmegaHelper.trackRetryRequestResult(request.api, request.retryCount + 1, false, errorBean.code);
                }
            }, true);
        } else {
            HttpManager.upload(baseRequest, fileMap, new HttpCallback<Object>() {
                @Override
                public void onSuccess(Object response) {
                    SecurityLog.v(TAG, "request retry success, api: " + request.api);
                    OmegaHelper.trackRetryRequestResult(request.api, request.retryCount + 1, true, -1);
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    SecurityLog.v(TAG, "request retry failure, api: " + request.api);
                    OmegaHelper.trackRetryRequestResult(request.api, request.retryCount + 1, false, errorBean.code);
                }
            }, true);
        }
        // The count is raised as soon as the send is dispatched. The callbacks only log and track,
        // so every attempt counts whether it succeeds or fails, and the saved row eventually
        // reaches maxRetryCount.
        request.retryCount++;
        requestDatabase.updateRequest(request);
    }

    /**
     * json转成bean, 然后转发
     */
    private <T extends BaseRequest> void retryWithClass(@NonNull Request request, Class<T> classOfT) {
        // A null class means the api had no mapping in retryByApi.
        if (classOfT == null) {
            SecurityLog.d(TAG, "classOfT is null");
            return;
        }
        try {
            // Gson rebuilds the typed request from the row's stored JSON before it is resent.
            retryWithFiles(gson.fromJson(request.json, classOfT), request);
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable, whether from unparseable JSON or from the resend itself, deletes the
            // row so it is not retried again.
            requestDatabase.deleteRequest(request);
        }
    }

    @Override
    public void init() {
        // Registers the reconnect listener; retryAll never runs automatically until this is
        // called.
        networkManager.addListener(networkListener);
    }
}
