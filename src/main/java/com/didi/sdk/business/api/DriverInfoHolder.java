package com.didi.sdk.business.api;

import com.peltelin.driver.sdk.account.UserSession;

/**
 * The signed-in driver as the map's hosts read it (ticket, phone, id): the session's token and
 * phone, and the driver id of ApiDriverHolder. Written from the order flow's map view.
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
            return UserSession.getInstance().getToken();
        }

        public String getPhone() {
            return UserSession.getInstance().getPhone();
        }

        public long getId() {
            return ApiDriverHolder.get().getId();
        }
    }
}
