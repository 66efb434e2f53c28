/*
 * Adapts Apollo toggles to the Omega SDK's toggle service interface. allow returns the toggle's
 * fiftynineiwnxg() result. getParams reads an experiment parameter and uses the caller's default
 * when the toggle or experiment is missing.
 */
package omega.toggle;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.omega.sdk.init.impl.IOmegaToggleService;

/**
 * Omega 开关服务，基于 Apollo 读取开关与实验参数
 */
public class OmegaToggleServiceImpl implements IOmegaToggleService {

    @Override
    public void addToggleStateChangeListener(final ToggleStateChangeListener listener) {
        // Each call registers a fresh wrapper with Apollo. A null listener is still wrapped, and
        // the wrapper then skips the callback.
        Apollo.fiftynineeokcbje(new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        });
    }

    @Override
    public void removeToggleStateChangeListener(ToggleStateChangeListener listener) {
    }

    @Override
    public boolean allow(String toggleName) {
        return Apollo.fiftyninendqqf(toggleName).fiftynineiwnxg();
    }

    @Override
    public <T> T getParams(String toggleName, String key, T defaultValue) {
        IToggle toggle = Apollo.fiftyninendqqf(toggleName);
        if (toggle == null) return defaultValue;
        IExperiment exp = toggle.fiftyninebiqhij();
        if (exp == null) return defaultValue;
        // The return type follows defaultValue, so passing 0 as the default asks for an Integer.
        return exp.fiftynineeokcbje(key, defaultValue);
    }
}
