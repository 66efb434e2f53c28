/*
 * Callback for location updates, provider status changes with name and description, and errors
 * with code and ErrInfo.
 */
package com.didichuxing.bigdata.dp.locsdk;

public interface DIDILocationListener {
    public void onLocationChanged(DIDILocation location);

    public void onStatusUpdate(String name, int status, String desc);

    public void onLocationError(int errorCode, ErrInfo errInfo);
}
