/*
 * Keeps the timing and network record for one OkHttp call, attached to the call's request as a tag
 * of type CallTrace so the static finders can read it back from an interceptor chain, an OkHttp
 * call or a Retrofit call. The current attempt's metrics live in stat, and earlier attempts are
 * kept in history. It also holds the interceptor timing tree and the sets of hosts seen. The
 * summary and body-flow getters prefer TransCall data when it has any and otherwise fall back to
 * stat. setCallStart stamps the attach time, and recordStart later stamps startTime on the same
 * uptime clock.
 */
package app.metrics;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.rabbit.stat.CallStatHelper;
import com.didiglobal.rabbit.stat.TransCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Request;
import t60.NetLog;

/**
 * 记录一个Call的各次请求尝试
 */
public class CallTrace {
    public final String tag = CallTrace.class.getSimpleName();
    public final TransCall transCall = new TransCall();

    public String method;
    public long startTime;

    /**
     * Metrics for the current attempt; TraceEventListener.obtainTrace moves it into history and
     * swaps in a new entry when an event code repeats.
     */
    public RequestMetrics stat = new RequestMetrics(this);
    public List<RequestMetrics> history = new ArrayList<RequestMetrics>();
    public EventListener listener;

    public boolean canceled;//该请求是否已经已取消
    public long callStart;//请求开始真实时间点
    public long callEnd;
    public int retryCount;

    public final InterceptorTree tree = new InterceptorTree();

    /**
     * Filled by recordHost and recordResolvedHost; being sets, a repeated host is counted once in
     * getMaxHostCount.
     */
    public final Set<String> hostRecords = new HashSet<String>();
    public final Set<String> resolvedHosts = new HashSet<String>();

    public Request request;//okhttp的请求

    public boolean sampled = false;

    /**
     * 从Chain中查询CallTrace
     */
    @Nullable
    public static CallTrace findInChain(@NonNull Interceptor.Chain chain) {
        // Returns null when no CallTrace was tagged onto the request, for example when attachTrace
        // has not run for this call.
        return chain.call().request().tag(CallTrace.class);
    }

    /**
     * 查询CallTrace，如果没有查询到就新建一个
     */
    @NonNull
    public static CallTrace findOrCreateInChain(@NonNull Interceptor.Chain chain) {
        CallTrace trace = chain.call().request().tag(CallTrace.class);
        // The new trace is not tagged onto the request, so later lookups through the same chain
        // still return null.
        return trace == null ? new CallTrace() : trace;
    }

    /**
     * 从Call中查询CallTrace
     */
    @Nullable
    public static CallTrace findInCall(@NonNull okhttp3.Call call) {
        return call.request().tag(CallTrace.class);
    }

    /**
     * 从retrofit2.Call的Request中查询CallTrace
     */
    @Nullable
    public static CallTrace findInRetrofitCall(@NonNull retrofit2.Call call) {
        return call.request().tag(CallTrace.class);
    }

    @NonNull
    public TransCall getTransCall() {
        return transCall;
    }

    public void setCallEnd(long callEnd) {
        this.callEnd = callEnd;
    }

    public void setCallStart(long realStartTime) {
        this.callStart = realStartTime;
        // Also stamps the current metrics entry, so it shares the same start time.
        this.stat.setStartTime(realStartTime);
    }

    public String getSummary() {
        // TransCall wins whenever it has data; stat is only the fallback.
        return hasTransCallData() ? transCall.buildSummary(callStart) : stat.buildSummary(callStart);
    }

    public void markCanceled(@NonNull Call call){
        canceled = true;
    }

    public long getRequestBodyFlow() {
        return transCall.hasData() ?
                transCall.getRequestBodyFlow() : stat.getRequestBodyStat().requestBodyFlow;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getMethod() {
        return method;
    }

    public void recordFailure(Call call, IOException ioe){
        // Runs recordStart first so that method, request and startTime are filled even when a
        // failure arrives with no earlier start; if the start was already recorded, the guard
        // there leaves stat untouched.
        recordStart(call);
        stat.setException(ioe);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void setSampled(boolean sampled) {
        this.sampled = sampled;
    }

    public long getCallStart() {
        return callStart;
    }

    public void recordHost(String host) {
        NetLog.log(tag, "hostRecord host = " + host);
        hostRecords.add(host);
    }

    public boolean hasTransCallData(){
        return transCall.hasData();
    }
    /**
     * 准备开始一个Call请求
     */
    public void recordStart(Call call) {
        // A repeated call is ignored unless the call's cancel state now differs from the stored
        // one, e.g. canceled became true after the first start; in that case stat is reset and the
        // start is stamped again.
        if (startTime != 0 && call.isCanceled() == canceled) {
            // 已记录过开始时间且取消状态未变时忽略重复调用
            return;
        }

        stat.reset();
        // Keeps a request stored earlier and only falls back to the call's request when none is
        // stored.
        request = request == null ? call.request() : request;
        // Uses the same uptime clock as setCallStart in attachTrace, so getStartDelay subtracts
        // comparable values.
        startTime = SystemClock.uptimeMillis();

        method = request.method();
        transCall.markStart(startTime);
        canceled = call.isCanceled();
        CallStatHelper.onRequestStart(call, request);
    }

    @NonNull
    public List<RequestMetrics> getHistory(){
        return history;
    }

    public boolean isSampled() {
        return sampled;
    }

    /**
     * 实际使用到的host情况
     *
     * @return 记录的host数与解析的host数中较大者减1
     */
    public int getMaxHostCount() {
        // Example: 3 recorded hosts and 1 resolved host give max(2, 0) = 2; with both sets empty
        // the result is -1.
        return Math.max(hostRecords.size() - 1, resolvedHosts.size() - 1);
    }

    /**
     * Call的请求尝试次数
     *
     * @return 请求尝试次数
     */
    public int getAttemptCount() {
        // Example: when TransCall has an attempt and history holds 2 entries, the count is 3.
        return (transCall.hasAttempt() ? 1 : 0) + history.size();
    }

    public boolean isCanceled() {
        // && binds tighter than ||, so this is true when the flag is set, or when the current
        // exception has a message containing "Canceled".
        return canceled
                || stat.getException() != null
                && stat.getException().getMessage() != null
                && stat.getException().getMessage()
                .contains("Canceled");
    }

    /**
     * 记录dns解析的host
     *
     * @param host 域名
     */
    public void recordResolvedHost(String host) {
        resolvedHosts.add(host);
    }

    public Request getRequest() {
        return request;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getResponseSummary(){
        return hasTransCallData() ? transCall.getResponseSummary() : getStat().getResponseSummary();
    }

    public long getResponseBodyFlow() {
        return transCall.hasData() ? transCall.getResponseBodyFlow()
                : stat.getResponseBodyStat().responseBodyFlow;
    }

    public long getCallDuration() {
        // Difference of the two uptime stamps set through setCallStart and setCallEnd.
        return callEnd - callStart;
    }

    @NonNull
    public RequestMetrics getStat() {
        return stat;
    }

    public EventListener getListener() {
        return listener;
    }

    public long getStartDelay() {
        // Time between attaching the trace (callStart) and recordStart stamping startTime.
        return startTime - callStart;
    }


}
