/*
 * Keeps one provider per name in a shared static map and creates it on first request. getDefault
 * prefers the application context when there is one and uses the package name as the key. As a
 * result, callers that pass any context of the same app share one instance. Concrete providers
 * take streams, callbacks, properties and resource streams through the abstract setters.
 */
package app.resource;

import android.content.Context;

import resourceapi.ResourceCallback;
import resourceapi.ResourceSource;
import resourceimpl.ContextResourceProvider;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class ResourceProvider implements ResourceSource {
    public static final Map<String, ResourceProvider> instances = new HashMap<String, ResourceProvider>();
    public static final Object lock = new Object();

    public abstract void setStream(InputStream stream);

    public abstract void registerCallback(ResourceCallback callback);

    public abstract void setProperty(String name, String value);

    public abstract void addResource(ResourceStream resource);

    public static ResourceProvider getInstance(Context context, String name) {
        ResourceProvider instance;
        // The lookup and the insert share one lock, so two threads asking for the same new name
        // get the same instance.
        synchronized (lock) {
            instance = instances.get(name);
            if (instance == null) {
                instance = new ContextResourceProvider(context, name);
                instances.put(name, instance);
            }
        }
        return instance;
    }

    public static ResourceProvider getDefault(Context context) {
        Context appCtx = context.getApplicationContext();
        if (appCtx != null) context = appCtx;
        return getInstance(context, context.getPackageName());
    }
}
