/*
 * Plain holder of a driver's id, ticket, traverId and phone number.
 */
package h0;

/**
 * 司机信息
 *
 */
public class DriverInfo {
    public long driverId;
    public String driverTicket;
    public String traverId;
    public String driverPhoneNumber;
}
