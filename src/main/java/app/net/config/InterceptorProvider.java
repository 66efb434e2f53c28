/*
 * Supplies OkHttp interceptors as two separate lists, network and application; NONE is the no-op
 * default.
 */
package app.net.config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 提供网络与应用层的 interceptor 列表
 */
public interface InterceptorProvider {
    /**
     * Each call returns a new empty list, so a caller that adds to one result does not change what
     * later calls return.
     */
    InterceptorProvider NONE = new InterceptorProvider() {
        @Override
        public List<Interceptor> getNetworkInterceptors() {
            return new ArrayList<>();
        }

        @Override
        public List<Interceptor> getApplicationInterceptors() {
            return new ArrayList<>();
        }
    };

    List<Interceptor> getNetworkInterceptors();

    List<Interceptor> getApplicationInterceptors();
}
