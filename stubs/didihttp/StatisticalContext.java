package didihttp;

import java.util.Collection;

/**
 * Stand-in for the didihttp client's statistics of one call (the client is not served here): the
 * request, its retries, times and state, and one detail per attempt.
 */
public class StatisticalContext {
    private final Request request;
    private final int retryCount;
    private final long cost;
    private final long waitTime;
    private final long transTime;
    private final int state;
    private final Collection<StatisticalDetail> details;

    public StatisticalContext(Request request, int retryCount, long cost, long waitTime, long transTime, int state,
                              Collection<StatisticalDetail> details) {
        this.request = request;
        this.retryCount = retryCount;
        this.cost = cost;
        this.waitTime = waitTime;
        this.transTime = transTime;
        this.state = state;
        this.details = details;
    }

    public Request getRequest() {
        return request;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getCost() {
        return cost;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public long getTransTime() {
        return transTime;
    }

    public int getState() {
        return state;
    }

    public Collection<StatisticalDetail> getDetails() {
        return details;
    }
}
