/*
 * Single-call contract for the self-driving service, where destroy ends the service.
 */
package app.drivingapi;

/**
 * The self-driving (galroto) service the app offers: ending it hands the driver back to navigation.
 */
public interface GalroToApi {
    void destroy();
}
