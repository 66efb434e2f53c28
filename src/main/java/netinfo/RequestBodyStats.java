/*
 * Holds the number of bytes counted for a request body.
 */
package netinfo;

/**
 *  请求信息
 */
public class RequestBodyStats {

    public final long requestBodyFlow;

    public RequestBodyStats(long requestBodyFlow) {
        this.requestBodyFlow = requestBodyFlow;
    }
}
