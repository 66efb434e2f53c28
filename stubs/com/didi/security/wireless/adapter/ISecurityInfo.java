/*
 * Stand-in for the security SDK's login info source (the SDK can't be had here): what the app
 * hands SecurityWrapper so that its reports carry the driver's phone, uid and ticket.
 */
package com.didi.security.wireless.adapter;

public interface ISecurityInfo {
    void onInit(int gValue);

    String getPhone();

    String getUid();

    String getTicket();
}
