/*
 * Listener with two no-argument notifications: one for the camera becoming unavailable and one for
 * it becoming available.
 */
package com.telvafen.lib.ndkcamera;

public interface INDKCameraStatusCallback {
    public void onCameraUnAvaliable();
    public void onCameraAvaliable();
}
