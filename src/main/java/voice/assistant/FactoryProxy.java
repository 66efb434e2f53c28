/*
 * Creates VoiceAssistant instances through an ActionExecutorProvider that is found lazily and
 * cached in a static field. createAssistant returns null when no provider is found.
 */
package voice.assistant;

import android.content.Context;
import android.os.Bundle;

import s00.ComponentFactory;

public class FactoryProxy {
    public final static String PROXY_TAG = "OrangeFactoryProxy";

    public static ActionExecutorProvider provider;

    public static VoiceAssistant createAssistant(Context cxt, String script, Bundle arg) {
        ensureProvider();
        if(provider != null) {
            return provider.provideExecutor(cxt, script, arg);
        }
        return null;
    }

    /**
     * The lookup runs only while no provider is cached, so after a success the cached provider is
     * kept.
     */
    public static void ensureProvider () {
        if(provider == null) {
            // The loop does not break, so when several providers are found the last non-null one
            // wins.
            for(ActionExecutorProvider p : ComponentFactory.getAll(ActionExecutorProvider.class)) {
                if(p == null) {
                    continue;
                }
                FactoryProxy.provider = p;
            }
        }
    }

}
