/*
 * Turns outgoing requests into stored Request records and keeps any attached binary data in a
 * key-value store beside them. On insert, the request is serialized with Gson, encoded, and copied
 * with its retry settings into a record. Each data item is written under an md5 of the creation
 * time plus its key, and the keys are listed in the record. Deleting a record recomputes the same
 * hashes from its creation time and key list to remove the blobs. All work goes to one
 * RequestManager held by the single instance.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.component.http.model.request.BaseRequest;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import utils.CollectionUtils;
import app.util.CipherUtils;
import app.util.KvUtils;
import app.util.SecurityLog;
import model.MultiDataItem;
import security.tracker.cache.RequestManager;
import security.tracker.cache.RequestManagerImpl;
import codec.JsonConverter;

/**
 * 缓存管理器
 *
 */
public class CacheManagerImpl implements CacheManager {

    public static final String TAG = "CacheManager";
    /**
     * Returns the one instance built when Holder is first initialized.
     */
    public static CacheManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Holder's class initialization builds INSTANCE, so the instance is created on first use of
     * Holder rather than when this class loads.
     */
    public static final class Holder {
        public static CacheManagerImpl getInstance() {
            return INSTANCE;
        }

        public static final CacheManagerImpl INSTANCE = new CacheManagerImpl();
    }

    /**
     * Record store shared by every caller, taken from RequestManagerImpl's own getInstance.
     */
    public final RequestManager requestManager;
    public final Gson gson;

    public CacheManagerImpl() {
        requestManager = RequestManagerImpl.getInstance();
        gson = new Gson();
    }

    @Override
    public void insertRequest(BaseRequest baseRequest, Map<String, MultiDataItem> multiData) {
        if (baseRequest == null) {
            return;
        }
        SecurityLog.d(TAG, "insertRequest, api: " +baseRequest.getApi());
        Request request = new Request();
        request.createTime = baseRequest.createTime;
        request.api = baseRequest.getApi();
        request.json = JsonConverter.encode(gson.toJson(baseRequest));
        request.requestId = baseRequest.getRequestId();
        request.priority = baseRequest.getPriority();
        // Every new record starts with zero retries; the retry limit and interval come from the
        // request.
        request.retryCount = 0;
        request.maxRetryCount = baseRequest.getMaxRetryCount();
        request.retryInterval = baseRequest.getRetryInterval();
        if (multiData != null && !multiData.isEmpty()) {
            // 文件key取md5
            int index = 0;
            for (Map.Entry<String, MultiDataItem> entry : multiData.entrySet()) {
                String key = entry.getKey();
                MultiDataItem multiDataItem = entry.getValue();
                // An entry with an empty key, a null item or null data writes no blob and leaves
                // nothing in keyNames.
                if (TextUtils.isEmpty(key) || multiDataItem == null || multiDataItem.getData() == null) {
                    continue;
                }
                // deleteRequest must compute this same hash from createTime and keyNames, so
                // createTime must not change once stored; with createTime 1000 and key "img", the
                // hashed string is "1000img".
                String keyWithMd5 = CipherUtils.md5(request.createTime + key);
                KvUtils.putBytes(keyWithMd5, multiDataItem.getData());
                SecurityLog.d(TAG, "KV put, key: " + keyWithMd5);
                if (index > 0) {
                    request.keyNames += ",";
                    // fileNames gets a separator even when this entry has no file name, keeping
                    // its positions aligned with keyNames; keys "a" and "b" with file names
                    // "x.jpg" and none append "a" then ",b" and "x.jpg" then ",".
                    request.fileNames += ",";
                }
                request.keyNames += key;
                String fileName = multiDataItem.getFileName();
                if (!TextUtils.isEmpty(fileName)) {
                    request.fileNames += fileName;
                }
                index++;
            }
        }
        // The record is inserted after all blobs are written, and it is inserted even when no data
        // was attached.
        requestManager.insertRequest(request);
    }

    @Override
    public void insertRequestWithoutData(BaseRequest request) {
        insertRequest(request, null);
    }

    @Override
    public void updateRequest(Request request) {
        if (request == null) {
            return;
        }
        SecurityLog.d(TAG, "updateRequest, api: "+request.api);
        requestManager.updateRequest(request);
    }

    @Override
    public void queryRequests(int size, RequestManager.QueryCallback callback) {
        // A non-positive size or a missing callback returns without ever calling back.
        if ((size <= 0) || callback == null) {
            return;
        }
        requestManager.queryTop(size, callback);
    }

    @Override
    public void deleteRequest(Request request) {
        if (request == null) {
            return;
        }
        SecurityLog.d(TAG, "deleteRequest, api: "+request.api);
        // The record is removed before its blobs; empty pieces from the split, such as after a
        // trailing comma, are skipped.
        requestManager.deleteRequest(request);
        // delete kv
        if (!TextUtils.isEmpty(request.keyNames)) {
            // file key取md5
            String[] keys = request.keyNames.split(",");
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String keyWithMd5 = CipherUtils.md5(request.createTime + key);
                KvUtils.remove(keyWithMd5);
                SecurityLog.d(TAG, "KV remove, key: " + keyWithMd5);
            }
        }
    }

    @Override
    public void deleteRequests(BaseRequest baseRequest) {
        if (baseRequest == null) {
            return;
        }
        // The lookup reports through a callback; each matching record goes through deleteRequest,
        // so its key-value blobs are removed along with it.
        requestManager.queryByRequestId(baseRequest.getRequestId(), new RequestManager.QueryCallback() {
            @Override
            public void onSuccess(List<Request> requestList) {
                if (CollectionUtils.isEmpty(requestList)) {
                    return;
                }
                for (Request request : requestList) {
                    CacheManagerImpl.this.deleteRequest(request);
                }
            }
        });
    }

    @Override
    public void queryRequest(BaseRequest baseRequest, RequestManager.QueryCallback callback) {
        if (baseRequest == null || callback == null) {
            return;
        }
        // Results arrive through the caller's callback, not a return value.
        requestManager.queryByRequestId(baseRequest.getRequestId(), callback);
    }

    @Override
    public void init(Context context) {
        requestManager.init(context);
    }
}
