/*
 * Integer message type ids that ProtocolCodec turns into codec choices.
 */
package ble.protocol;

/**
 * 消息类型
 */
public class MessageType {
    public static final int TYPE_VERIFY = 1;
    public static final int TYPE_GPS = 2;
    public static final int TYPE_GPS_MM = 3;
    public static final int TYPE_VERIFY_RESULT = 4;
}
