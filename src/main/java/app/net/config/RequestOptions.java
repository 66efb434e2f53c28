/*
 * HTTPS policy contract made of the pinned host list, whether SSL is forced and whether every
 * certificate passes, with NONE as the permissive default.
 */
package app.net.config;

import java.util.ArrayList;
import java.util.List;

/**
 * https 请求策略
 */
public interface RequestOptions {

    /**
     * Default: no pinned hosts, SSL not enforced, and all certificates allowed. Each call returns
     * a new empty list.
     */
    RequestOptions NONE = new RequestOptions() {
        @Override
        public List<String> getHosts() {
            return new ArrayList<>();
        }

        @Override
        public boolean isSecure() {
            return false;
        }

        @Override
        public boolean allowsAll() {
            // Under NONE this is true, so every certificate passes whatever getHosts returns.
            return true;
        }

    };

    List<String> getHosts();

    // 强制ssl
    boolean isSecure();

    // 是否允许所有证书
    boolean allowsAll();
}
