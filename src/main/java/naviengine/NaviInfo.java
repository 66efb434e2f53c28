package naviengine;

/**
 * What the navigation engine tells of the running navigation.
 */
public class NaviInfo {
}
