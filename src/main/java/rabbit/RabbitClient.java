/*
 * Holds one process-wide OkHttp setup. init stores the NetworkConfig, builds the base client and
 * installs a URL stream handler factory unless the config asks for a custom one. wrapClient runs
 * other clients through the same buildClient pipeline, so they share the base client's dispatcher
 * and connection pool.
 */
package rabbit;

import androidx.annotation.NonNull;

import com.didiglobal.rabbit.huc.RabbitURLStreamHandlerFactory;
import com.didiglobal.rabbit.interceptor.DivideInterceptor;
import com.didiglobal.rabbit.interceptor.FirstInterceptor;
import com.didiglobal.rabbit.interceptor.HeaderInterceptor;
import com.didiglobal.rabbit.interceptor.LastNetInterceptorShort;
import com.didiglobal.rabbit.interceptor.WrapInterceptor;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.metrics.EventListeners;
import app.net.config.NetworkConfig;
import util.Preconditions;
import util.ReflectUtils;

public class RabbitClient {

    public static final RabbitClient instance;
    static {
        instance = new RabbitClient();
    }

    public NetworkConfig config;

    public OkHttpClient okHttpClient;

    @NonNull
    public synchronized NetworkConfig getConfig() {
        // Never returns null; before init it yields NetworkConfig.NONE.
        return config != null ? config : NetworkConfig.NONE;
    }

    public synchronized RabbitClient init(NetworkConfig config) {
        Objects.requireNonNull(config);
        // A second init throws even with the same config, and URL.setURLStreamHandlerFactory can
        // be set only once per JVM.
        if (this.config == null) {
            this.config = config;
            okHttpClient = buildClient(new OkHttpClient(), config, true);

            if (config.getRabbitOptions().isCustomUrlHandler()) {
                return this;
            }

            URL.setURLStreamHandlerFactory(new RabbitURLStreamHandlerFactory());

            return this;
        } else {
            throw new RuntimeException("Rabbit 不能重复初始化！");
        }
    }

    public synchronized OkHttpClient getOkHttpClient() {
        // Fails until init has run, because config is set only there.
        Preconditions.checkNotNull(config, "Rabbit还未初始化！");
        return okHttpClient;
    }

    // 基于已初始化的配置包装client，isBase 不参与构建
    public synchronized OkHttpClient createWrappedClient(OkHttpClient client,
                                                   boolean isBase) {
        Objects.requireNonNull(client);
        Preconditions.checkNotNull(config, "Rabbit还未初始化！");
        // With isBase false, buildClient takes the dispatcher and connection pool from the base
        // client, so init must have run first.
        return buildClient(client, config, false);
    }

    public final OkHttpClient buildClient(OkHttpClient client, @NonNull NetworkConfig config, boolean isBase) {
        // Rejects a client that already holds a FirstInterceptor or WrapInterceptor, so the same
        // client cannot be wrapped twice.
        for (Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof FirstInterceptor || interceptor instanceof WrapInterceptor) {
                throw new IllegalArgumentException("不能二次转换client！");
            }
        }

        List<Interceptor> appInterceptors = config.getInterceptorConfig().getAppInterceptors();
        List<Interceptor> networkInterceptors = config.getInterceptorConfig().getNetworkInterceptors();

        appInterceptors = appInterceptors == null ? new ArrayList<>() : appInterceptors;
        networkInterceptors = networkInterceptors == null ? new ArrayList<>() : networkInterceptors;

        // 应用层拦截器
        List<Interceptor> interceptors = new ArrayList<>();
        // Application order: FirstInterceptor, the config's app interceptors, the client's own
        // interceptors, then DivideInterceptor (given the client and the config's network
        // interceptors), and finally the optional main interceptor.
        interceptors.add(new FirstInterceptor());
        interceptors.addAll(appInterceptors);
        interceptors.addAll(client.interceptors());
        interceptors.add(new DivideInterceptor(client, networkInterceptors));

        Interceptor mainInterceptor = config.getMainInterceptor();
        if (mainInterceptor != null) {
            interceptors.add(mainInterceptor);
        }

        // 网络层拦截器
        List<Interceptor> networkInterceptorList =
                new ArrayList<>(client.networkInterceptors());
        // Network order: the client's network interceptors, then the config's, then
        // HeaderInterceptor, with LastNetInterceptorShort last.
        networkInterceptorList.addAll(networkInterceptors);
        networkInterceptorList.add(new HeaderInterceptor());
        networkInterceptorList.add(new LastNetInterceptorShort());

        // eventListenerFactory
        EventListener.Factory factory =
                new EventListeners.Factory(client.eventListenerFactory());

        // A client still on Dns.SYSTEM gets the config's DNS, and a custom DNS is kept.
        OkHttpClient.Builder builder = client.newBuilder()
                .dns(client.dns() == Dns.SYSTEM ? config.getDns() : client.dns())
                .dispatcher(isBase ? client.dispatcher() : okHttpClient.dispatcher())
                .connectionPool((isBase ? client : okHttpClient).connectionPool())
                .eventListenerFactory(factory);

        OkHttpClient newClient = builder
                .build();

        // 通过反射替换为包装后的拦截器列表
        ReflectUtils.setField("interceptors", newClient,
                (Collections.unmodifiableList(
                        WrapInterceptor.wrap(interceptors))));
        ReflectUtils.setField("networkInterceptors", newClient,
                (Collections.unmodifiableList(
                        WrapInterceptor.wrap(networkInterceptorList))));

        // 首次构建基础client时调整并发上限
        if (okHttpClient == null) {
            newClient.dispatcher().setMaxRequests(256);
            newClient.dispatcher().setMaxRequestsPerHost(32);
        }

        return newClient;
    }

    /**
     * 将公共需求wrap给指定client
     * CAREFUL FOR DISPATCHER!!
     */
    public synchronized OkHttpClient wrapClient(OkHttpClient client) {
        return createWrappedClient(client, false);
    }
}
