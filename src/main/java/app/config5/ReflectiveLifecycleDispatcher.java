/*
 * Forwards named lifecycle calls by reflection to an instance of
 * DriverApplicationLifecycleListener, looked up in DriverApplication's package. When the class
 * loads, the eager singleton builds that instance and a map from name to method of
 * ApplicationLifecycleListener's public methods. dispatch picks a method by name and invokes it on
 * the instance. DriverApplication.getInstance must already return the application when this class
 * is first used.
 */
package app.config5;

import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.peltelin.driver.sdk.DriverApplication;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReflectiveLifecycleDispatcher {

    public static final String LIFECYCLE_HANDLER_TAG = "LifecycleHandler";

    /**
     * The listener class is expected in the same package as DriverApplication.
     */
    public static final String LISTENER_CLASS_NAME = DriverApplication.class.getPackage().getName()
            + ".DriverApplicationLifecycleListener";

    public static final ReflectiveLifecycleDispatcher INSTANCE = new ReflectiveLifecycleDispatcher();

    public final Object listener;
    public final Map<String, Method> methods;

    public static Object createListener() {
        try {
            // Loaded and initialised through the application's class loader; newInstance needs an
            // accessible no-arg constructor, and any failure leaves the listener null, which makes
            // dispatch return without doing anything.
            final Class<?> clz = Class.forName(LISTENER_CLASS_NAME, true,
                    DriverApplication.getInstance().getClassLoader());
            return clz.newInstance();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return null;
    }

    public static Map<String, Method> loadMethods() {
        final Map<String, Method> methodsMap = new HashMap<>();
        try {
            final Class<?> clz = Class.forName(ApplicationLifecycleListener.class.getName(),
                    true, DriverApplication.getInstance().getClassLoader());
            final Method[] methods = clz.getMethods();
            for (final Method method : methods) {
                // Keyed by name alone, so only one method of an overloaded name is kept; a failed
                // lookup leaves the map empty, and dispatch then rejects every name.
                methodsMap.put(method.getName(), method);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return methodsMap;
    }

    public static final ReflectiveLifecycleDispatcher getInstance() {
        return INSTANCE;
    }

    public ReflectiveLifecycleDispatcher() {
        this.listener = createListener();
        this.methods = Collections.unmodifiableMap(loadMethods());
    }

    public void dispatch(final String lifecycle, final Object... args) {
        if (this.listener == null) {
            return;
        }

        // These checks run only when a listener exists, so without one even bad calls return
        // silently; errors from invoke, such as a wrong argument count, are caught and dropped.
        if (args == null || args.length < 1) {
            throw new IllegalArgumentException("Too few arguments");
        }

        if (!this.methods.containsKey(lifecycle)) {
            throw new IllegalArgumentException("Lifecycle " + lifecycle + " not found");
        }

        try {
            this.methods.get(lifecycle).invoke(this.listener, args);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
}
