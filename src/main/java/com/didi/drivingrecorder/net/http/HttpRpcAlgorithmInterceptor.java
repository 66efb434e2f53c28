/*
 * Interceptor for algorithm requests that moves a detectId from the SignParam JSON into the URL.
 * It strips the SignParam path segment, decodes it and reads detectId through getDetectId. When
 * CommonParams.isNeedSign is set, ts and detectId are appended together and signed with the
 * request method. Otherwise only detectId is appended and any sign header is removed, and the
 * resolved URL is always set.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;

import navi3.JsonUtils;
import util.Logger;

import sign.CommonParams;
import sign.SignUtil;

/**
 * Base algorithm url interceptor.
 *
 */
public class HttpRpcAlgorithmInterceptor implements RpcInterceptor<Request, Response> {

    public static final String DETECT_ID_PARAM = "detectId=";
    public static final String TIMESTAMP_PARAM = "ts=";
    public static final String TAG = "AlgorithmInterceptor";

    public static final String SIGN_PARAM = "sign";

    @Override
    public Response intercept(RpcChain<Request, Response> chain) throws IOException {
        Request.Builder builder = chain.getRequest().toBuilder();

        CommonParams.applyCommonParams(builder);

        String orgUrl = chain.getRequest().getUrl();

        //从 url 中移除签名参数段
        String signparams = SignUtil.extractSignParam(orgUrl);

        if (!TextUtils.isEmpty(signparams)) {
            orgUrl = orgUrl.replace("/" + signparams, "");
        }

        //去掉url编码
        String params = URLDecoder.decode(signparams.replace("SignParam=", ""));

        int detectId = getDetectId(params);
        // Only positive ids are sent: decoded text {"detectId":42} gives detectId=42, while 0, -1
        // or a parse failure give an empty string.
        String algorithmParams = detectId <= 0 ? "" : DETECT_ID_PARAM + detectId;

        String finalUrl = orgUrl;

        if (CommonParams.isNeedSign) {
            // The value handed to signRequest as ts includes detectId, so the signing call
            // receives both; with clock 1234 and id 42 it is ts=1234&detectId=42.
            String ts = TIMESTAMP_PARAM + System.currentTimeMillis()
                    + (TextUtils.isEmpty(algorithmParams) ? "" : "&" + algorithmParams);

            // If the URL already has a ts query parameter, the signParam segment is removed only
            // locally and builder.url is never called, so the request goes out with its original URL.
            if (!finalUrl.contains("?" + TIMESTAMP_PARAM) && !finalUrl.contains("&" + TIMESTAMP_PARAM)) {

                if (finalUrl.contains("?")) {
                    finalUrl += "&" + ts;
                } else {
                    finalUrl += "?" + ts;
                }

                final String sign = SignUtil.signRequest(ts, params, chain.getRequest().getMethod(), CommonParams.isOnline, CommonParams.src);

                Logger.debug("xc", "HttpRpcInterceptor getSign =" + sign);

                builder.removeHeader(SIGN_PARAM);

                CommonParams.putParam(builder, SIGN_PARAM, sign);

                finalUrl = CommonParams.resolveUrl(finalUrl);

                builder.url(finalUrl);
            }
        } else {
            // Skips appending when any detectId= text is already in the URL, so an id the caller
            // placed is kept.
            if (!finalUrl.contains(DETECT_ID_PARAM) && !TextUtils.isEmpty(algorithmParams)) {
                if (finalUrl.contains("?")) {
                    finalUrl += "&" + algorithmParams;
                } else {
                    finalUrl += "?" + algorithmParams;
                }
            }

            builder.removeHeader(SIGN_PARAM);

            finalUrl = CommonParams.resolveUrl(finalUrl);

            builder.url(finalUrl);
        }

        Logger.debug("xc", "HttpRpcInterceptor end url=" + finalUrl);

        return chain.proceed(builder.build());
    }

    /**
     * Returns -1 for empty input, a null parse result or any thrown error, which is logged. When
     * the JSON parses but lacks detectId, the int field's default 0 comes back. The caller treats
     * both values, and anything up to 0, as no id.
     */
    public final int getDetectId(String params) {
        int detectId = -1;
        if (TextUtils.isEmpty(params)) {
            return detectId;
        }

        try {
            AlgorithmCommonParams algorithmCommonParams = JsonUtils.fromJson(params, AlgorithmCommonParams.class);
            if (algorithmCommonParams != null) {
                detectId = algorithmCommonParams.getDetectId();
            }
        } catch (Throwable e) {
            Logger.error(TAG, "获取detectId异常:" + Log.getStackTraceString(e));
        }

        return detectId;
    }

    /**
     * Parse target for the decoded SignParam text; only detectId is mapped.
     */
    public static class AlgorithmCommonParams implements Serializable {

        private int detectId;

        public AlgorithmCommonParams() {
        }

        public void setDetectId(int detectId) {
            this.detectId = detectId;
        }

        public int getDetectId() {
            return detectId;
        }
    }
}
