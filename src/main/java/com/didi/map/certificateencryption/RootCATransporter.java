package com.didi.map.certificateencryption;

/**
 * The map services' transport: the same root-CA transport as the driving recorder's.
 */
public class RootCATransporter extends com.didi.drivingrecorder.net.http.RootCATransporter {
}
