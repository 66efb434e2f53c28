/*
 * Lazily created, process-wide holder of one AllowSpi implementation found through
 * ComponentFactory. The constructor loads the implementation. isAllowed retries the lookup if none
 * was found, then returns its isEnabled result, or false when there is still none.
 */
package navi.spi;

import java.util.Iterator;

/**
 * 从 Apollo 里面读取信息的 Router
 */

public class ApolloAllowRouter {

    public static final String APOLLO_SPI_NAME = "XApolloSPI";
    public static volatile ApolloAllowRouter instance;

    public AllowSpi apolloAllowSpi;

    public ApolloAllowRouter() {
        loadSpi();
    }

    /**
     * Double-checked locking on the volatile field gives a single instance even when first calls
     * run concurrently.
     */
    public static ApolloAllowRouter getInstance() {
        if (instance == null) {
            synchronized (ApolloAllowRouter.class) {
                if (instance == null) {
                    instance = new ApolloAllowRouter();
                }
            }
        }
        return instance;
    }

    public final void loadSpi() {
        // 使用最后找到的实现
        Iterator<?> iterator = component.ComponentFactory.getImplementations(AllowSpi.class).iterator();
        while (iterator.hasNext()) {
            apolloAllowSpi = (AllowSpi) iterator.next();
        }
    }

    /**
     * 是否开启
     * @return true/false
     */
    public boolean isAllowed() {
        if (apolloAllowSpi == null) {
            loadSpi();
        }
        if (apolloAllowSpi != null) {
            return apolloAllowSpi.isEnabled();
        } else {
            return false;
        }
    }
}
