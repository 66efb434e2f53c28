/*
 * Abstract session that runs a subclass's execute() as a Runnable and sends events to a linked
 * peer channel. Any exception from execute() is reported to the peer as an "error" event. Peers
 * must be joined with attach() before any send, and disconnect() unlinks both sides.
 */
package app.event;

import org.json.JSONObject;

public abstract class BaseSession implements EventChannel, Runnable {

    public static final String REQ_START = "start";

    public static final String REQ_CANCEL = "cancel";

    public static final String DATA = "data";

    public static final String REQ_STOP = "stop";

    public static final String START_CALLING = "start-calling";
    public static final String START_CALLED = "start-called";

    public static final String STOP_CALLING = "stop-calling";
    public static final String STOP_CALLED = "stop-called";

    public EventChannel connection;

    public abstract void execute() throws Exception;

    public BaseSession() {
    }

    @Override
    public void attach(EventChannel session) {
        // The field is set before the peer is called back, so the peer's attach(this) back into
        // this method finds it non-null and stops. Any later attach is ignored.
        if (connection == null) {
            this.connection = session;
            connection.attach(this);
        }
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            try {
                this.send("error", new JSONObject().put("desc", e.getMessage()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void send(String event) throws Exception {
        send(event, null);
    }

    public void send(String event, JSONObject params) throws Exception {
        send(event, params, null, 0, 0);
    }

    public void send(String event, JSONObject params, byte[] data, int offset, int length) throws Exception {
        // Throws NullPointerException while no connection is attached, either before attach() or
        // after disconnect().
        connection.deliver(event, params, data, offset, length);
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            EventChannel old = connection;
            // Cleared first, so a disconnect() that the peer makes back into this object stops
            // here.
            connection = null;
            old.disconnect();
        }
    }
}
