/*
 * One call for each light change, with the action type and the display data arriving together.
 */
package listener;

import model.LightUpdateInfo;

/**
 * Told when the traffic light ahead on the route changes (its action type and what to show).
 */
public interface LightListener {
    void onLightUpdate(int type, LightUpdateInfo info);
}
