/*
 * Network interceptor, registered as an RpcInterceptor service provider with priority 998, that
 * adds the phone token to outgoing HTTP request URLs. For each request it reads a remote toggle
 * that defaults to off. When the toggle allows it and TokenUrlMatcher accepts the URL's host plus
 * path, it rebuilds the request with a dtc parameter, plus dts and dtsd when those values are
 * non-empty. Any failure keeps the original request, and the chain always proceeds.
 */
package com.didi.security.device.adapter;

import android.text.TextUtils;

import com.didi.security.device.PhoneTokenManager;
import com.didi.security.device.Token;
import com.didi.security.device.TokenUrlMatcher;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcNetworkInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

@ServiceProvider(
        priority = 998,
        value = RpcInterceptor.class)
public class PhoneTokenInterceptor implements RpcNetworkInterceptor {

    private static final String CODE_KEY = "dtc";

    private static final String SESSION_KEY = "dts";

    private static final String SESSION_ID_KEY = "dtsd";

    /**
     * Name of the remote toggle; it is read with a default of false, so parameters are added only
     * when the toggle explicitly allows it.
     */
    private static final String DEVICE_PRINT_SWITCH = "wsg_device_print";


    @Override
    public RpcResponse intercept(RpcInterceptor.RpcChain chain)
            throws IOException {
        // The raw chain is handed on without a check; interceptRequest assumes it carries
        // HttpRpcRequest and HttpRpcResponse.
        return interceptRequest(chain);
    }

    public HttpRpcResponse interceptRequest(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();

        // Errors from the toggle lookup or the rewrite are printed and swallowed, so this step
        // never blocks a request and the unmodified request goes out instead.
        try {
            if (Apollo.getToggle(DEVICE_PRINT_SWITCH, false).allow()) {
                request = appendTokenParams(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chain.proceed(request);
    }

    /**
     * Returns the host followed by the path, with no scheme, port or query; for example, host h,
     * port 8080 and path /x/y give h/x/y. A malformed URL gives null, and that null is what the
     * matcher receives.
     */
    private String getHostAndPath(String url) {
        try {
            URL u = new URL(url);
            return u.getHost() + u.getPath();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * 添加token相关的参数
     */
    private HttpRpcRequest appendTokenParams(HttpRpcRequest request) {
        try {

            String baseUrl = request.getUrl();

            if (!TokenUrlMatcher.getInstance().matches(getHostAndPath(baseUrl))) {
                // 不匹配则不添加参数
                return request;
            }

            Token token = PhoneTokenManager.getInstance().getToken();

            // 获取用于构建新请求的 Builder 对象
            HttpRpcRequest.Builder requestBuilder = request.newBuilder();

            // 创建路径拼接器
            StringBuilder urlBuilder = new StringBuilder(baseUrl);

            // 拼接token的code
            if (baseUrl.indexOf("?") < 0) {
                // The separator depends on whether the URL already has a '?': a URL ending in ?a=1
                // becomes ?a=1&dtc=..., and one with no query becomes ?dtc=....
                urlBuilder.append('?');
            } else {
                // 已经存在问号，补上参数分割符
                urlBuilder.append('&');
            }
            urlBuilder.append(CODE_KEY);
            urlBuilder.append('=');
            // The code is always appended and is not passed through URLEncoder, while session and
            // sessionId are added only when non-empty and are encoded.
            urlBuilder.append(token.code);

            // 拼接token的session
            String session = token.session;
            if (!TextUtils.isEmpty(session)) {
                urlBuilder.append("&");
                urlBuilder.append(SESSION_KEY);
                urlBuilder.append('=');
                // Encoding as utf-8 escapes characters such as & and = and turns spaces into +, so
                // the value cannot split into extra query parameters.
                urlBuilder.append(URLEncoder.encode(session, "utf-8"));
            }

            // 拼接token的session id
            String sessionId = token.sessionId;
            if (!TextUtils.isEmpty(sessionId)) {
                urlBuilder.append("&");
                urlBuilder.append(SESSION_ID_KEY);
                urlBuilder.append('=');
                urlBuilder.append(URLEncoder.encode(sessionId, "utf-8"));
            }

            // 添加新的url，并构建新的请求
            requestBuilder.setUrl(urlBuilder.toString());
            // The builder came from the original request, so only the URL changes; if any step
            // above throws, the catch returns the original request untouched.
            request = requestBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return request;
    }
}
