/*
 * Keeps one static HttpRpcClient, obtained from RpcServiceFactory, for posting raw byte bodies.
 * init must run before postBytes. Before that, httpService is null and the failure reaches the
 * caller as an IOException. postBytes builds a POST request and configures a per-call client
 * builder with timeouts and an interceptor. It then runs the call and reads the whole response
 * body into a byte array.
 */
package navi2;

import android.content.Context;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import netclient.HttpClientFactory;
import netmedia.MediaType;
import netbody.RequestBody;
import netbody.ResponseBody;

import java.io.IOException;

/**
 * sctx http service
 */
public class SctxHttpService {
    public static boolean initialized;
    /**
     * The value is in milliseconds and is used for both the connect and the read timeout. It is a
     * mutable static that is read on each postBytes call.
     */
    public static int TIMEOUT = 10 * 1000;
    public static HttpRpcClient httpService;

    public static boolean isReady() {
        // Returns true only after init has run and the factory has supplied a non-null client.
        return initialized && httpService != null;
    }

    public static void init(final Context context) {
        // Each call replaces the shared client and sets the flag again.
        httpService = (HttpRpcClient) new RpcServiceFactory(context).getRpcService("http");
        initialized = true;
    }

    public static byte[] postBytes(String url, final byte[] bodyBytes) throws IOException {

        try {
            RequestBody body = RequestBody.newInstance(MediaType.parse("application/x-www-form-urlencoded"),
                    bodyBytes);
            HttpRpcRequest request = new HttpRpcRequest.Builder()
                    .setUrl(url)
                    .setMethod(HttpMethod.POST, body)
                    .addHeader("Content-Encoding", "gzip")
                    .addHeader("Encode-Version", "1.0")
                    .build();
            //build client
            HttpRpcClient.Builder builder = httpService.newBuilder();
            // The timeouts and the interceptor are set on this per-call builder before the client
            // is created.
            builder.setConnectTimeout(TIMEOUT).setReadTimeout(TIMEOUT)
                    .addInterceptor(new UrlRpcInterceptorV2());
            // The call runs synchronously, so the calling thread waits for the full response.
            ResponseBody content = HttpClientFactory.create(builder).build().newCall(request).execute().body();
            ByteArrayDeserializer deserializer = new ByteArrayDeserializer();
            byte[] result = deserializer.deserialize(content.getContent());
            content.close();
            return result;
        } catch (Throwable e) {
            // Any Throwable, errors included, is wrapped, so callers only need to handle
            // IOException.
            throw new IOException(e);
        }
    }

}
