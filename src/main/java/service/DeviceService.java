/*
 * Single-method contract that hands out the device id as a string.
 */
package service;

/**
 * Gives the device's id (apollo.report.DeviceIdProvider).
 */
public interface DeviceService {
    String getDeviceId();
}
