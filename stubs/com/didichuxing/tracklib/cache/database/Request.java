// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// request cache (security/tracker/cache) names.
package com.didichuxing.tracklib.cache.database;

/** A tracker request kept until it is sent. */
public class Request {
}
