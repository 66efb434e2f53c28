/*
 * Gives an interceptor the request's Uri and a Metrics object to record into.
 */
package interception;

import android.net.Uri;

/**
 * The web container's request as its resource interceptors' chain hands it on (norvitra's
 * ResourceInterceptor.Chain): its url, and the metrics that an interceptor tells where the answer
 * came from and how long the lookup took.
 */
public interface InterceptRequest {

    Uri getUrl();

    Metrics getMetrics();

    /** The request's metrics: the answer's source (1 an offline bundle, 0 none) and the lookup's duration in ms. */
    interface Metrics {
        void setSource(int source);

        void setDuration(long duration);
    }
}
