/*
 * Reports camera progress along route points, where end marks the final call.
 */
package app.camera;

import com.didi.map.outer.model.LatLng;

/**
 * 位置点改变时调用
 */
public interface PointChangeListener {

    void onPointChanged(int lastIndex, int targetIndex, LatLng position, boolean end);
}
