/*
 * Plain mutable holder of driver identity fields, passed into RouteCalculator.calculate.
 */
package navi.route;

public class DriverInfo {


    public long driverId;


    public String driverPhoneNumber;


    public String traverId;


    public String driverTicket;
}
