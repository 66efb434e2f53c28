/*
 * Callback contract for domain changes, refresh failures, cache clearing and API refresh requests.
 */
package app.domain.api;

import java.util.Map;

public interface ListenController {

    void onBeforeDomainChange();

    void onAfterDomainChange(Map taskMap);

    void onDomainRefreshFailed(Map map);

    void onClearCache();
    void onRefreshApiRequest();
}
