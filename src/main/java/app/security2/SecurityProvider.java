/*
 * Keeps one process-wide token source and hands out its token on request. getInstance returns the
 * single instance held by a nested holder class. initialize or initToken must run first to fetch
 * the TokenManager and attach a config; until then getToken yields an empty string. The
 * synchronized init methods ensure the manager is fetched and configured at most once.
 */
package app.security2;

import android.content.Context;

import com.didi.security.uuid.newtoken.TokenManager;

import tokenconfig.TokenConfig;

public class SecurityProvider {

    public static final String WAF_BLOCK_501 = "pub_tech_native_waf_block_501_bt";

    public TokenManager tokenManager;

    public static class InstanceHolder {
        public static final SecurityProvider instance = new SecurityProvider();

        public static SecurityProvider getInstance() {
            return instance;
        }
    }

    public static SecurityProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The null check lets callers that arrive before initialization get an empty string instead of
     * an exception.
     */
    public String getToken() {
        return tokenManager != null ? tokenManager.getToken() : "";
    }

    /**
     * Synchronized, like initialize, so two concurrent callers cannot both see null and register
     * the config twice.
     */
    public synchronized void initToken() {
        if (tokenManager == null) {
            tokenManager = TokenManager.getInstance();
            if (tokenManager != null) {
                registerCallback();
            }
        }
    }

    public String getSecret() {
        return "";
    }

    public String filterUrl(String uri) {
        return "";
    }

    public String getAuthCode() {
        return "";
    }

    public synchronized void initialize(Context context) {
        initToken();
    }

    /**
     * Assumes tokenManager is non-null; initToken calls it only after that check.
     */
    public final void registerCallback() {
        tokenManager.setConfig(new TokenConfig() {
            @Override
            public boolean isCollectEnabled() {
                return true;
            }

            @Override
            public boolean isReportEnabled() {
                return true;
            }
        });
    }
}
