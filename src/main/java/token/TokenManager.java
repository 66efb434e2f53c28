/*
 * Singleton that, when constructed, loads the TokenProvider implementations from ComponentFactory
 * and keeps one for getProvider to return.
 */
package token;

import java.util.Iterator;

import loader.ComponentFactory;

public class TokenManager {
    public TokenProvider provider;

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public static TokenManager instance;

    public TokenManager() {
        loadProviders();
    }

    /**
     * With providers A then B, the loop ends holding B; when none load, provider stays null and
     * getProvider returns null.
     */
    public final void loadProviders() {
        // 保留最后一个注册的实现
        Iterator iterator = ComponentFactory.loadAll(TokenProvider.class).iterator();
        while (iterator.hasNext()) {
            this.provider = (TokenProvider) iterator.next();
        }
    }

    public TokenProvider getProvider() {
        return this.provider;
    }

}
