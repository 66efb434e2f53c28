/*
 * Holds at most one LightListener and forwards each light update to it, dropping updates silently
 * while none is set; lightState is public, written elsewhere, and isActive reports true only when
 * it is 1 or 2.
 */
package com.didi.hawiinav.light;

import listener.LightListener;
import model.LightUpdateInfo;

public abstract class AbstractLightNotifier {
    public LightListener listener = null;

    public int lightState = 0;

    public void setListener(LightListener listener) {
        this.listener = listener;
    }

    public boolean hasListener() {
        return listener != null;
    }

    public void notifyLight(@TrafficLightCountdownData.LightAction.LightActionDef int type, LightUpdateInfo info) {
        if (listener == null) {
            return;
        }
        listener.onLightUpdate(type, info);
    }

    public final boolean isActive() {
        return 1 == lightState || 2 == lightState;
    }

}
