package app.net;

import java.util.Map;

/**
 * A request is described by its method, its path and a flat string-to-string map of params.
 */
public interface ApiRequest {

    /**
     * Http method.
     *
     * @return method
     */
    String getHttpMethod();

    /**
     * The http request params
     */
    Map<String, String> getParams();

    /**
     * The server path
     */
    String getPath();
}
