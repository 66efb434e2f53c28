package didihttp;

/**
 * Stand-in for the didihttp client's times of one attempt (the client is not served here): the
 * start and end of the attempt and of its DNS, connect, TLS handshake, request and receive phases;
 * each phase's time is its end less its start.
 */
public class StatisticalDetail {
    private final long[] times;

    /**
     * @param times start and end of the attempt, then of DNS, connect, handshake, request and receive
     */
    public StatisticalDetail(long... times) {
        this.times = new long[12];
        System.arraycopy(times, 0, this.times, 0, Math.min(times.length, 12));
    }

    public long getStartTime() { return times[0]; }

    public long getEndTime() { return times[1]; }

    public long getCost() { return times[1] - times[0]; }

    public long getDnsStartTime() { return times[2]; }

    public long getDnsEndTime() { return times[3]; }

    public long getDnsTime() { return times[3] - times[2]; }

    public long getConnectStartTime() { return times[4]; }

    public long getConnectEndTime() { return times[5]; }

    public long getConnectTime() { return times[5] - times[4]; }

    public long getHandShakeStartTime() { return times[6]; }

    public long getHandShakeEndTime() { return times[7]; }

    public long getHandShakeTime() { return times[7] - times[6]; }

    public long getRequestStartTime() { return times[8]; }

    public long getRequestEndTime() { return times[9]; }

    public long getRequestTime() { return times[9] - times[8]; }

    public long getReceiveStartTime() { return times[10]; }

    public long getReceiveEndTime() { return times[11]; }

    public long getReceiveTime() { return times[11] - times[10]; }
}
