/*
 * Groups the sensor-status callback with the StatusInfo it receives; StatusInfo has no members
 * here.
 */
package flp.core;

/**
 * Holder of the fused location's sensor status: a SensorStatus listener hears each StatusInfo.
 */
public class SensorStatusHolder {

    public interface SensorStatus {
        void onStatusInfo(StatusInfo statusInfo);
    }

    public static class StatusInfo {
    }
}
