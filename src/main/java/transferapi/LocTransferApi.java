/*
 * Contract only: it fixes the methods a hub offers but no order of calls, and it leaves to the
 * implementation which listeners receive each onBtData or onLocData call.
 */
package transferapi;

import java.util.Map;

/**
 * The relay between Bluetooth listeners and location listeners: their registration, the relay's
 * start and stop, the transfer state and the data each side hands the other, and the log sink.
 */
public interface LocTransferApi {

    /**
     * Where the hub's log lines go.
     */
    void setLogInterface(LogInterface logInterface);

    void onStateChanged(int transferState);

    void onBtData(int type, Map<String, String> infoMap);

    void onLocData(int type, Map<String, String> infoMap);

    void removeBtService(BtTransferListener btService);

    void addBtService(BtTransferListener btService);

    void removeLocService(LocListener locService);

    void addLocService(LocListener locService);

    void start();

    void stop();
}
