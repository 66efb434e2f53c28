/*
 * Exposes whether a camera animation is running or has pending work, and its first and last
 * descriptors.
 */
package app.camera;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface CameraStateSource {
    boolean isRunning();
    boolean hasPending();
    MapAutoCameraDescriptor getLastDescriptor();
    MapAutoCameraDescriptor getFirstDescriptor();
}
