/*
 * Keeps the timestamps and connection details of one request within a CallTrace. Each event is
 * stored in eventTimes under an integer code. recordEvent writes an event's time and also sets
 * lastEventCode, which reachedEvent compares against. The setters and record methods wrap raw
 * connection data into value objects. Their getters return an empty placeholder when a field was
 * never set. copyUpTo and toJson read eventTimes back: the first builds a truncated copy, the
 * second builds a fixed-length array of offsets. recordConnection works out connection reuse from
 * the owner's history and sets a host-mismatch flag.
 */
package app.metrics;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.util.SystemUtil;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import netinfo.ConnectionInfo;
import netinfo.HandshakeInfo;
import netinfo.ResponseBodyStats;
import netinfo.TimingInfo;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * 事务统计实体类，记录一次请求事务的各个环节时间戳，对应{@link CallTrace}中的多次请求
 */
public class RequestMetrics {

    /**
     * Codes are the keys of eventTimes. setStartTime stores code 0, recordConnection reads code 5
     * as the connecting time, and toJson emits only codes 1 through 19.
     */
    public static final int EVENT_CODE_0 = 0;
    public static final int EVENT_CODE_1 = 1;
    public static final int EVENT_CODE_2 = 2;
    public static final int EVENT_CODE_3 = 3;
    public static final int EVENT_CODE_4 = 4;
    public static final int EVENT_CODE_5 = 5;
    public static final int EVENT_CODE_6 = 6;
    public static final int EVENT_CODE_7 = 7;
    public static final int EVENT_CODE_8 = 8;
    public static final int EVENT_CODE_9 = 9;
    public static final int EVENT_CODE_10 = 10;
    public static final int EVENT_CODE_11 = 11;
    public static final int EVENT_CODE_12 = 12;
    public static final int EVENT_CODE_13 = 13;
    public static final int EVENT_CODE_14 = 14;
    public static final int EVENT_CODE_15 = 15;
    public static final int EVENT_CODE_16 = 16;
    public static final int EVENT_CODE_17 = 17;
    public static final int EVENT_CODE_18 = 18;
    public static final int EVENT_CODE_19 = 19;
    public static final int EVENT_CODE_20 = 20;
    public static final int EVENT_CODE_21 = 21;
    public static final int EVENT_CODE_22 = 22;

    /**
     * The trace this request belongs to; copyUpTo gives the copy this same owner, and
     * recordConnection is passed a trace whose history it inspects.
     */
    public CallTrace owner;

    /**
     * Source-only retention, so nothing of this annotation remains in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventStage {
    }

    public TimingInfo timing;
    public ConnectionInfo route;
    public String host;
    public IOException exception;
    public int responseCode;
    /**
     * Set by recordResponseBody; getConnectionInfo substitutes an empty ResponseBodyStats while
     * this is null.
     */
    public ResponseBodyStats connectionInfo;
    public HandshakeInfo handshakeInfo;
    public RequestMetrics parent = null;
    /**
     * Once true, recordConnection skips its check, so only setHostMismatch can clear the flag.
     */
    public boolean hostMismatch = false;

    /**
     * Maps event code to timestamp; a missing key means the event was never recorded, while -1
     * marks a slot that copyUpTo filled in.
     */
    public final Map<Integer, Long> eventTimes = new HashMap<>();

    /**
     * Holds the code of the latest recordEvent call, not the highest code seen, so recording code
     * 3 after code 7 drops it back to 3.
     */
    public int lastEventCode = 0;

    public RequestMetrics(CallTrace owner) {
        this.owner = owner;
    }

    public void reset() {
    }

    public void setStartTime(long startTimeNs) {
        eventTimes.put(EVENT_CODE_0, startTimeNs);
    }

    /**
     * Each call replaces the previous stats with new ones built from this byte count.
     */
    public void recordResponseBody(@NonNull Call call, long bytesCount) {
        connectionInfo = new ResponseBodyStats(bytesCount);
    }

    public void setRoute(@NonNull InetSocketAddress addr, @NonNull Proxy proxyAddr, @Nullable Protocol protocol) {
        route = new ConnectionInfo(proxyAddr, protocol, addr.getAddress());
    }

    /**
     * 获取请求响应码
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * After recordEvent(7, t), reachedEvent(5) is true and reachedEvent(8) is false.
     */
    public boolean reachedEvent(int code) {
        return lastEventCode >= code;
    }

    /**
     * 获取请求过程中发生的异常
     */
    @Nullable
    public IOException getException() {
        return exception;
    }

    public void setException(@NonNull IOException e) {
        exception = e;
    }

