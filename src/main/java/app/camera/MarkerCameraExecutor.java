/*
 * Applies each camera descriptor to a marker at once instead of animating it. executeAction copies
 * the descriptor's rotation and center into the marker's options, records the descriptor index and
 * ends the callback immediately. getContextParam reads the marker's current rotation and position
 * back as a descriptor, stamped with the current time. The index field links the two calls: it
 * stays -1 until a descriptor with a center has been applied.
 */
package app.camera;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.fiftyninepkoyyn;
import com.didi.map.outer.model.fiftyninepovfg_2;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

/**
 * 动画执行器
 * 设置marker点及属性
 */
public final class MarkerCameraExecutor implements OnMapAutoCameraExecutor {
    public fiftyninepovfg_2 marker;
    public int index = -1;

    public MarkerCameraExecutor(fiftyninepovfg_2 marker) {
        this.marker = marker;
    }

    @Override
    public void checkParam(MapAutoCameraDescriptor param) {

    }

    @Override
    public void executeAction(MapAutoCameraDescriptor param,
            com.didi.map.outer.model.animation.fiftynineeokcbje_2.fiftynineiwnxg_2 cb) {
        // Both branches end the callback, so the caller does not wait when the descriptor has no
        // center or there is no marker. In those cases nothing else changes.
        if (param != null && param.center != null && marker != null) {
            this.index = param.index;
            fiftyninepkoyyn options = marker.getOptions();
            options.fiftynineljfxl(param.rotateAngle);
            options.position(param.center);
            marker.b(options);
            cb.onAnimationEnd();
        } else {
            cb.onAnimationEnd();
        }
    }

    @Override
    public MapAutoCameraDescriptor getContextParam() {
        MapAutoCameraDescriptor cameraDescriptor = new MapAutoCameraDescriptor();
        if (marker == null) {
            // With no marker, an empty descriptor is returned rather than null.
            return cameraDescriptor;
        }
        cameraDescriptor.rotateAngle = marker.fiftyninetijbrndeb();
        cameraDescriptor.center = marker.getPosition();
        cameraDescriptor.endTime = HWSystem.currentTime();
        cameraDescriptor.index = index;
        return cameraDescriptor;
    }
}
