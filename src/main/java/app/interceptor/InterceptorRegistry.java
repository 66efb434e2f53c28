/*
 * Collects OkHttp interceptors found by service loading, once, in the static initializer, and
 * hands them out as two fixed lists. NetInterceptor instances are logged and dropped. One whose
 * toString equals the sign name becomes the sole application interceptor, and the rest become
 * network interceptors. Both getters return the same shared mutable lists, so changes by callers
 * are seen everywhere.
 */
package app.interceptor;

import com.didiglobal.rabbit.bridge.NetInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import serviceloader.ComponentFactory;
import com.didi.sdk.talmedex.LogUtil;
import app.net.config.InterceptorProvider;

public class InterceptorRegistry implements InterceptorProvider {
    public static final List<Interceptor> interceptors = new ArrayList<>();
    public static final List<Interceptor> signInterceptors = new ArrayList<>();
    public static final String signInterceptorName = "SignInterceptorRabbit";
    static {
        try {
            Iterable<Interceptor> localInterceptors = ComponentFactory.load(Interceptor.class);
            Interceptor signInterceptor = null;
            // Net interceptors are skipped, the sign interceptor is kept apart from the normal ones
            for(Interceptor interceptor : localInterceptors){
                if(interceptor != null) {
                    String clazz = interceptor.getClass().getName();
                    // This check comes first, so a NetInterceptor whose toString matches the sign
                    // name is still dropped.
                    if(interceptor instanceof NetInterceptor) {
                        LogUtil.log("LocalInterceptor",
                                "net->" + clazz);
                    } else if(interceptor.toString().equals(signInterceptorName)){
                        // If several match, the last one found is kept and the earlier ones are
                        // discarded.
                        signInterceptor = interceptor;
                    } else {
                        LogUtil.log("LocalInterceptor",
                                "normal->" + clazz);
                        interceptors.add(interceptor);
                    }
                }
            }
            if(signInterceptor!=null) {
                signInterceptors.add(signInterceptor);
            }
        } catch(Throwable e) {
            LogUtil.log("LocalInterceptor", "请添加spi相关依赖，否则全局拦截器无法加载成功");
        }
    }

    @Override
    public List<Interceptor> getNetworkInterceptors() {
        return interceptors;
    }

    @Override
    public List<Interceptor> getApplicationInterceptors() {
        return signInterceptors;
    }
}
