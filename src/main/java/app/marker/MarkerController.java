/*
 * Contract for controllers that add, set, show or hide, and destroy map markers paired with
 * MoveStep values.
 */
package app.marker;

import com.didi.map.outer.model.MarkerView;

import java.util.List;

/**
 * marker控制基本接口
 */
public interface MarkerController {

    void addMarker(MarkerInfo markerInfo, MoveStep oldStep);

    void setItems(List<MoveStep> oldSteps);

    void setVisible(MoveStep oldStep, boolean visible);

    void destroy();

    MarkerView get();

}
