/*
 * Which IP versions the device can use, from none to both.
 */
package com.didiglobal.lolly.utils;

/**
 * The device's IP stack: none, IPv4 only, IPv6 only, or both (DAUL).
 */
public enum IpStack {
    NONE,
    IPV4,
    IPV6,
    DAUL
}
