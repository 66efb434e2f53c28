/*
 * Declares the cache contract for requests: storing them with or without attached binary data,
 * updating them, deleting them by record or by request id, and looking them up. Lookups deliver
 * their results through a RequestManager.QueryCallback rather than a return value.
 */
package app.cache;

import android.content.Context;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.component.http.model.request.BaseRequest;

import java.util.Map;

import model.MultiDataItem;
import security.tracker.cache.RequestManager;

/**
 * 缓存管理器
 *
 */
public interface CacheManager {

    /**
     * Takes the Android context; the implementation passes it on to its request store.
     */
    void init(Context context);

    /**
     * 插入数据
     */
    void insertRequest(BaseRequest request, Map<String, MultiDataItem> multiData);

    /**
     * 插入数据
     */
    void insertRequestWithoutData(BaseRequest request);

    /**
     * 更新数据
     */
    void updateRequest(Request request);

    /**
     * 查询数据
     */
    void queryRequests(int size, RequestManager.QueryCallback callback);

    /**
     * 删除数据
     */
    void deleteRequest(Request request);

    /**
     * 删除数据
     */
    void deleteRequests(BaseRequest baseRequest);

    /**
     * 查询数据
     */
    void queryRequest(BaseRequest baseRequest, RequestManager.QueryCallback callback);

}
