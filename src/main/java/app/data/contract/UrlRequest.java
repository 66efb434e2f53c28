package app.data.contract;

import java.util.HashMap;

/**
 * Gives a URL and a raw parameter map.
 */
public interface UrlRequest {

    /**
     * @return the url
     */
    String getUrl();

    /**
     * @return the params
     */
    HashMap getParams();

}
