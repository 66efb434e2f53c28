/*
 * Turns OkHttp call events into CallTrace data. attachTrace tags the call's existing request with
 * a new trace by copying the tag map of a tagged copy into it through reflection. Every other
 * callback goes through obtainTrace with its own event code, which stamps that code's time in the
 * current RequestMetrics. When that code was already stamped, obtainTrace treats the event as a
 * new attempt: it archives the entry in history and continues in a copy. Some callbacks also store
 * details such as the route, handshake, response, exception or body sizes.
 */
package app.metrics;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.util.NetUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TraceEventListener {
    /**
     * Stays null if the reflection lookup fails, and attachTrace then throws.
     */
    public static Field tagField;
    static {
        Field field;
        try {
            field = Request.class.getDeclaredField("tags");
            field.setAccessible(true);
            tagField = field;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public static CallTrace obtainTrace(Call call, int eventCode) {

        CallTrace trace = CallTrace.findInCall(call);
        if (trace != null) {
            // An event code seen twice means a new attempt, such as a retry reaching the same
            // stage again.
            if (trace.stat.hasEvent(eventCode)) {
                trace.history.add(trace.stat);
                // The copy from copyUpTo becomes the archived entry's parent and then the new
                // current stat.
                trace.stat.setParent(trace.stat.copyUpTo(eventCode));
                trace.stat = trace.stat.getParent();
            }
            // Stamped after any switch, so the repeated event's time lands in the new entry.
            trace.stat.recordEvent(eventCode, SystemClock.uptimeMillis());
        } else {
            // A detached trace lets callers skip null checks, but whatever they record on it is
            // not attached to the call.
            trace = new CallTrace();
        }
        return trace;
    }

    public static void onConnectionAcquired(@NonNull Call call,
                                            Connection connection, String type) {
        CallTrace trace = obtainTrace(call, 10);

        if (connection != null) {
            trace.stat.recordConnection(connection, trace, type);
        }
    }

    public void attachTrace(@NonNull Call call, EventListener listener) {
        if (tagField == null) {
            throw new RuntimeException("FirstInterceptor tagField reflect failed!");
        }
        try {
            CallTrace trace = new CallTrace();
            trace.setCallStart(SystemClock.uptimeMillis());
            trace.setListener(listener);
            Request requestWithTag = call.request().newBuilder().tag(CallTrace.class, trace).build();
            // Request has no setter for tags, so the tagged copy's map is written into the
            // original request; after this, findInCall on the call returns the trace, which every
            // later callback relies on.
            tagField.set(call.request(), tagField.get(requestWithTag));
        } catch (IllegalAccessException e) {
            e.printStackTrace();

            throw new RuntimeException("FirstInterceptor tagField set failed!", e);
        }

    }

    public void onRequestId(@NonNull Call call) {
        CallTrace trace = obtainTrace(call, 11);
        if (trace.request != null) {
            // trace.request is only set by recordStart, so before the call start is recorded no
            // request ID is stored.
            trace.getStat().setRequestId(trace.request.header("didi-header-rid"));
        }
    }

    public void onCanceled(@NonNull Call call) {
        // Uses findInCall rather than obtainTrace, so cancellation stamps no event and never
        // starts a new attempt.
        CallTrace trace = CallTrace.findInCall(call);
        if (trace != null) {
            trace.markCanceled(call);
        }
    }

    public void onRequestBodyEnd(@NonNull Call call, long flow) {
        obtainTrace(call, 14).stat.recordRequestBodyEnd(call, flow);
    }

    public void onCallFailed(@NonNull Call call, @NonNull IOException ioe) {
        CallTrace trace = obtainTrace(call, 19);
        trace.recordFailure(call, ioe);
    }

    public void onConnectFailed(
            @NonNull Call call,
            @NonNull InetSocketAddress address,
            @NonNull Proxy proxy,
            @Nullable Protocol protocol,
            @NonNull IOException ioe
    ) {
        CallTrace trace = obtainTrace(call, 20);
        trace.stat.setException(ioe);
        trace.stat.setRoute(address, proxy, protocol);
    }

    public void onCallEnd(@NonNull Call call) {
        // Call end uses the same code as call failure; once a failure is recorded the end is not
        // recorded again, so no new metrics entry is begun.
        CallTrace trace = CallTrace.findInCall(call);
        if (trace == null || !trace.stat.hasEvent(19)) {
            obtainTrace(call, 19);
        }
    }

    public void onConnectionReleased(@NonNull Call call,
                                     @NonNull Connection connection) {
        obtainTrace(call, 9);
    }

    public void onCallStart(@NonNull Call call, @NonNull HttpUrl url) {
        // recordStart runs on the trace after obtainTrace has stamped the call-start event.
        obtainTrace(call, 1).recordStart(call);
    }

    public void onRequestHeadersStart(@NonNull Call call) {
        obtainTrace(call, 6);
    }

    public void onHostResolved(@NonNull Call call, @NonNull String host) {
        obtainTrace(call, 3)
                .recordResolvedHost(host);
    }

    public void onRequestHeadersEnd(@NonNull Call call,
                                    @NonNull Request request) {
        obtainTrace(call, 12);
    }

    public void onConnectEnd(@NonNull Call call,
                             @NonNull InetSocketAddress inetSocketAddress,
                             @NonNull Proxy proxy,
                             @Nullable Protocol protocol) {
        obtainTrace(call, 8);
    }

    public void onSecureConnect(@NonNull Call call, @Nullable Handshake handshake) {
        CallTrace trace = obtainTrace(call, 7);
        if (handshake != null) {
            trace.stat.setHandshake(handshake);
        }
    }

    public void onResponse(@NonNull Call call, @NonNull Response response) {
        CallTrace trace = obtainTrace(call, 16);
        trace.getStat().setResponse(response);
    }

    public void onRequestBodyStart(@NonNull Call call) {
        obtainTrace(call, 13);
    }

    public void onRequestFailed(@NonNull Call call, @NonNull IOException ioe) {
        CallTrace trace = obtainTrace(call, 21);
        trace.stat.setException(ioe);
    }

    public void onResponseBodyStart(@NonNull Call call) {
        obtainTrace(call, 17);
    }

    public void onDnsEnd(@NonNull Call call,
                         @NonNull String domainName,
                         @NonNull List<InetAddress> inetAddressList) {
        CallTrace trace = obtainTrace(call, 4);
        // Only the first resolved address is checked; hostIsIp is true when its host name equals
        // its address string.
        if (inetAddressList.size() > 0) {
            InetAddress inetAddress = inetAddressList.get(0);
            // Addresses for which NetUtils returns no host address leave hostIsIp unset.
            if (NetUtils.getHostAddress(inetAddress) != null) {
                String hostName = inetAddress.getHostName();
                String ipAddress = NetUtils.getHostAddress(inetAddress);
                trace.stat.setHostIsIp(hostName.equals(ipAddress));
            }
        }
    }

    public void onSecureFailed(@NonNull Call call, @NonNull IOException ioe) {
        CallTrace trace = obtainTrace(call, 22);
        trace.stat.setException(ioe);
    }

    public void onResponseStart(@NonNull Call call) {
        obtainTrace(call, 15);
    }

    public void onProxySelect(@NonNull Call call,
                              @NonNull HttpUrl url,
                              @NonNull List<Proxy> proxyList) {
        obtainTrace(call, 2);
    }

    public void onResponseEnd(@NonNull Call call, long responseBytes) {
        // Also passes the response byte count to the current stat, which getResponseBodyFlow falls
        // back to when TransCall has no data.
        obtainTrace(call, 18).stat.recordResponseBodyEnd(call, responseBytes);
    }

    public void onConnectStart(
            @NonNull Call call,
            @NonNull InetSocketAddress address,
            @NonNull Proxy proxy
    ) {
        obtainTrace(call, 5);
    }
}
