/*
 * Mutable response body byte count; the no-argument constructor leaves it at 0.
 */
package netinfo;

public class ResponseBodyStats {

    public long responseBodyFlow;

    public ResponseBodyStats(long responseBodyFlow) {
        this.responseBodyFlow = responseBodyFlow;
    }

    public ResponseBodyStats() {
    }
}
