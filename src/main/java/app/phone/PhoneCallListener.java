package app.phone;

/**
 * Callbacks for phone call state changes delivered by PhoneCallMonitor.
 */
public interface PhoneCallListener {

    /**
     * 接听
     */
    void onOffhook(String incomingNumber);

    /**
     * 挂断
     *
     * @param wasRinging 本次通话是否经过响铃
     */
    void onIdle(boolean wasRinging);

    /**
     * 响铃
     */
    void onRinging(String incomingNumber);
}
