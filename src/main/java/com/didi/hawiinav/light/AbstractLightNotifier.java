package com.didi.hawiinav.light;

import listener.LightListener;
import model.LightUpdateInfo;

public abstract class AbstractLightNotifier {
    public LightListener listener = null;

    public int state = 0;

    public void setListener(LightListener listener) {
        this.listener = listener;
    }

    public void notifyListener(@TrafficLightCountdownData.LightAction.LightActionDef int type, LightUpdateInfo info) {
        if (listener == null) {
            return;
        }
        listener.onLightUpdate(type, info);
    }

    public final boolean isActive() {
        return 1 == state || 2 == state;
    }

}
