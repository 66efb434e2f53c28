package com.didi.mapbizinterface.protobuf;

/**
 * Stand-in for the map business interface's Wire enum of the network a device is on (the interface
 * library is not served): the kinds that the cell and Wi-Fi signal monitor tells apart.
 */
public enum NetworkState {
    NET_UNKNOWN,
    NET_WIFI,
    NET_2G,
    NET_3G,
    NET_4G
}
