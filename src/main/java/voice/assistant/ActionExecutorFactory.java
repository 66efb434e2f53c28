/*
 * Turns an action result proxy into an ActionExecutResult.
 */
package voice.assistant;

import com.didi.map.sdk.assistant.orangeproxy.ActionResultProxy;

public interface ActionExecutorFactory {
    ActionExecutResult createExecutor(ActionResultProxy actionResultProxy);
}
