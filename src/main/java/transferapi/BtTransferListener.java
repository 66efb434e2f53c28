/*
 * Callback contract the relay calls on its Bluetooth side: state changes, lifecycle and incoming
 * location data.
 */
package transferapi;

import java.util.Map;

/**
 * The Bluetooth side of the relay: told of the transfer state, of the relay's start and stop, and
 * given the location side's data.
 */
public interface BtTransferListener {

    void onStateChanged(int transferState);

    void onBtData(int dataType, Map<String, String> infoMap);

    void onStart();

    void onStop();
}
