/*
 * The single callback through which the relay delivers Bluetooth data.
 */
package transferapi;

import java.util.Map;

/**
 * The location side of the relay: given the Bluetooth side's data.
 */
public interface LocListener {

    void onBtData(int dataType, Map<String, String> infoMap);
}
