package model;

/**
 * What the navigation shows of the traffic light ahead. The notifier hands it to its listener
 * unchanged.
 */
public class LightUpdateInfo {
}
