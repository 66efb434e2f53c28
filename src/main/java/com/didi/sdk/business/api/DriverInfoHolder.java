/*
 * Hands out one shared DriverInfo whose getters keep no values of their own. Ticket and phone come
 * from LoginInfoStore and the id from ApiDriverHolder each time a getter is called, so a reference
 * kept across a new sign-in gives the new driver's data.
 */
package com.didi.sdk.business.api;

/**
 * The signed-in driver as the map's hosts read it (ticket, phone, id): LoginInfoStore's ticket and
 * phone, and the driver id of ApiDriverHolder.
 */
public final class DriverInfoHolder {
    private static final DriverInfo DRIVER_INFO = new DriverInfo();

    private DriverInfoHolder() {
    }

    public static DriverInfo getDriverInfo() {
        return DRIVER_INFO;
    }

    /** Read at each call, so it follows sign-in and sign-out. */
    public static final class DriverInfo {
        public String getTicket() {
            return LoginInfoStore.getInstance().getTicket();
        }

        public String getPhone() {
            return LoginInfoStore.getInstance().getPhone();
        }

        public long getId() {
            return ApiDriverHolder.get().getId();
        }
    }
}