    @Nullable
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * The copy gets every code from 0 to eventNum-1, with -1 for missing ones; for example
     * copyUpTo(3) with only 0 and 2 recorded gives {0:t0, 1:-1, 2:t2}. No other fields are copied,
     * so lastEventCode stays 0 and timing, route and exception stay null.
     */
    public RequestMetrics copyUpTo(int eventNum) {
        RequestMetrics result = new RequestMetrics(owner);
        for (int i = 0; i < eventNum; i++) {
            Long time = eventTimes.get(i);
            if (time == null) {
                time = -1L;
            }
            result.eventTimes.put(i, time);
        }
        return result;
    }

    public RequestMetrics getParent() {
        return parent;
    }

    @NonNull
    public TimingInfo getTiming() {
        // A fresh placeholder is built on every call when timing is unset, so changes made to the
        // returned object are not kept.
        return timing == null ? new TimingInfo(-1L) : timing;
    }

    @NonNull
    public ConnectionInfo getRoute() {
        return route == null ? new ConnectionInfo(null, null, null) : route;
    }

    /**
     * 获取当前请求的TLS握手链路信息
     */
    public HandshakeInfo getHandshakeInfo() {
        return handshakeInfo;
    }

    public void setParent(RequestMetrics parent) {
        this.parent = parent;
    }

    public void setTiming(@NonNull Call call, long rttMicroSec) {
        timing = new TimingInfo(rttMicroSec);
    }

    @NonNull
    public ResponseBodyStats getConnectionInfo() {
        return connectionInfo == null ? new ResponseBodyStats() : connectionInfo;
    }

    /**
     * Returns the live map, so changes made by a caller alter this object's events.
     */
    public Map<Integer, Long> getEventTimes() {
        return eventTimes;
    }

    public void setHandshake(@NonNull Handshake handshake) {
        handshakeInfo = new HandshakeInfo(handshake);
    }

    public void recordEvent(int code, long ntpNowMillis) {
        eventTimes.put(code, ntpNowMillis);
        lastEventCode = code;
    }

    /**
     * Produces 20 entries: startTimeNs itself, then codes 1 to 19 as converted offsets from it,
     * with -1 for each missing code. With start 1000 and code 3 at 1250, entry 3 is the converted
     * value of 250.
     */
    public String toJson(long startTimeNs) {
        JSONArray array = new JSONArray();
        array.put(startTimeNs);
        for (int i = 1; i <= 19; i++) {
            final Long time = eventTimes.get(i);
            if (time != null) {
                array.put(com.didiglobal.rabbit.stat.StatUtil.toStatValue(time - startTimeNs));
            } else {
                array.put(-1L);
            }
        }
        return array.toString();
    }

    public void recordResponse(Response resp) {
        responseCode = resp.code();
    }

    /**
     * If code 5 was recorded, this request opened a connection. It counts as reused only when the
     * last history entry has the same code-5 time: 500 and 500 gives true, 500 and 600 gives
     * false, and empty history gives false. With no code 5, the connection counts as reused.
     */
    public void recordConnection(@NonNull Connection connection, @NonNull CallTrace protoMetrics, String tlsCheckHost) {
        //如果在本次重定向链接中存在connecting事件说明new connection,分析历史connection,寻找连接时间相等的值
        boolean reuseConnection = true;
        Long connectingTime = eventTimes.get(EVENT_CODE_5);
        if (connectingTime != null && connectingTime != -1) {
            reuseConnection = false;
            final int historySize = protoMetrics.history.size();
            if (historySize > 0) {
                RequestMetrics lastRequest = protoMetrics.history.get(protoMetrics.history.size() - 1);
                Long lastConnectingTime = lastRequest.getEventTimes().get(EVENT_CODE_5);
                reuseConnection = (lastConnectingTime != null) && (lastConnectingTime != -1) &&
                        (lastConnectingTime.longValue() == connectingTime.longValue());
            }
        }
        // Overwrites any route set earlier by setRoute.
        route = new ConnectionInfo(connection, reuseConnection);
        //判断host是否匹配
        try {
            // The flag is set when a non-empty tlsCheckHost differs from the remote host name and
            // that name equals the IP text. Any exception, such as one from the lookup, is
            // swallowed and leaves the flag unchanged.
            if (!hostMismatch) {
                final InetAddress address = route.remoteAddress;
                if (address != null) {
                    final String remoteHost = address.getHostName();
                    final String remoteIp = SystemUtil.getHostAddress(address);
                    if (!TextUtils.isEmpty(tlsCheckHost) && !TextUtils.isEmpty(remoteHost) && !TextUtils.isEmpty(remoteIp)) {
                        if (!tlsCheckHost.equals(remoteHost) && remoteHost.equals(remoteIp)) {
                            //客户端传的是域名，但getHostName却返回了Ip，host不匹配
                            hostMismatch = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setHostMismatch(boolean hostMismatch) {
        this.hostMismatch = hostMismatch;
    }

    /**
     * @return host不匹配标记
     */
    public boolean isHostMismatch() {
        return hostMismatch;
    }

    public int getLastEventCode() {
        return lastEventCode;
    }
}
