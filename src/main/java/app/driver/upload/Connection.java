/*
 * Packet transport contract: send passes one Packet out, and isConnected tells whether sending is
 * possible now.
 */
package app.driver.upload;

/**
 * Transport for packets; callers check isConnected before they call send.
 */
public interface Connection {

    void send(Packet data);

    boolean isConnected();
}
