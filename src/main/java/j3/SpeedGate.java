/*
 * Combines an enabled switch with a minimum-velocity check; it reports active only when both hold.
 */
package j3;

import ca.NavigationAttachResult;

public final class SpeedGate {
    public boolean enabled = true;
    /**
     * Starts true, so the gate is active before the first speed update.
     */
    public boolean speedOk = true;

    public void updateSpeed(NavigationAttachResult location) {
        // Velocity of exactly 1.38 still passes.
        speedOk = location.velocity >= 1.38f;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return enabled && speedOk;
    }
}
