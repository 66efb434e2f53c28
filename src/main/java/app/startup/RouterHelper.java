/*
 * Static facade over the routing library: init stores the Application in AppContextProvider, which
 * getApplication reads back, and configures RouterStore; the other methods pass their arguments
 * straight to RouteBuilder, RouterStore or fiftynineyueti and return the result unchanged.
 */
package app.startup;

import android.app.Application;

import androidx.annotation.NonNull;

import com.didi.drouter.router.fiftynineeokcbje_2;
import com.didi.drouter.router.fiftynineyueti;
import com.didi.drouter.store.RouterStore;
import com.didi.drouter.store.fiftyninebiqhij_2;
import com.didi.drouter.store.fiftyninegpdydhj_2;
import com.didi.drouter.store.fiftynineiwnxg_2;

import app.routing.RouteBuilder;

import app.context.AppContextProvider;

public class RouterHelper {
    public static Application getApplication() {
        return AppContextProvider.getApplication();
    }

    /**
     * 设置应用上下文
     *
     * @param application 应用实例
     */
    public static void init(Application application) {
        AppContextProvider.setApplication(application);
        RouterStore.fiftyninebiqhij("host", true);
    }

    /**
     * intentClass fixes T for the returned builder.
     */
    @NonNull
    public static <T> RouteBuilder<T> typed(Class<T> intentClass) {
        return RouteBuilder.of(intentClass);
    }

    /**
     * T binds param to the key's type, so a mismatched key and parameter pair does not compile.
     */
    @NonNull
    public static <T> fiftynineiwnxg_2 obtainStore(fiftyninegpdydhj_2<T> typedKey, T param) {
        return RouterStore.fiftyninedehiwnahj(typedKey, param);
    }

    @NonNull
    public static fiftynineyueti getRouter(String id) {
        return fiftynineyueti.n(id);
    }

    @NonNull
    public static fiftynineiwnxg_2 getRouterStore(fiftyninebiqhij_2 key, fiftynineeokcbje_2 provider) {
        return RouterStore.fiftyninenvcdvzxzu(key, provider);
    }
}
