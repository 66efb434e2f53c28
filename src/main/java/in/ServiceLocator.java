/*
 * Resolves an implementation of a service interface by trying lookups in a fixed order and
 * returning the first non-null hit. First comes ComponentFactory with the alias "nimble_custom",
 * then RouterHelper with the requested alias, then ComponentFactory with that alias, and last
 * ComponentFactory's default. load runs this chain with the alias "nimble".
 */
package in;

import loader.ComponentFactory;
import app.startup.RouterHelper;

/**
 * 加载/ 获取服务
 */
public class ServiceLocator {

    public static Logger LOGGER = Logger.create("NLogger");

    public static <T> T loadWithAlias(Class<T> clazz, String name) {
        LOGGER.debug("loadGenerator clazz = " + clazz + ",name = " + name);
        if (!"nimble".equals(name) && !"nimble_custom".equals(name)) {
            new StringBuilder().append("other alias: ").append(name);
            new Throwable();
        }

        // This lookup runs before the requested alias is tried, so a nimble_custom registration
        // wins even when another alias is asked for.
        Object loadGenerator = ComponentFactory.loadByAlias(clazz, "nimble_custom").get();
        if (loadGenerator != null) {
            LOGGER.debug("load by nimble_custom result = " + loadGenerator);
            return (T) loadGenerator;
        }

        loadGenerator = RouterHelper.request(clazz).setAlias(name).getService();
        if (loadGenerator != null) {
            LOGGER.debug("load by DRouter result = " + loadGenerator);
            return (T) loadGenerator;
        }
        loadGenerator = ComponentFactory.loadByAlias(clazz, name).get();
        if (loadGenerator != null) {
            LOGGER.debug("load by ServiceLoader and alias " + name + " result = " + loadGenerator);
            return (T) loadGenerator;
        }
        // This is the last fallback, and its result is returned as is without a null check.
        loadGenerator = ComponentFactory.loadDefault(clazz).get();
        LOGGER.debug("load by ServiceLoader result = " + loadGenerator);

        return (T) loadGenerator;
    }

    public static <T> T load(Class<T> clazz) {
        return loadWithAlias(clazz, "nimble");
    }
}
