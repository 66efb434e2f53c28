/*
 * Registered through the ImplementsService annotation as the OnlineStateService implementation,
 * this class forwards every call unchanged to the AssistantWindowManager singleton and returns its
 * results as they are. It keeps no state of its own, so each call fetches the singleton again.
 * Listener bookkeeping, visibility, readiness and online status all live in the manager.
 */
package app.assistant2;

import assistantevent.WindowEvent;
import assistantapi.OnlineStateService;
import spi.ImplementsService;

@ImplementsService(OnlineStateService.class)
public class OnlineStateDelegate implements OnlineStateService {

    @Override
    public void refresh() {
        AssistantWindowManager.getInstance().refresh();
    }

    @Override
    public void dismiss() {
        AssistantWindowManager.getInstance().dismiss();
    }

    @Override
    public boolean isReady() {
        return AssistantWindowManager.getInstance().isReady();
    }

    @Override
    public void close() {
        AssistantWindowManager.getInstance().close();
    }

    @Override
    public void addListener(OnlineStateListener listener) {
        AssistantWindowManager.getInstance().addListener(listener);
    }

    @Override
    public boolean isOnline() {
        return AssistantWindowManager.getInstance().isOnline();
    }

    @Override
    public void release() {
        AssistantWindowManager.getInstance().release();
    }

    /**
     * Event listeners go through the manager's addEventListener, which is separate from the
     * online-state listeners added by addListener.
     */
    @Override
    public void addEventListener(WindowEvent listener) {
        AssistantWindowManager.getInstance().addEventListener(listener);
    }

    @Override
    public boolean isVisible() {
        return AssistantWindowManager.getInstance().isVisible();
    }

    @Override
    public void removeListener(OnlineStateService.OnlineStateListener listener) {
        AssistantWindowManager.getInstance().removeListener(listener);
    }

    /**
     * Takes an OnlineStateListener and hands it to the manager's removeEventListener.
     */
    @Override
    public void removeEventListener(OnlineStateListener listener) {
        AssistantWindowManager.getInstance().removeEventListener(listener);
    }

    @Override
    public boolean isShowing() {
        return AssistantWindowManager.getInstance().isShowing();
    }
}
