// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// request cache (security/tracker/cache, its Room DAO RequestDaoImpl) names and reads.
package com.didichuxing.tracklib.cache.database;

/**
 * A tracker request kept until it is sent: one row of the cache, with its API, JSON body, the
 * names and files of its multipart data, and its retry state.
 */
public class Request {
    public long id;
    public long createTime;
    public String api;
    public String json;
    public String requestId;
    public String keyNames;
    public String fileNames;
    public int priority;
    public int retryCount;
    public int maxRetryCount;
    public int retryInterval;
}
