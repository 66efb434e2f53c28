/*
 * Plain mutable record of one location matched against the route: raw, attached and origin points,
 * segment and point indices, offset, heading, speed, timing and accuracy, plus whether the attach
 * is valid. It is passed to NaviRouteCallback and to NavigationListener.onAttachResult.
 */
package ca;

import com.didi.map.outer.model.LatLng;

public class NavigationAttachResult {

  public LatLng location;
  public LatLng attached;
  public LatLng originPoint;
  public int segmentIndex;
  public double shapeOffset;
  public int prePointIndex;
  public int orignalPrePointIndex;
  public boolean isValidAttach;
  public float direction;
  public float velocity;
  public long localTime;
  public long preProcessTime;
  public long timeStamp;
  public float locationAccuracy;

  /**
   * Overrides Object.toString without the annotation and prints all fields, starting with
   * isValidAttach.
   */
  public String toString() {
    return "NavigationAttachResult{" +
        "isValidAttach=" + isValidAttach +
        ", location=" + location +
        ", attached=" + attached +
        ", originPoint=" + originPoint +
        ", segmentIndex=" + segmentIndex +
        ", shapeOffset=" + shapeOffset +
        ", prePointIndex=" + prePointIndex +
        ", orignalPrePointIndex=" + orignalPrePointIndex +
        ", direction=" + direction +
        ", velocity=" + velocity +
        ", localTime=" + localTime +
        ", preProcessTime=" + preProcessTime +
        ", locationAccuracy=" + locationAccuracy +
        ", timeStamp=" + timeStamp +
        '}';
  }
}
