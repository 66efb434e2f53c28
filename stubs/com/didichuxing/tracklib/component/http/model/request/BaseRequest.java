// Stand-in for the security tracker SDK's request model (outside code that cannot be had here): only
// the type that the app's RetryService names.
package com.didichuxing.tracklib.component.http.model.request;

/** A request of the tracker that can be saved and sent again. */
public class BaseRequest {
}
