/*
 * Plain mutable snapshot of navigation inputs: target and origin points, route id, passed points,
 * heading, accuracy and the last attach result, with encrypted_param starting null.
 */
package navi.route;

import ca.NavigationAttachResult;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class NaviState {
 
    public LatLng toPoint;

    public String curRouteid;

    public List<LatLng> passedPoint;

    public float fromAngle;

    public LatLng fromPoint;

    public int fromAccuracy;

    public float dromVelocity;

    public int yaw;

    public byte[] encrypted_param = null;
    
    
    public NavigationAttachResult lastAttached;
}
