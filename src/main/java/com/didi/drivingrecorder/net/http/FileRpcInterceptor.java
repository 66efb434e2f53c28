/*
 * Interceptor for file uploads that adds common parameters to each request and re-signs the URL
 * only when CommonParams.isNeedSign is set. It removes the SignParam path segment and decodes its
 * text as the signing input. It then appends a millisecond ts query parameter, computes a
 * signature with SignUtil.signLegacy, stores it under sign and resolves the final URL. The rebuilt
 * request is then passed down the chain.
 */
package com.didi.drivingrecorder.net.http;

import android.text.TextUtils;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URLDecoder;

import util.Logger;

import sign.CommonParams;
import sign.SignUtil;

/**
 * <p>
 * 文件上传的拦截器
 */
public class FileRpcInterceptor implements RpcInterceptor<Request, Response> {

    public final String signKey = "sign";
    public final String tsPrefix = "ts=";

    @Override
    public Response intercept(
            RpcChain<Request, Response> chain)
            throws IOException {

        Request.Builder builder = chain.getRequest().toBuilder();

        CommonParams.applyCommonParams(builder);

        String orgUrl = chain.getRequest().getUrl();
        String finalUrl = orgUrl;

        if (CommonParams.isNeedSign) {

            String signparams = SignUtil.extractSignParam(finalUrl);

            //从 url 中移除签名参数段
            if (!TextUtils.isEmpty(signparams)) {
                // If the segment found is SignParam=a%3D1, a URL .../up/SignParam=a%3D1?x=1
                // becomes .../up?x=1, and the signing input decodes to a=1.
                finalUrl = finalUrl.replace("/" + signparams, "");
            }

            //去掉url编码
            String params = URLDecoder.decode(signparams.replace("SignParam=", ""));

            String ts = tsPrefix + System.currentTimeMillis();

            // A URL that already has a ts query parameter is neither re-signed nor rewritten, so
            // its signParam segment stays in the sent URL.
            if (!finalUrl.contains("?" + tsPrefix) && !finalUrl.contains("&" + tsPrefix)) {

                orgUrl = finalUrl;

                // Starts a query or adds a pair: with clock value 1234, .../up becomes
                // .../up?ts=1234 and .../up?x=1 becomes .../up?x=1&ts=1234.
                if (finalUrl.contains("?")) {
                    orgUrl += "&" + ts;
                } else {
                    orgUrl += "?" + ts;
                }

                String sign = SignUtil.signLegacy(ts, params, CommonParams.isOnline, CommonParams.src);

                Logger.debug("xc", "FileRpcInterceptor getSign =" + sign);

                // Drops any sign header already on the copied request before the new signature is
                // stored through CommonParams.putParam.
                builder.removeHeader(signKey);

                CommonParams.putParam(builder, signKey, sign);

                finalUrl = CommonParams.resolveUrl(orgUrl);

                builder.url(finalUrl);
            }
        }

        Logger.debug("xc", "FileRpcInterceptor end url=" + finalUrl);

        return chain.proceed(builder.build());
    }
}
