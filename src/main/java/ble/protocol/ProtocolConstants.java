/*
 * Final class with no members, so it holds no protocol constants.
 */
package ble.protocol;

public final class ProtocolConstants {
}
