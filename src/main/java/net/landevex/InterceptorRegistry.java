/*
 * Keeps one shared interceptor in a process-wide singleton; setInterceptor replaces it, and
 * dispatch hands each request and chain to it.
 */
package net.landevex;

import didihttp.fiftyninebocevya_2;
import didihttp.fiftyninegpdydhj_2;
import didihttp.fiftynineiqsaxyqy_2;

public class InterceptorRegistry {
    public static final InterceptorRegistry INSTANCE = new InterceptorRegistry();

    public interface HttpInterceptor {
        fiftyninegpdydhj_2 intercept(fiftyninebocevya_2 request, fiftynineiqsaxyqy_2 chain);
    }

    public HttpInterceptor interceptor;

    public static InterceptorRegistry getInstance() {
        return INSTANCE;
    }

    public void setInterceptor(HttpInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public fiftyninegpdydhj_2 dispatch(fiftyninebocevya_2 request, fiftynineiqsaxyqy_2 chain) {
        // Reads the field once into a local, so a concurrent setInterceptor cannot change it
        // between check and call; with none set, dispatch returns null.
        HttpInterceptor current = interceptor;
        return current == null ? null : current.intercept(request, chain);
    }
}
