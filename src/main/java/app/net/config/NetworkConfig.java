/*
 * Holds the pluggable pieces a networking layer is set up with: URL filter, DNS resolver, id
 * source, push channel, interceptor provider, event sink, request options and one interceptor. The
 * nested Builder creates a single NetworkConfig up front and gives every field except interceptor
 * a NONE or system default. Each fluent call then overwrites one field through the matching static
 * setter. build() hands back that same object, so later Builder calls still change it. NONE is one
 * shared config built with nothing but the defaults.
 */
package app.net.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Dns;
import okhttp3.Interceptor;

public class NetworkConfig {
    public UrlFilter urlFilter;

    public Dns dns;

    public Identifiable identifiable;

    public PushChannel pushChannel;

    public InterceptorProvider interceptorProvider;

    public EventSink eventSink;

    public RequestOptions requestOptions;

    public Interceptor interceptor;

    /**
     * Static, so it is shared by every config. userAgent() overwrites it globally; a new Builder
     * leaves it as it is.
     */
    public static String userAgent = "";

    /**
     * The Builder sets no default here, so this stays null unless interceptor() is called.
     */
    @Nullable
    public Interceptor getInterceptor() {
        return interceptor;
    }


    @NonNull
    public UrlFilter getUrlFilter() {
        return urlFilter;
    }


    @NonNull
    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    @NonNull
    public EventSink getEventSink() {
        return eventSink;
    }

    public static class Builder {
        public NetworkConfig config;

        public Builder() {
            // The new config is assigned inside the first call so every later setter writes into
            // that same object; these defaults are what NONE and any field left unset end up with.
            setUrlFilter(config = new NetworkConfig(), UrlFilter.NONE);
            setPushChannel(config, PushChannel.NONE);
            setInterceptorProvider(config, InterceptorProvider.NONE);
            setDns(config, Dns.SYSTEM);
            setRequestOptions(config, RequestOptions.NONE);
            setEventSink(config, EventSink.NONE);
            setIdentifiable(config, Identifiable.NONE);
        }

        public Builder interceptor(Interceptor interceptor) {
            setInterceptor(config, interceptor);
            return this;
        }

        public Builder eventSink(EventSink eventSink) {
            setEventSink(config, eventSink);
            return this;
        }

        public Builder urlFilter(UrlFilter urlFilter) {
            setUrlFilter(config, urlFilter);
            return this;
        }

        public Builder pushChannel(PushChannel pushChannel) {
            setPushChannel(config, pushChannel);
            return this;
        }

        public Builder interceptorProvider(InterceptorProvider interceptorProvider) {
            setInterceptorProvider(config, interceptorProvider);
            return this;
        }

        public Builder requestOptions(RequestOptions requestOptions) {
            setRequestOptions(config, requestOptions);
            return this;
        }

        public Builder identifiable(Identifiable identifiable) {
            setIdentifiable(config, identifiable);
            return this;
        }

        public Builder dns(Dns dns) {
            setDns(config, dns);
            return this;
        }

        public Builder userAgent(String userAgent) {
            NetworkConfig.userAgent = userAgent;
            return this;
        }

        /**
         * Returns the live object the builder has been filling rather than a copy, so calling
         * build() twice gives the same instance.
         */
        public NetworkConfig build() {
            return config;
        }
    }

    /**
     * Holds only the Builder defaults: Dns.SYSTEM, and NONE for every other field except
     * interceptor, which stays null.
     */
    public static final NetworkConfig NONE = new NetworkConfig.Builder().build();


    /**
     * Sets no fields, so a config made this way has every reference null until assigned; only the
     * Builder supplies defaults.
     */
    public NetworkConfig() {
    }

    @NonNull
    public Dns getDns() {
        return dns;
    }

    @NonNull
    public Identifiable getIdentifiable() {
        return identifiable;
    }

    @NonNull
    public PushChannel getPushChannel() {
        return pushChannel;
    }

    @NonNull
    public InterceptorProvider getInterceptorProvider() {
        return interceptorProvider;
    }

    /**
     * Each static setter writes one field of the given config and returns the value it stored, so
     * a caller can assign and use it in one expression; a null config throws NullPointerException.
     */
    public static EventSink setEventSink(NetworkConfig config, EventSink eventSink) {
        config.eventSink = eventSink;
        return eventSink;
    }

    public static UrlFilter setUrlFilter(NetworkConfig config, UrlFilter urlFilter) {
        config.urlFilter = urlFilter;
        return urlFilter;
    }

    public static PushChannel setPushChannel(NetworkConfig config, PushChannel pushChannel) {
        config.pushChannel = pushChannel;
        return pushChannel;
    }

    public static Dns setDns(NetworkConfig config, Dns dns) {
        config.dns = dns;
        return dns;
    }

    public static InterceptorProvider setInterceptorProvider(NetworkConfig config, InterceptorProvider interceptorProvider) {
        config.interceptorProvider = interceptorProvider;
        return interceptorProvider;
    }

    public static Interceptor setInterceptor(NetworkConfig config, Interceptor interceptor) {
        config.interceptor = interceptor;
        return interceptor;
    }

    public static Identifiable setIdentifiable(NetworkConfig config, Identifiable identifiable) {
        config.identifiable = identifiable;
        return identifiable;
    }

    public static RequestOptions setRequestOptions(NetworkConfig config, RequestOptions requestOptions) {
        config.requestOptions = requestOptions;
        return requestOptions;
    }
}
