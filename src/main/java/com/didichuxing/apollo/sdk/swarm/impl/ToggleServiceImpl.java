/*
 * Implements the toggle service by forwarding each call to the static Apollo entry point. It holds
 * no state of its own, so every instance shares Apollo's toggles and listeners, and a listener
 * added through one instance can be removed through another.
 */
package com.didichuxing.apollo.sdk.swarm.impl;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.apollo.sdk.swarm.ToggleService;

public class ToggleServiceImpl implements ToggleService {

    @Override
    public Boolean allow(String toggleName) {
        return Apollo.getToggle(toggleName).isAllowed();
    }

    @Override
    public void addStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.addToggleListener(listener);
    }

    @Override
    public IToggle getToggle(String toggleName) {
        return Apollo.getToggle(toggleName);
    }

    @Override
    public void removeStateChangeListener(OnToggleStateChangeListener listener) {
        Apollo.removeToggleListener(listener);
    }
}
