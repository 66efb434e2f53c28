/*
 * Integer codes for carpool mode: none (0), carpool (1) or station carpool (2).
 */
package order.model;

/**
 * 定义carpool类型
 */
public interface CarpoolType {

    int STATION_CARPOOL = 0x02;

    int CARPOOL = 0x01;

    int NO_CARPOOL = 0x0;
}
